/*
 * Acts as an RxJava consumer whose behavior depends on a numeric type. The companion holds one
 * shared instance for each type 0 through 7, and the Boolean constructor creates type 8. accept
 * casts the item to the class its type expects and then calls ExecutorHolder.start(). Every branch
 * does this, so the branches differ only in the cast.
 */
package app.velmelor

import app.pool.ExecutorHolder
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import io.reactivex.rxjava3.functions.Consumer
import okhttp3.ResponseBody

// The type selects which kind of item this consumer expects.
class SyncResultConsumer(
    private val type: Int,
) : Consumer<Any> {

    /**
     * isDefault is ignored: either value yields type 8, which reaches the else branch and expects
     * a Boolean.
     */
    constructor(isDefault: Boolean) : this(8)

    companion object {
        @JvmField
        val LEAD_SAVED = SyncResultConsumer(0)
        @JvmField
        val SYNC_ERROR = SyncResultConsumer(1)
        @JvmField
        val LEAD_UPLOADED = SyncResultConsumer(2)
        @JvmField
        val UPLOAD_ERROR = SyncResultConsumer(3)
        @JvmField
        val FLAG_TRUE = SyncResultConsumer(4)
        @JvmField
        val FLAG_SUCCESS = SyncResultConsumer(5)
        @JvmField
        val FLAG_CHANGED = SyncResultConsumer(6)
        @JvmField
        val RESULT_PROCESSED = SyncResultConsumer(7)
    }

    override fun accept(data: Any) {
        // A mismatched item throws ClassCastException before ExecutorHolder.start() runs. Types 0
        // and 2 need a LeadEntity, 1 and 3 a Throwable, 4 to 6 a Boolean, 7 a ResponseBody, and
        // any other type a Boolean.
        when (type) {
            0 -> {
                val lead = data as LeadEntity
                ExecutorHolder.start()
            }
            1 -> {
                val error = data as Throwable
                ExecutorHolder.start()
            }
            2 -> {
                val leadEntity = data as LeadEntity
                ExecutorHolder.start()
            }
            3 -> {
                val uploadError = data as Throwable
                ExecutorHolder.start()
            }
            4 -> {
                val isSuccess = data as Boolean
                ExecutorHolder.start()
            }
            5 -> {
                val isFinal = data as Boolean
                ExecutorHolder.start()
            }
            6 -> {
                val isFetchError = data as Boolean
                ExecutorHolder.start()
            }
            7 -> {
                val officialLead = data as ResponseBody
                ExecutorHolder.start()
            }
            else -> {
                val dismiss = data as Boolean
                ExecutorHolder.start()
            }
        }
    }
}
