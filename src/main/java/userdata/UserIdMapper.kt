package userdata

import com.velnevio.mydefaultpname.architecture.data.entity.remote.user.UserResponse
import s7.ActionHolder as User
import io.reactivex.rxjava3.functions.Function

/**
 * Stateless singleton that only delegates to toUsers.
 */
object UserIdMapper : Function<UserResponse, User> {
    override fun apply(t: UserResponse): User = t.toUsers()
}
