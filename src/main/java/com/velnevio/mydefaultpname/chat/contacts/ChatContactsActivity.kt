/*
 * Loads the current conference's shared app users, sorts them, adds them to the view model's
 * contact list and publishes that list through the view model's live data, whose observer hands
 * each value to an ActionDispatcher. The observer is registered before the value is set, so the
 * first list reaches it once the activity is started. The search box and clear icon get their
 * listeners last, so the lateinit bound views must be set by then. onDestroy releases whatever
 * subscription the disposable field holds.
 */
package com.velnevio.mydefaultpname.chat.contacts

import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.media3.ui.SharedClickListener
import app.dispatch3.ActionDispatcher
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import observers.ChangeCallback
import app.chat.callbacks.ExecutorProvider
import app.chat.callbacks.FunctionObserver
import app.chat.callbacks.ChatContactsViewModel
import app.chat.callbacks.SearchTextWatcher
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.appusers.AppUserDaoSource
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.presentations.PresentationFilter
import io.reactivex.rxjava3.disposables.Disposable
import app.velrivik.SwitchComparator

class ChatContactsActivity : BaseActivity() {

    companion object {

        /**
         * Passed to the ExecutorProvider that builds the comparator used to order the loaded
         * contacts.
         */
        const val defaultSortMode: Int = 0
    }

    lateinit var viewModel: ChatContactsViewModel

    override fun setupViews() {}

    var disposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        setContentViewAndBind(R.layout.activity_chat_contacts)

        val toolbar: Toolbar = findViewById(R.id.chat_toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.show()
        setSupportActionBar(toolbar)

        viewModel = ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras
        )[ChatContactsViewModel::class.java]

        // LiveData delivers to this observer only while the activity is at least started, and
        // stops delivering when the activity is destroyed.
        viewModel.liveData.observe(this, FunctionObserver(ChangeCallback { ActionDispatcher(this, 1).invoke(it) }))

        val contacts = viewModel.contacts

        val conference = EventScribeApplication.getConference()
        // The filter narrows users to this conference's event and client IDs and to a share status
        // of "1", and adds the signed-in account ID as a session parameter.
        val list = AppUserDaoSource(EventScribeApplication.instance).query(PresentationFilter().apply {

            putParam("appEventID", conference.getEventId())
            putParam("appClientID", conference.getClientId())
            putParam("shareStatus", "1")
            putSessionParam("accountID", conference.getAccount().getAccountID())
        })

        // Sorts the query result in place before it is copied, so the contacts list keeps this
        // order.
        list.sortWith(SwitchComparator(ExecutorProvider(defaultSortMode), 4))
        contacts.addAll(list as List<AppUser>)
        // Publishes the same list instance the view model holds, not a copy.
        viewModel.liveData.setValue(contacts)

        searchBox.addTextChangedListener(SearchTextWatcher(this, 0))
        searchClearImageView.setOnClickListener(SharedClickListener(this, 3))
    }

    override fun onDestroy() {
        // Null-safe, so nothing happens when no subscription was stored.
        disposable?.dispose()
        super.onDestroy()
    }

    @BindView(R.id.search_box)
    lateinit var searchBox: AppCompatEditText

    @BindView(R.id.search_clear_iv)
    lateinit var searchClearImageView: ImageView

    @BindView(R.id.chat_list)
    lateinit var chatList: RecyclerView
}
