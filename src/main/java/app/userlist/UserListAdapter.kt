/*
 * Binds a list of users to recycler rows that show a name and an e-mail address. setUsers swaps
 * the whole backing list and triggers a full redraw, and the bind and count callbacks read that
 * same list by position.
 */
package app.userlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velnevio.avacme.R
import s7.SettingsProgressHandler

/**
 * Rows of the user list screen: each user's full name and e-mail address.
 */
class UserListAdapter : RecyclerView.Adapter<UserListAdapter.UserViewHolder>() {

    private var users: MutableList<SettingsProgressHandler> = mutableListOf()

    /** Replaces the shown users with [newUsers] and redraws the list. */
    fun setUsers(newUsers: MutableList<SettingsProgressHandler>) {
        // The caller's list object is kept as it is, not copied, so the adapter and the caller
        // share it.
        users = newUsers
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder =
        UserViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.user_list_row, parent, false))

    override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
        val user = users[position]
        // First and last name are joined with one space, so Ann and Lee give "Ann Lee".
        holder.name.text = "${user.firstName} ${user.lastName}"
        holder.email.text = user.email
    }

    override fun getItemCount(): Int = users.size

    class UserViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.userName)
        val email: TextView = view.findViewById(R.id.userEmail)
    }
}
