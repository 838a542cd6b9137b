/*
 * Shows a vertical list of users that is fed by UserListViewModel. The adapter starts empty and is
 * handed, with this activity, to a UserListCallback that observes userList. A SearchTextWatcher on
 * the page field is attached last, once the list and view model exist.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.userlist

import android.os.Bundle
import android.widget.EditText
import android.widget.ProgressBar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.callbacks.SearchTextWatcher
import com.velnevio.avacme.R
import app.di.ViewModelFactory
import dagger.android.AndroidInjection
import javax.inject.Inject
import listeners.UserListCallback
import androidx.appcompat.app.AppCompatActivity
import app.userlist.UserListAdapter
import app.userlist.UserListViewModel

class UserListActivity : AppCompatActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    lateinit var viewModel: UserListViewModel

    lateinit var edtPage: EditText
    lateinit var recyclerView: RecyclerView
    lateinit var progressBar: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_list)


        // These lookups must follow setContentView, because before it the ids can't be found.
        edtPage = findViewById(R.id.edtPage)
        recyclerView = findViewById(R.id.recyclerView)
        progressBar = findViewById(R.id.progressBar)

        val adapter = UserListAdapter()
        // The adapter starts with an empty mutable list, so the list renders nothing until data is
        // supplied.
        adapter.setUsers(mutableListOf())
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerView.adapter = adapter

        viewModel = ViewModelProvider(this, viewModelFactory).get(UserListViewModel::class.java)

        // The observer is lifecycle-bound, so updates stop reaching the adapter after this
        // activity is destroyed.
        viewModel.userList.observe(this, UserListCallback(this, adapter))

        edtPage.addTextChangedListener(SearchTextWatcher(this, 8))
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
