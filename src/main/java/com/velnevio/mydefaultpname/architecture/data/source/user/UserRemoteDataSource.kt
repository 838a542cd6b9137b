/*
 * Each call fetches one page, named by a string, and emits a single UserResponse or an error.
 */
package com.velnevio.mydefaultpname.architecture.data.source.user

import com.velnevio.mydefaultpname.architecture.data.entity.remote.user.UserResponse
import io.reactivex.rxjava3.core.Single

/**
 * The server's list of users, one page at a time.
 */
interface UserRemoteDataSource {
    fun getUsers(page: String): Single<UserResponse>
}
