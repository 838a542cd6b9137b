/*
 * Reacts to results of the lead tag requests on RentaTraActivity, showing or hiding the loading
 * state as the ApiResult status changes. With leadFlag 0, a successful update returns the lead
 * account id to the calling activity and closes the screen. With any other flag, a successful load
 * takes the data string as the lead's selected tag ids. It then fills the activity's tag grid with
 * a new LeadTagAdapter whose chip taps go to ActionConsumer.
 */
package rentatra

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.GridLayoutManager
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.architecture.domain.util.Result
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile.actions.RentaTraActivity
import app.chat.callbacks.ActionConsumer
import app.leads2.TagSpanLookup
import app.result.ApiResult

class RentaTraObserver(val leadActivity: RentaTraActivity, val leadFlag: Int) : Function1<Any, Unit> {
    override fun invoke(throwable: Any) {
        // The cast is unchecked; the argument must be an ApiResult carrying a String.
        val action = throwable as ApiResult<String>
        when (leadFlag) {
            // Flag 0 closes the screen with the lead account id on success
            0 -> {
                when (action.status) {
                    Result.Status.ERROR -> {
                        leadActivity.hideLoading()
                    }
                    Result.Status.LOADING -> {
                        leadActivity.showLoading()
                    }
                    Result.Status.SUCCESS -> {
                        //Success
                        // Return the lead account id to the calling activity
                        val iAccount = Intent()
                        // A missing extra turns into the text "null" through toString, and that
                        // text is what gets returned.
                        val accountId = leadActivity.intent.getStringExtra("LeadAccountID").toString()
                        iAccount.putExtra("LeadAccountID", accountId)
                        leadActivity.setResult(Activity.RESULT_OK, iAccount)
                        leadActivity.finish()

                        // This still runs after finish, within the same callback.
                        leadActivity.hideLoading()
                    }
                }
            }
            else -> {
                when (action.status) {
                    Result.Status.ERROR -> {
                        leadActivity.hideLoading()
                    }
                    Result.Status.LOADING -> {
                        leadActivity.showLoading()
                    }
                    Result.Status.SUCCESS -> {
                        //Success
                        val stringList = action.data
                        if (stringList != null) {
                            // The raw comma separated ids are stored on the activity as well as
                            // being passed to setupTags.
                            leadActivity.leadTags = stringList
                            //Using recycler view
                            val tagAdapter = LeadTagAdapter()
                            // false shows every configured tag, with those listed in stringList
                            // marked selected.
                            val status = tagAdapter.setupTags(stringList, false)
                            if (status == -1) {
                                // -1 means the account has no tags. The toast from setupTags gets
                                // three seconds before the activity closes, and the grid below is
                                // still set up in the meantime.
                                android.os.Handler(Looper.getMainLooper()).postDelayed({leadActivity.finish()}, 3000)
                            }

                            // The selection subscription is kept on the activity so it can be
                            // disposed there; chip taps reach ActionConsumer with flag 6.
                            tagAdapter.apply { clickable = true; headerTextColor = leadActivity.resources.getColor(R.color.black, null); leadActivity.disposable = selectionSubject.subscribe(ActionConsumer(leadActivity, 6)) }
                            // The grid has 100 spans per row.
                            val gridLayoutManager = GridLayoutManager(leadActivity, 100)
                            gridLayoutManager.spanSizeLookup = TagSpanLookup(tagAdapter, 1)
                            // Each successful load replaces the previous adapter with a freshly
                            // built one.
                            leadActivity.tagsRecyclerView.apply { setHasFixedSize(true); layoutManager = gridLayoutManager; adapter = tagAdapter }
                        }

                        leadActivity.hideLoading()
                    }
                }
            }
        }

    }
}
