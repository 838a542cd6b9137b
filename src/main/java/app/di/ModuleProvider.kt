/*
 * Builds dependency objects on demand, with an integer fixed at construction choosing what get
 * returns. Most cases construct a fresh object from one value taken from the delegate, which is a
 * ServiceProvider or another ModuleProvider, so providers nest into chains. Nothing is cached, so
 * each get call repeats the whole chain.
 */
package app.di

import androidx.lifecycle.ViewModel
import app.checkin.DatabaseHolder as AppUsersLocalDataSource
import app.checkin.ServiceProvider
import app.data.RepositoryHolder
import app.resultstatus.TileScreenViewModel
import app.userlist.UserListViewModel
import appusers.AppUsersRepository
import chat.ChatRepository
import com.velnevio.mydefaultpname.EventScribeApplication
import injection.BannerInjector
import datasource.LocalDataSourceWrapper
import java.util.Collections
import javax.inject.Provider
import localdata.LocalDataSource
import app.country.list.LocationSource
import modules.AppModule
import app.data.user.UserRemoteDataSourceImpl
import tilescreen.TileScreenUseCase
import userdata.UserRepository
import users.UserListUseCase

/**
 * Provider whose [id] selects which dependency [get] builds from [delegate].
 */
class ModuleProvider : Provider<Any> {
    constructor(delegate: Any?, id: Int) {
        this.delegate = delegate
        this.id = id
    }

    /**
     * Only delegate and id are kept, and the component argument is not stored.
     */
    constructor(@Suppress("UNUSED_PARAMETER") component: BannerInjector, delegate: Provider<*>, id: Int) {
        this.delegate = delegate
        this.id = id
    }

    /**
     * The read-only view still reflects later changes to the passed map, and id 2 makes get return
     * that view.
     */
    constructor(map: LinkedHashMap<*, *>) {
        delegate = Collections.unmodifiableMap(map)
        this.id = 2
    }

    private val delegate: Any?
    private val id: Int

    /**
     * Any id outside 0 to 11, negatives included, reaches the else branch and builds a
     * UserListUseCase. Cases 1 and 2 return the delegate itself and throw ClassCastException if it
     * has another type.
     */
    override fun get(): Any {
        when (id) {
            0 -> return ViewModelFactory(takeViewModelMap())
            1 -> return (delegate as EventScribeApplication)
            2 -> return delegate as Map<*, *>
            3 -> return TileScreenViewModel(takeTileScreenUseCase())
            4 -> return UserListViewModel(takeUserListUseCase())
            5 -> {
                // The cast only checks the delegate's type, and the returned string does not
                // depend on it.
                delegate as AppModule
                return "https://app.example/"
            }
            6 -> return AppUsersRepository(takeAppUsersLocalDataSource())
            7 -> return LocalDataSourceWrapper(takeLocalDataSource())
            8 -> return ChatRepository(takeLocationSource())
            9 -> return UserRepository(takeUserRemoteDataSource())
            10 -> return TileScreenUseCase(takeLocalDataSourceWrapper())
            11 -> return RepositoryHolder(takeChatRepository())
            else -> return UserListUseCase(takeUserRepository())
        }
    }

    /**
     * The delegate must be a ServiceProvider, and a provider yielding another type throws at the
     * second cast.
     */
    private fun takeAppUsersLocalDataSource(): AppUsersLocalDataSource {
        val provider = delegate as ServiceProvider
        return provider.get() as AppUsersLocalDataSource
    }

    private fun takeLocalDataSource(): LocalDataSource {
        val provider = delegate as ServiceProvider
        return provider.get() as LocalDataSource
    }

    private fun takeLocationSource(): LocationSource {
        val provider = delegate as ServiceProvider
        return provider.get() as LocationSource
    }

    private fun takeUserRemoteDataSource(): UserRemoteDataSourceImpl {
        val provider = delegate as ServiceProvider
        return provider.get() as UserRemoteDataSourceImpl
    }

    /**
     * For example, id 12 reaches here, and the inner provider needs id 9, which asks its own
     * ServiceProvider for the remote data source.
     */
    private fun takeUserRepository(): UserRepository {
        val provider = delegate as ModuleProvider
        return provider.get() as UserRepository
    }

    private fun takeLocalDataSourceWrapper(): LocalDataSourceWrapper {
        val provider = delegate as ModuleProvider
        return provider.get() as LocalDataSourceWrapper
    }

    private fun takeChatRepository(): ChatRepository {
        val provider = delegate as ModuleProvider
        return provider.get() as ChatRepository
    }

    private fun takeTileScreenUseCase(): TileScreenUseCase {
        val provider = delegate as ModuleProvider
        return provider.get() as TileScreenUseCase
    }

    private fun takeUserListUseCase(): UserListUseCase {
        val provider = delegate as ModuleProvider
        return provider.get() as UserListUseCase
    }

    // Reads the wrapped map directly instead of calling get().
    private fun takeViewModelMap(): Map<Class<*>, Provider<ViewModel>> {
        // The inner provider must hold the map, as one built by the map constructor does. The
        // generic cast is unchecked, so wrong key or value types only fail later in
        // ViewModelFactory.
        val provider = delegate as ModuleProvider
        @Suppress("UNCHECKED_CAST")
        return provider.delegate as Map<Class<*>, Provider<ViewModel>>
    }
}
