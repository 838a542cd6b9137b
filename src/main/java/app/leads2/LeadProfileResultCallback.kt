/*
 * Handles a returned activity result: when it is RESULT_OK and its data carries a LeadAccountID
 * extra, the activity's view model reloads that lead's profile.
 */
package app.leads2

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import android.app.Activity
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile.LeadProfileActivity

class LeadProfileResultCallback(
    val activity: LeadProfileActivity,
    val requestKind: Int
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(it: ActivityResult) {
        // Both branches act the same, so requestKind does not change the outcome. A result other
        // than RESULT_OK, or one with no data or no extra, is ignored.
        when (requestKind) {
            0 -> {
                if (it.resultCode == Activity.RESULT_OK) {
                    val id = it.data?.getStringExtra("LeadAccountID") ?: return
                    activity.viewModel.loadLeadProfile(id)
                }
            }
            else -> {
                if (it.resultCode == Activity.RESULT_OK) {
                    val id = it.data?.getStringExtra("LeadAccountID") ?: return
                    activity.viewModel.loadLeadProfile(id)
                }
            }
        }
    }
}
