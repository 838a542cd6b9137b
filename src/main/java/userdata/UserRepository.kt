/*
 * Exposes the given UserRemoteDataSourceImpl only through the UserRemoteDataSource interface type.
 */
package userdata

import app.data.user.UserRemoteDataSourceImpl
import com.velnevio.mydefaultpname.architecture.data.source.user.UserRemoteDataSource

class UserRepository(
    remoteDataSource: UserRemoteDataSourceImpl
) {
    val userRemoteDataSource: UserRemoteDataSource = remoteDataSource
}
