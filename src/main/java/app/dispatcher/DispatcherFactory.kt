package app.dispatcher

import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Qualified
// Firebase's executor qualifiers, in the order its registrar offers them (types 0 to 3)
import com.google.firebase.annotations.concurrent.Background as IoExecutor
import com.google.firebase.annotations.concurrent.Lightweight as ComputationExecutor
import com.google.firebase.annotations.concurrent.Blocking as BlockingExecutor
import com.google.firebase.annotations.concurrent.UiThread as LightExecutor
import com.google.firebase.components.ComponentContainer as b_2
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executor

/**
 * type chooses which qualified Executor is fetched from the container and passed to
 * kotlinx.coroutines.c1. Only 0, 1 and 2 are matched explicitly.
 */
class DispatcherFactory(val type: Int) : ComponentFactory<Any> {
    override fun create(container: b_2): Any {
        return when (type) {
            0 -> {
                val executor = container.get(Qualified(IoExecutor::class.java, Executor::class.java)) as Executor
                executor.asCoroutineDispatcher()
            }
            1 -> {
                val executor = container.get(Qualified(ComputationExecutor::class.java, Executor::class.java)) as Executor
                executor.asCoroutineDispatcher()
            }
            2 -> {
                val executor = container.get(Qualified(BlockingExecutor::class.java, Executor::class.java)) as Executor
                executor.asCoroutineDispatcher()
            }
            else -> {
                val executor = container.get(Qualified(LightExecutor::class.java, Executor::class.java)) as Executor
                executor.asCoroutineDispatcher()
            }
        }
    }

    /**
     * Shared instances for types 0 to 3; the light one relies on the else branch.
     */
    companion object {
        val ioDispatcher = DispatcherFactory(0)

        val computationDispatcher = DispatcherFactory(1)

        val blockingDispatcher = DispatcherFactory(2)

        val lightDispatcher = DispatcherFactory(3)
    }
}
