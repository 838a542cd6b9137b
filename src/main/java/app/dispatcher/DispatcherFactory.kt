package app.dispatcher

import app.components.ComponentFactory
import app.components.Qualified
import app.qualifiers.BlockingExecutor
import app.qualifiers.ComputationExecutor
import app.qualifiers.IoExecutor
import app.qualifiers.LightExecutor
import io.getstream.chat.android.offline.repository.domain.syncState.internal.b_2
import java.util.concurrent.Executor

/**
 * type chooses which qualified Executor is fetched from the container and passed to
 * kotlinx.coroutines.c1. Only 0, 1 and 2 are matched explicitly.
 */
class DispatcherFactory(val type: Int) : ComponentFactory {
    override fun create(container: b_2): Any {
        return when (type) {
            0 -> {
                val executor = container.c(Qualified(IoExecutor::class.java, Executor::class.java)) as Executor
                kotlinx.coroutines.c1(executor)
            }
            1 -> {
                val executor = container.c(Qualified(ComputationExecutor::class.java, Executor::class.java)) as Executor
                kotlinx.coroutines.c1(executor)
            }
            2 -> {
                val executor = container.c(Qualified(BlockingExecutor::class.java, Executor::class.java)) as Executor
                kotlinx.coroutines.c1(executor)
            }
            else -> {
                val executor = container.c(Qualified(LightExecutor::class.java, Executor::class.java)) as Executor
                kotlinx.coroutines.c1(executor)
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
