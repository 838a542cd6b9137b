package tasks

import android.content.ContentProviderOperation
import android.os.AsyncTask
import android.provider.ContactsContract
import app.contact.Contact
import com.velnevio.mydefaultpname.EventScribeApplication
import io.getstream.chat.android.ui.utils.f_2
import java.net.URL

/**
 * Saves a person to the device's contacts in the background: name, phones, email, organization,
 * position and, when photoUrl is set and loads, the photo. The contact rides in the callback
 * (built as f_2(contact, 10) by the detail screens). Returns true when the contact was written,
 * and hands that result to onDone.
 */
class ContactSaveTask : AsyncTask<Void, Void, Boolean>() {
    @JvmField
    var callback: f_2? = null

    @JvmField
    var photoUrl: String? = null

    /** Called on the main thread with the result: true when the contact was written. */
    @JvmField
    var onDone: ((Boolean) -> Unit)? = null

    @Deprecated("AsyncTask")
    override fun doInBackground(vararg params: Void?): Boolean {
        val contact = callback?.c as? Contact ?: return false
        val ops = ArrayList<ContentProviderOperation>()
        ops.add(
            ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                .build()
        )
        fun data(mime: String, vararg values: Pair<String, Any?>) {
            val op = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, mime)
            for ((key, value) in values) op.withValue(key, value)
            ops.add(op.build())
        }
        data(
            ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE,
            ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME to contact.name
        )
        if (!contact.cellPhone.isNullOrEmpty()) data(
            ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE,
            ContactsContract.CommonDataKinds.Phone.NUMBER to contact.cellPhone,
            ContactsContract.CommonDataKinds.Phone.TYPE to ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE
        )
        if (!contact.workPhone.isNullOrEmpty()) data(
            ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE,
            ContactsContract.CommonDataKinds.Phone.NUMBER to contact.workPhone,
            ContactsContract.CommonDataKinds.Phone.TYPE to ContactsContract.CommonDataKinds.Phone.TYPE_WORK
        )
        if (!contact.email.isNullOrEmpty()) data(
            ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE,
            ContactsContract.CommonDataKinds.Email.ADDRESS to contact.email,
            ContactsContract.CommonDataKinds.Email.TYPE to ContactsContract.CommonDataKinds.Email.TYPE_WORK
        )
        data(
            ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE,
            ContactsContract.CommonDataKinds.Organization.COMPANY to contact.organization,
            ContactsContract.CommonDataKinds.Organization.TITLE to contact.position
        )
        if (contact.cityState.isNotEmpty()) data(
            ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE,
            ContactsContract.CommonDataKinds.StructuredPostal.CITY to contact.cityState
        )
        // A photo that cannot be loaded leaves the contact without one.
        val photo = photoUrl
        if (!photo.isNullOrEmpty() && photo.startsWith("http")) {
            try {
                val bytes = URL(photo).openStream().use { it.readBytes() }
                data(
                    ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE,
                    ContactsContract.CommonDataKinds.Photo.PHOTO to bytes
                )
            } catch (e: Exception) {
            }
        }
        return try {
            EventScribeApplication.instance.contentResolver.applyBatch(ContactsContract.AUTHORITY, ops)
            true
        } catch (e: Exception) {
            false
        }
    }

    @Deprecated("AsyncTask")
    override fun onPostExecute(result: Boolean) {
        onDone?.invoke(result)
    }
}
