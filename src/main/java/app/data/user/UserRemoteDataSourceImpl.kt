/*
 * Serves user pages by passing the page string straight to the API service's getUsers and
 * returning its result unchanged.
 */
package app.data.user

import com.velnevio.mydefaultpname.architecture.data.network.rest.ApiService
import com.velnevio.mydefaultpname.architecture.data.source.user.UserRemoteDataSource

class UserRemoteDataSourceImpl(private val apiService: ApiService) : UserRemoteDataSource {

    override fun getUsers(page: String) = apiService.getUsers(page)
}
