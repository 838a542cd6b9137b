/*
 * Acts as a side-effect hook for RxJava streams and calls ExecutorHolder.start() whenever it
 * receives a value, whatever that value is. The kind only picks a branch of the when, and every
 * branch, else included, ends in the same start() call. Kind 26 alone first casts the value to
 * Throwable and reads its message, which then goes unused. The companion exposes thirty shared
 * instances for kinds 0 to 29, which other stream pieces attach with doOnNext or doOnError.
 */
package app.velmelor

import app.pool.ExecutorHolder
import io.reactivex.rxjava3.functions.Consumer

internal class DismissConsumer(
    private val kind: Int
) : Consumer<Any> {

    override fun accept(value: Any) {
        // Kind 0 has no branch of its own and reaches start() through else.
        when (kind) {
            1 -> ExecutorHolder.start()
            9, 18 -> ExecutorHolder.start()
            10, 20 -> ExecutorHolder.start()
            11, 21 -> ExecutorHolder.start()
            12 -> ExecutorHolder.start()
            13 -> ExecutorHolder.start()
            14 -> ExecutorHolder.start()
            15 -> ExecutorHolder.start()
            16 -> ExecutorHolder.start()
            17 -> ExecutorHolder.start()
            19, 22 -> ExecutorHolder.start()
            23 -> ExecutorHolder.start()
            24 -> ExecutorHolder.start()
            25 -> ExecutorHolder.start()
            // The cast needs a Throwable, so this kind fits doOnError; given any other value it
            // throws ClassCastException before start() is called.
            26 -> (value as Throwable).message.let { ExecutorHolder.start() }
            27 -> ExecutorHolder.start()
            28 -> ExecutorHolder.start()
            29 -> ExecutorHolder.start()
            2 -> ExecutorHolder.start()
            3 -> ExecutorHolder.start()
            4 -> ExecutorHolder.start()
            5 -> ExecutorHolder.start()
            6 -> ExecutorHolder.start()
            7 -> ExecutorHolder.start()
            8 -> ExecutorHolder.start()

            else -> ExecutorHolder.start()
        }

    }

    /**
     * The field names differ, but apart from kind 26 needing a Throwable, each instance behaves
     * the same. They hold no state beyond their kind, so one instance can serve many streams.
     */
    companion object {
        @JvmField
        val listDismisser: DismissConsumer = DismissConsumer(0)

        @JvmField
        val errorDismisser: DismissConsumer = DismissConsumer(1)

        @JvmField
        val flagDismisser: DismissConsumer = DismissConsumer(2)

        @JvmField
        val flagDismisserB: DismissConsumer = DismissConsumer(3)

        @JvmField
        val flagDismisserC: DismissConsumer = DismissConsumer(4)

        @JvmField
        val statusDismisser: DismissConsumer = DismissConsumer(5)

        @JvmField
        val listDismisserB: DismissConsumer = DismissConsumer(6)

        @JvmField
        val errorDismisserB: DismissConsumer = DismissConsumer(7)

        @JvmField
        val flagDismisserD: DismissConsumer = DismissConsumer(8)

        @JvmField
        val flagDismisserE: DismissConsumer = DismissConsumer(9)

        @JvmField
        val flagDismisserF: DismissConsumer = DismissConsumer(10)

        @JvmField
        val flagDismisserG: DismissConsumer = DismissConsumer(11)

        @JvmField
        val listDismisserC: DismissConsumer = DismissConsumer(12)

        @JvmField
        val errorDismisserC: DismissConsumer = DismissConsumer(13)

        @JvmField
        val flagDismisserH: DismissConsumer = DismissConsumer(14)

        @JvmField
        val flagDismisserI: DismissConsumer = DismissConsumer(15)

        @JvmField
        val flagDismisserJ: DismissConsumer = DismissConsumer(16)

        @JvmField
        val resultDismisser: DismissConsumer = DismissConsumer(17)

        @JvmField
        val listDismisserD: DismissConsumer = DismissConsumer(18)

        @JvmField
        val errorDismisserD: DismissConsumer = DismissConsumer(19)

        @JvmField
        val flagDismisserK: DismissConsumer = DismissConsumer(20)

        @JvmField
        val flagDismisserL: DismissConsumer = DismissConsumer(21)

        @JvmField
        val flagDismisserM: DismissConsumer = DismissConsumer(22)

        @JvmField
        val resultDismisserB: DismissConsumer = DismissConsumer(23)

        @JvmField
        val listDismisserE: DismissConsumer = DismissConsumer(24)

        @JvmField
        val errorDismisserE: DismissConsumer = DismissConsumer(25)

        /**
         * LeadFunction kind 15 attaches this with doOnError, where the value received is a
         * Throwable, so the cast holds.
         */
        @JvmField
        val errorDismisserF: DismissConsumer = DismissConsumer(26)

        @JvmField
        val stringDismisser: DismissConsumer = DismissConsumer(27)

        @JvmField
        val errorDismisserG: DismissConsumer = DismissConsumer(28)

        /**
         * LeadWorkerTransformer attaches this with doOnNext after LeadIdAssigner, so start() runs
         * once per mapped item.
         */
        @JvmField
        val leadDismisser: DismissConsumer = DismissConsumer(29)
    }
}
