package app.result

import com.velnevio.mydefaultpname.architecture.domain.util.Result

/**
 * One emission of a view model's live data: the status, the data on success, the error otherwise.
 */
class ApiResult<T>(
    @JvmField val status: Result.Status,
    @JvmField val data: T?,
    @JvmField val error: ResultError?
)
