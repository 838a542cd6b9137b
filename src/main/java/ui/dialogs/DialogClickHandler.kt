/*
 * Handles a dialog button click. Kinds 0 through 12 only dismiss the dialog. Any other kind,
 * including the 13 set by the settings constructor, first enqueues a unique WorkManager job that
 * runs AccountDeleteWorkService with the current account's identifiers, and then dismisses the
 * dialog.
 */
package ui.dialogs

import android.content.DialogInterface
import androidx.work.ExistingWorkPolicy
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.account.AccountDeleteWorkService
import com.velnevio.mydefaultpname.settings.SettingsActivity

/**
 * Dismisses the dialog; the settings variant also schedules deletion of the current account.
 */
class DialogClickHandler : DialogInterface.OnClickListener {

    private val kind: Int

    /**
     * The activity is not stored. Only kind 13 is recorded, which sends clicks to the deletion
     * branch.
     */
    constructor(settingsActivity: SettingsActivity) {
        kind = 13
    }

    constructor(kind: Int) {
        this.kind = kind
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0, 1, 2, 5, 6, 7, 10 -> dialog.dismiss()
            3, 4 -> dialog.dismiss()
            8 -> dialog.dismiss()
            9 -> dialog.dismiss()
            11, 12 -> dialog.dismiss()
            else -> {
                val request = OneTimeWorkRequest.Builder(AccountDeleteWorkService::class.java)
                // Each value is read from the account details at click time, and any of them may
                // be null.
                val data = HashMap<String?, String?>()
                data["accountID"] = EventScribeApplication.getAccountDetails().accountID
                data["accountKey"] = EventScribeApplication.getAccountDetails().accountKey
                data["accountEventID"] = EventScribeApplication.getAccountDetails().accountEventID
                data["accountClientID"] = EventScribeApplication.getAccountDetails().appClientID
                val inputData = Data(data)
                Data.toByteArrayInternal(inputData)
                request.setInputData(inputData)
                val uploadRequest = request.build()
                // Using a unique name with REPLACE means that a still-pending AccountDeleter job
                // is cancelled and replaced, so two deletion jobs never queue up side by side.
                WorkManager.getInstance(EventScribeApplication.instance.applicationContext)
                    .enqueueUniqueWork(
                        "AccountDeleter",
                        ExistingWorkPolicy.REPLACE,
                        uploadRequest
                    )
                dialog.dismiss()
            }
        }
    }
}
