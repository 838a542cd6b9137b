/*
 * Creates a kotlinx coroutine dispatcher as a Firebase component. create uses the integer type to
 * pick one of four Firebase concurrency qualifiers, fetches the Executor bound under it from the
 * ComponentContainer, and wraps it with asCoroutineDispatcher. The lookup happens only when create
 * runs, so the qualified Executor has to be registered in that same container. The companion holds
 * one factory per type, ready to hand to a component registration.
 */
package app.dispatcher

import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Qualified
// Firebase's executor qualifiers, in the order its registrar offers them (types 0 to 3)
import com.google.firebase.annotations.concurrent.Background
import com.google.firebase.annotations.concurrent.Lightweight
import com.google.firebase.annotations.concurrent.Blocking
import com.google.firebase.annotations.concurrent.UiThread
import com.google.firebase.components.ComponentContainer
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executor

/**
 * type chooses which qualified Executor is fetched from the container and passed to
 * kotlinx.coroutines.CoroutineDispatcher. Only 0, 1 and 2 are matched explicitly.
 */
class DispatcherFactory(val type: Int) : ComponentFactory<Any> {
    override fun create(container: ComponentContainer): Any {
        return when (type) {
            0 -> {
                val executor = container.get(Qualified(Background::class.java, Executor::class.java)) as Executor
                executor.asCoroutineDispatcher()
            }
            1 -> {
                val executor = container.get(Qualified(Lightweight::class.java, Executor::class.java)) as Executor
                executor.asCoroutineDispatcher()
            }
            2 -> {
                val executor = container.get(Qualified(Blocking::class.java, Executor::class.java)) as Executor
                executor.asCoroutineDispatcher()
            }
            else -> {
                // Every type other than 0, 1 and 2, negative values included, lands here on the
                // UiThread executor, and lightDispatcher's type 3 reaches it this way.
                val executor = container.get(Qualified(UiThread::class.java, Executor::class.java)) as Executor
                executor.asCoroutineDispatcher()
            }
        }
    }

    /**
     * Each shared factory fixes one type: ioDispatcher resolves Background, computationDispatcher
     * Lightweight, and blockingDispatcher Blocking.
     */
    companion object {
        val ioDispatcher = DispatcherFactory(0)

        val computationDispatcher = DispatcherFactory(1)

        val blockingDispatcher = DispatcherFactory(2)

        val lightDispatcher = DispatcherFactory(3)
    }
}
