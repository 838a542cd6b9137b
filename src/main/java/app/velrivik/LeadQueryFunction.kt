package app.velrivik

import app.pool.ExecutorHolder
import lead.repository.LeadRepository as LeadRemoteDataSource
import io.reactivex.rxjava3.functions.Function

class LeadQueryFunction(
    @JvmField val service: LeadRepository,
    @JvmField val searchString: String?,
    @JvmField val deletedIsBool: Int,
    @JvmField val pos: Int,
    @JvmField val org: String?,
    @JvmField val state: String?,
    @JvmField val fulln2: Int,
) : Function<String, Any> {
    /**
     * Applies this function to the given argument.
     *
     * @param leadId the function argument
     * @return the function result
     * @throws Throwable Generic exception that can be thrown by the function
     */
    override fun apply(leadId: String): Any {
        // Called on every lead before the remote call is made.
        ExecutorHolder.start()

        // The cast throws ClassCastException if the repository holds another data source type.
        val leadApi = service.remoteDataSource as LeadRemoteDataSource

        // fulln2 selects the operation: 0 saves tags, 1 saves notes, anything else submits
        // questions. A null searchString or state throws.
        return when (fulln2) {
            0 -> leadApi.saveTags(deletedIsBool, pos, leadId, searchString!!, org!!, state!!)
            1 -> leadApi.saveNotes(deletedIsBool, pos, leadId, searchString!!, org!!, state!!)
            else -> leadApi.submitQuestions(deletedIsBool, pos, leadId, searchString!!, org!!, state!!)
        }
    }
}
