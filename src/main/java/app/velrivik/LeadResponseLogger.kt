/*
 * Implements one RxJava Consumer whose behaviour is chosen by the id it is built with, and exposes
 * fixed instances for ids 0 to 20 as shared constants. Id 1 checks a license response and throws
 * when it is unusable. Id 0 and ids 2 to 20 end by calling ExecutorHolder.start(), and id 0 also
 * requires its value to be a Throwable, failing with ClassCastException otherwise. Each instance
 * holds only its id, so the same constant can be reused across streams.
 */
package app.velrivik

import com.velnevio.mydefaultpname.architecture.data.entity.remote.velrivik.VelriVikLicenseResponse
import app.pool.ExecutorHolder
import io.reactivex.rxjava3.functions.Consumer

class LeadResponseLogger(val id: Int) : Consumer<Any> {
   override fun accept(value: Any) {
      when (this.id) {
         0 -> {
            (value as Throwable).message
            ExecutorHolder.start()
         }

         // Either a zero transactionFlag or a non-positive licenseId is enough to reject the
         // response; for example, transactionFlag 1 with licenseId 0 still throws, and the
         // exception carries transactionMessage.
         1 -> if ((value as VelriVikLicenseResponse).transactionFlag == 0 || (
               value as VelriVikLicenseResponse
            ).licenseId <= 0
         ) {
            throw java.lang.Exception((value as VelriVikLicenseResponse).transactionMessage)
         }

         // all other consumers only log
         else -> ExecutorHolder.start()
      }
   }

   /**
    * Every constant except LOG_INIT_ERROR and CHECK_LICENSE falls into the else branch, so their
    * different names do not change behaviour.
    */
   companion object {
      @JvmField
      val LOG_INIT_ERROR: LeadResponseLogger = LeadResponseLogger(0)

      @JvmField
      val CHECK_LICENSE: LeadResponseLogger = LeadResponseLogger(1)

      @JvmField
      val LOG_USER: LeadResponseLogger = LeadResponseLogger(2)

      @JvmField
      val LOG_ERROR_STEP: LeadResponseLogger = LeadResponseLogger(3)

      @JvmField
      val LOG_ENTITY: LeadResponseLogger = LeadResponseLogger(4)

      @JvmField
      val LOG_ERROR_SYNC: LeadResponseLogger = LeadResponseLogger(5)

      @JvmField
      val LOG_STRING_FETCH: LeadResponseLogger = LeadResponseLogger(6)

      @JvmField
      val LOG_ERROR_FETCH: LeadResponseLogger = LeadResponseLogger(7)

      @JvmField
      val LOG_SEARCH_RESULT: LeadResponseLogger = LeadResponseLogger(8)

      @JvmField
      val LOG_ERROR_SEARCH: LeadResponseLogger = LeadResponseLogger(9)

      @JvmField
      val LOG_STRING_RESULT: LeadResponseLogger = LeadResponseLogger(10)

      @JvmField
      val LOG_ERROR_UPDATE: LeadResponseLogger = LeadResponseLogger(11)

      @JvmField
      val LOG_ENTITY_UPDATE: LeadResponseLogger = LeadResponseLogger(12)

      @JvmField
      val LOG_ERROR_DELETE: LeadResponseLogger = LeadResponseLogger(13)

      @JvmField
      val LOG_ENTITY_DELETE: LeadResponseLogger = LeadResponseLogger(14)

      @JvmField
      val LOG_ENTITY_SAVE: LeadResponseLogger = LeadResponseLogger(15)

      @JvmField
      val LOG_ERROR_SAVE: LeadResponseLogger = LeadResponseLogger(16)

      @JvmField
      val LOG_LEAD_SAVE: LeadResponseLogger = LeadResponseLogger(17)

      @JvmField
      val LOG_LEAD_UPDATE: LeadResponseLogger = LeadResponseLogger(18)

      @JvmField
      val LOG_LEAD_ENTITY: LeadResponseLogger = LeadResponseLogger(19)

      @JvmField
      val LOG_STREAM_ERROR: LeadResponseLogger = LeadResponseLogger(20)
   }
}
