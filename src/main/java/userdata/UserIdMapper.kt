/*
 * A singleton RxJava Function that turns a UserResponse into an ActionHolder through toUsers.
 */
package userdata

import com.velnevio.mydefaultpname.architecture.data.entity.remote.user.UserResponse
import s7.ActionHolder
import io.reactivex.rxjava3.functions.Function

object UserIdMapper : Function<UserResponse, ActionHolder> {
    override fun apply(t: UserResponse): ActionHolder = t.toUsers()
}
