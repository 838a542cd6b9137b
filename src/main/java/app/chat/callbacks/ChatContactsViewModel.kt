/*
 * Keeps the contacts list and its published view in a ViewModel so both outlive configuration
 * changes. items returns the same list object as contacts, so a change through one shows in the
 * other.
 */
package app.chat.callbacks

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velnevio.mydefaultpname.appusers.AppUser

/**
 * The chat contacts screen's people: [contacts] holds every listed app user, and [liveData]
 * publishes what is shown (the full list, or the search's matches).
 */
class ChatContactsViewModel : ViewModel() {
    @JvmField
    val contacts: ArrayList<AppUser> = ArrayList()

    @JvmField
    val liveData: MutableLiveData<List<AppUser>> = MutableLiveData()

    /** The full, unfiltered list. */
    val items: ArrayList<AppUser>
        get() = contacts
}
