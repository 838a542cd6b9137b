/*
 * Reacts to a rating bar change by building an AsyncAction around the profile id and the
 * whole-number rating, then subscribes a LeadNotesObserver on the activity's view model to that
 * action's subject.
 */
package app.leads2

import android.widget.RatingBar
import app.async.AsyncAction
import app.leads.actions.LeadActionFunction
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile.LeadProfileActivity
import io.reactivex.rxjava3.subjects.BehaviorSubject
import app.network.HttpResponse

class LeadProfileRatingListener(
        val activity: LeadProfileActivity
) : RatingBar.OnRatingBarChangeListener {

    override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {
        // Nothing is sent while isViewModelLoaded is true or when the intent has no LeadAccountID
        // extra.
        if (activity.isViewModelLoaded) return
        val profileId = activity.intent.getStringExtra("LeadAccountID") ?: return

        val viewModel = activity.viewModel
        // toInt truncates toward zero, so a rating of 3.5 is sent as 3.
        val request = HttpResponse(profileId, rating.toInt())
        (AsyncAction(request, LeadActionFunction(13, viewModel, request), 4).subject as BehaviorSubject<*>)
                .subscribe(LeadNotesObserver(viewModel, 1))
    }

}
