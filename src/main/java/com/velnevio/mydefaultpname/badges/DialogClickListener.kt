/*
 * Handles a dialog button click in one of two modes, fixed by the constructor that built the
 * listener. Kind 0 closes the dialog and finishes the hosting activity. Kind 1 checks and submits
 * lead notes typed into an EditText, then closes the dialog. The fields are typed Any? and recast
 * in onClick, so each kind relies on its constructor having stored objects of the matching types.
 */
package com.velnevio.mydefaultpname.badges

import android.content.Context
import android.view.View
import android.widget.EditText
import app.conference.util.BadgeManager
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile.LeadProfileActivity
import com.velnevio.mydefaultpname.base.BaseActivity
import android.app.Dialog

class DialogClickListener : View.OnClickListener {
    val dialog: Dialog
    val kind: Int
    val target: Any?
    val view: Any?

    constructor(badgeManager: BadgeManager, dialog: Dialog, context: Context) {
        this.kind = 0
        this.target = badgeManager
        this.dialog = dialog
        this.view = context
    }

    constructor(activity: LeadProfileActivity, editText: EditText, dialog: Dialog) {
        this.kind = 1
        this.target = activity
        this.view = editText
        this.dialog = dialog
    }

    override fun onClick(v: View) {
        when (this.kind) {
            0 -> {
                this.target as BadgeManager
                this.view as Context
                // The dialog is dismissed before finishing, and finishing requires the stored
                // context to be a BaseActivity.
                this.dialog.dismiss()
                (this.view as BaseActivity).finish()
            }
            else -> {
                // These bare casts smart-cast the val properties for the lines below, and a
                // mismatched object throws ClassCastException.
                this.target as LeadProfileActivity
                this.view as EditText
                // An empty note only flags the field: nothing is sent, yet the dialog is still
                // dismissed below.
                if (this.view.text.toString().length == 0) {
                    this.view.error = "Please enter notes to update"
                } else {
                    val leadAccountIdIntent =
                        this.target.intent.getStringExtra("LeadAccountID")
                    this.target.leadAccountId = this.view.text.toString()
                    // The note update runs only when the launching intent carried a LeadAccountID
                    // extra.
                    if (leadAccountIdIntent != null) {
                        this.target.viewModel.updateNote(leadAccountIdIntent, this.view.text.toString())
                    }
                }
                this.dialog.dismiss()
            }
        }
    }
}
