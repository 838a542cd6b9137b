/*
 * Loads one page of users for the user list screen and publishes the progress through a LiveData.
 * It posts a loading result first, then either a success carrying the page's users or an error
 * carrying the exception's message.
 */
package app.userlist

import androidx.lifecycle.MutableLiveData
import app.result.ApiResult
import app.result.ResultError
import app.slideshow.BaseViewModel
import com.velnevio.mydefaultpname.architecture.domain.util.Result
import io.reactivex.rxjava3.schedulers.Schedulers
import users.UserListUseCase

/**
 * The user list screen's view model: a page query goes to the user repository off the main
 * thread, and [userList] receives a loading result, then the page's users or the error.
 */
class UserListViewModel(
    val getUsersUseCase: UserListUseCase
) : BaseViewModel() {

    /** Each emission is an ApiResult whose data, on success, is the page's ActionHolder. */
    val userList = MutableLiveData<Any?>()

    /** Loads the page named by [page] (the number typed in the page field). */
    fun userListQuery(page: String) {
        // The loading state is queued before the request is even built, so observers see it ahead
        // of any result.
        userList.postValue(ApiResult<Any?>(Result.Status.LOADING, null, null))
        // The work runs on the io scheduler, so results must go through postValue to reach
        // observers on the main thread.
        getUsersUseCase.userRepository.userRemoteDataSource.getUsers(page)
            .map { it.toUsers() }
            .subscribeOn(Schedulers.io())
            .subscribe(
                { users -> userList.postValue(ApiResult<Any?>(Result.Status.SUCCESS, users, null)) },
                { error ->
                    userList.postValue(
                        ApiResult<Any?>(Result.Status.ERROR, null, ResultError(error.message, error as? Exception))
                    )
                },
            )
    }
}
