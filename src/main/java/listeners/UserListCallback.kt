/*
 * A LiveData observer for the user list. LOADING shows the progress bar. SUCCESS hides it and
 * hands the page's users to the adapter. Every other status hides it and shows a short toast.
 */
package listeners

import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import app.result.ApiResult
import app.userlist.UserListAdapter
import com.velnevio.mydefaultpname.architecture.domain.util.Result
import com.velnevio.mydefaultpname.architecture.ui.feature.userlist.UserListActivity
import s7.ActionHolder

/**
 * Feeds the user list screen from its view model: the spinner shows while a page loads, the
 * page's users fill [adapter], and a failure is shown as a toast.
 */
class UserListCallback(
    private val activity: UserListActivity,
    private val adapter: UserListAdapter,
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        // Null, or any value that is not an ApiResult, is ignored.
        val result = value as? ApiResult<*> ?: return
        when (result.status) {
            Result.Status.LOADING -> activity.progressBar.visibility = View.VISIBLE
            Result.Status.SUCCESS -> {
                activity.progressBar.visibility = View.GONE
                val page = result.data as? ActionHolder
                // A missing page or user list clears the adapter with an empty list. Otherwise a
                // mutable copy of the users is passed.
                adapter.setUsers(page?.users?.toMutableList() ?: mutableListOf())
            }
            else -> {
                activity.progressBar.visibility = View.GONE
                // Falls back to a fixed text when the error or its message is null.
                Toast.makeText(activity, result.error?.message ?: "Could not load users", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
