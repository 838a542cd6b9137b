package app.leads2

import androidx.activity.result.ActivityResult as ScanResult
import androidx.activity.result.ActivityResultCallback as ScanCallback
import android.app.Activity
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile.LeadProfileActivity

class LeadProfileResultCallback(
    val activity: LeadProfileActivity,
    val requestKind: Int
) : ScanCallback<ScanResult> {

    override fun onActivityResult(it: ScanResult) {
        // Both branches currently do the same thing, so requestKind does not change behaviour.
        when (requestKind) {
            0 -> {
                // Throws ClassCastException if the result is not a ScanResult.
                it as ScanResult
                if (it.resultCode == Activity.RESULT_OK) {
                    // A missing data Intent or id extra returns without loading anything.
                    val id = it.data?.getStringExtra("LeadAccountID") ?: return
                    activity.viewModel.loadLeadProfile(id)
                }
            }
            else -> {
                it as ScanResult
                if (it.resultCode == Activity.RESULT_OK) {
                    val id = it.data?.getStringExtra("LeadAccountID") ?: return
                    activity.viewModel.loadLeadProfile(id)
                }
            }
        }
    }
}
