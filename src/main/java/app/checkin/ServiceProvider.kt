/*
 * Acts as a javax.inject Provider whose index_ chooses what get() builds from the delegate's
 * value: a wrapper, repository or data source over the database helper or ApiService, the helper
 * itself, or an ApiService made by Retrofit. A delegate that yields the wrong type fails with
 * ClassCastException.
 */
package app.checkin

import android.content.Context
import app.database.EventDatabaseHelper
import javax.inject.Provider
import com.velnevio.mydefaultpname.architecture.data.network.rest.ApiService
import data.license.LeadRepository
import local.LocalRepository
import app.country.list.LocationSource
import modules.AppModule
import app.data.user.UserRemoteDataSourceImpl
import lead.repository.LeadRepository as RemoteLeadRepository
import retrofit2.Retrofit

class ServiceProvider(val delegate: Provider<*>, val index_: Int) : Provider<Any> {

    /**
     * Sets index 7, which reaches the else branch and returns an ApiService.
     */
    constructor(module: AppModule, delegate: Provider<*>) : this(delegate, 7)

     override fun get(): Any {
        when(index_) {
            0 -> return DatabaseHolder(delegate.get() as EventDatabaseHelper)
            1 -> return LeadRepository(delegate.get() as EventDatabaseHelper)
            2 -> return RemoteLeadRepository(delegate.get() as ApiService)
            // A null from getInstance is rejected with a NullPointerException instead of being
            // returned.
            3 -> return EventDatabaseHelper.getInstance(delegate.get() as Context)
                ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            4 -> {
                // The database is required but not passed on
                delegate.get() as EventDatabaseHelper
                return LocalRepository()
            }
            5 -> return LocationSource(delegate.get() as EventDatabaseHelper)
            6 -> return UserRemoteDataSourceImpl(delegate.get() as ApiService)
            else -> return (delegate.get() as Retrofit).create(ApiService::class.java)!!
        }
    }
}
