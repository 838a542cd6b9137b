/*
 * A Kotlin function object over Any?. The value must be an ApiResult, or the cast throws
 * ClassCastException. LOADING shows progress, SUCCESS hides it, and ERROR also restores the rating
 * and alerts.
 */
package callbacks

import app.result.ApiResult
import com.velnevio.mydefaultpname.architecture.domain.util.Result
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile.LeadProfileActivity
import kotlin.jvm.internal.Ref

/**
 * Observes the lead profile's rating updates. previousRating holds the rating the bar showed when
 * the user touched it (the touch listener fills it): a failed update puts that rating back, with
 * isViewModelLoaded raised meanwhile so the rating listener sends nothing for the restore. kind is
 * the caller's observer number.
 */
class RatingRefUpdater(
    val kind: Int,
    val activity: LeadProfileActivity,
    val previousRating: Ref.FloatRef
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val result = value as ApiResult<*>
        when (result.status) {
            Result.Status.LOADING -> activity.showProgress()
            Result.Status.SUCCESS -> activity.hideProgress()
            Result.Status.ERROR -> {
                activity.hideProgress()
                activity.isViewModelLoaded = true
                // previousRating.element is read at error time, so it holds the latest touch. For
                // example, a bar touched at 3.0, moved to 4.5 and then failed goes back to 3.0.
                activity.leadRating.rating = previousRating.element
                activity.isViewModelLoaded = false
                // The message is null when the result carries no error.
                activity.showAlert("Alert", result.error?.message)
            }
        }
    }
}
