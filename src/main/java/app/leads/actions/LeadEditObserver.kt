/*
 * Reacts to loading, success and error results for the lead edit screen, with the observer type
 * choosing the stream: 0 handles the form data, 1 the state list for a country, and any other
 * value the save result. Each branch shows the loading indicator on LOADING and hides it on
 * SUCCESS or ERROR. The form-data branch stores the lead, colours the header, fills the spinners
 * and text fields, then attaches the text watchers; the state and save branches both read the lead
 * it stored. A successful save ends the activity with the lead's account id as the result.
 */
package app.leads.actions

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.result.ApiResult
import app.ui.adapters.SpinnerAdapter
import butterknife.ViewCollections
import com.bumptech.glide.d_2
import com.bumptech.glide.e_2
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.architecture.domain.util.Result
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadedit.LeadEditActivity
import io.reactivex.rxjava3.subjects.BehaviorSubject
import app.models.LicenseFormData
import app.async.AsyncAction
import app.dispatch5.ActivityHolder
import java.util.Objects
import app.pool.ExecutorHolder
import leads.LeadSubscriber

class LeadEditObserver(val leadEditActivity: LeadEditActivity, val observerType: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // Any value that is not an ApiResult throws ClassCastException here.
        val result = value as ApiResult<*>
        with(leadEditActivity) {
            when (observerType) {
                // lead form data loaded
                0 -> when (result.status) {
                    Result.Status.LOADING -> showLoading()
                    Result.Status.SUCCESS -> {
                        hideLoading()
                        // A SUCCESS result with null data throws NullPointerException on the !!;
                        // the data must be LicenseFormData.
                        val formData = result.data!! as LicenseFormData
                        val config = formData.config
                        lead = formData.lead
                        val headerLayout: RelativeLayout = findViewById(R.id.header)
                        for (i in 0 until headerLayout.childCount) {
                            val child: View = headerLayout.getChildAt(i)
                            // Color.parseColor throws IllegalArgumentException for a colour string
                            // it cannot parse, so navFgColor and navBgColor must be valid colour
                            // strings.
                            if (child is TextView) child.setTextColor(Color.parseColor(config.navFgColor))
                            else if (child is ImageView) androidx.core.graphics.drawable.DrawableCompat.setTint(child.drawable, Color.parseColor(config.navFgColor))
                        }
                        headerLayout.setBackground(ColorDrawable(Color.parseColor(config.navBgColor)))
                        if (d_2.y(config.navBgColor)) {
                            val color = Color.parseColor(config.navBgColor)
                            // icons and details must be non-null here; PresenterBatchTask modes 0
                            // and 1 get the same background colour.
                            ViewCollections.run(icons!!, PresenterBatchTask(color, 0))
                            ViewCollections.run(details!!, PresenterBatchTask(color, 1))
                        }
                        photoUri = lead.photoURL
                        photoDeleteFlag = lead.photoDeleteFlag
                        // An empty or null photo URL falls back to the default photo.
                        if (!photoUri.isNullOrEmpty()) loadPhoto(photoUri!!)
                        else loadDefaultPhoto()
                        pronounsList = formData.pronouns.toMutableList()
                        pronounsAdapter = SpinnerAdapter(this, pronounsList).also { adapter ->
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                        }
                        pronounsSpinner.setAdapter(pronounsAdapter)
                        pronounsSpinner.setOnItemSelectedListener(errorObserver)
                        pronounsSelfDescribe.setOnFocusChangeListener(saveObserver)
                        val getLead = lead.pronouns
                        if (d_2.y(getLead)) {
                            pronouns_et.setText(getLead)
                            // A lead pronoun already in the list is just selected; otherwise it
                            // overwrites slot 5, the adapter is told, and the spinner selects it.
                            // For example, a lead pronoun missing from the list lands at index 5
                            // and indexOf returns 5, unless the same text also sits earlier in the
                            // list. The list must hold at least six entries or the write throws
                            // IndexOutOfBoundsException.
                            if (pronounsList.contains(getLead)) pronounsSpinner.setSelection(pronounsList.indexOf(getLead))
                            else {
                                if (getLead != null) pronounsList[5] = getLead
                                pronounsAdapter?.notifyDataSetChanged()
                                pronounsSpinner.setSelection(pronounsList.indexOf(getLead))
                            }
                        }
                        val countries = formData.countries
                        twitterSuggestions = countries
                        val getLead2 = lead.country
                        val countryAdapter = SpinnerAdapter(this, R.layout.attendee_profile_spinner_textview, countries)
                        countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                        countrySpinner.setAdapter(countryAdapter)
                        countrySpinner.setOnItemSelectedListener(loadingObserver)
                        // The lead's country is selected and its states requested only when it
                        // appears in the country list; otherwise the placeholder entry is shown,
                        // selected and passed to searchByCountry. If the placeholder is missing
                        // from the list, indexOf gives -1 and that is what setSelection receives.
                        if (d_2.y(getLead2) && countries.indexOf(getLead2) != -1) {
                            country_et.setText(getLead2)
                            countrySpinner.setSelection(countries.indexOf(getLead2))
                            searchByCountry(getLead2!!)
                        } else {
                            country_et.setText("Select a Country...")
                            countrySpinner.setSelection(countries.indexOf("Select a Country..."))
                            searchByCountry("Select a Country...")
                        }
                        val loadedLead = formData.lead
                        first_name_et.setText(LeadEditActivity.nonEmptyOrDefault(loadedLead.fn))
                        last_name_et.setText(LeadEditActivity.nonEmptyOrDefault(loadedLead.ln))
                        // This replaces the text set into pronouns_et above with the
                        // nonEmptyOrDefault form of the same lead value.
                        pronouns_et.setText(LeadEditActivity.nonEmptyOrDefault(loadedLead.pronouns))
                        position_et.setText(LeadEditActivity.nonEmptyOrDefault(loadedLead.pos))
                        organization_et.setText(LeadEditActivity.nonEmptyOrDefault(loadedLead.org))
                        organizationWebsite.setText(LeadEditActivity.nonEmptyOrDefault(loadedLead.web))
                        city_et.setText(LeadEditActivity.nonEmptyOrDefault(loadedLead.city))
                        cell_phone_et.setText(LeadEditActivity.nonEmptyOrDefault(loadedLead.cell))
                        office_phone_et.setText(LeadEditActivity.nonEmptyOrDefault(loadedLead.office))
                        email_et.setText(LeadEditActivity.nonEmptyOrDefault(loadedLead.email))
                        twitter.setText(LeadEditActivity.nonEmptyOrDefault(loadedLead.twitter))
                        linkedIn.setText(LeadEditActivity.nonEmptyOrDefault(loadedLead.lin))
                        bio.setText(LeadEditActivity.nonEmptyOrDefault(loadedLead.bio))
                        // Watchers are added only after every field is filled, so the setText
                        // calls above do not reach them; the number passed to each LeadIdCallable
                        // tells the fields apart, with 6 to 14 for name, pronoun, work and
                        // location fields and 0 to 5 for contact fields and bio.
                        first_name_et.addTextChangedListener(LeadIdCallable(this, 6))
                        last_name_et.addTextChangedListener(LeadIdCallable(this, 7))
                        pronouns_et.addTextChangedListener(LeadIdCallable(this, 8))
                        position_et.addTextChangedListener(LeadIdCallable(this, 9))
                        organization_et.addTextChangedListener(LeadIdCallable(this, 10))
                        organizationWebsite.addTextChangedListener(LeadIdCallable(this, 11))
                        city_et.addTextChangedListener(LeadIdCallable(this, 12))
                        // state_et is not filled here; the state branch sets its text once the
                        // state list arrives.
                        state_et.addTextChangedListener(LeadIdCallable(this, 13))
                        country_et.addTextChangedListener(LeadIdCallable(this, 14))
                        cell_phone_et.addTextChangedListener(LeadIdCallable(this, 0))
                        office_phone_et.addTextChangedListener(LeadIdCallable(this, 1))
                        email_et.addTextChangedListener(LeadIdCallable(this, 2))
                        twitter.addTextChangedListener(LeadIdCallable(this, 3))
                        linkedIn.addTextChangedListener(LeadIdCallable(this, 4))
                        bio.addTextChangedListener(LeadIdCallable(this, 5))
                    }
                    Result.Status.ERROR -> {
                        hideLoading()
                        // The error message may be null; it is passed on as it is.
                        showAlert("Alert", result.error?.message)
                    }
                }
                // states of the selected country loaded
                1 -> when (result.status) {
                    Result.Status.LOADING -> showLoading()
                    Result.Status.SUCCESS -> {
                        hideLoading()
                        // SUCCESS data must be a non-null list of state names.
                        val stateList = result.data!! as List<String>
                        Objects.toString(stateList)
                        ExecutorHolder.start()
                        stateHider.setVisibility(View.GONE)
                        linkedInSuggestions = stateList
                        // Uses the lead stored by the form-data branch.
                        val state = lead.state
                        val stateAdapter = SpinnerAdapter(this, R.layout.attendee_profile_spinner_textview, stateList)
                        stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                        stateSpinner.setAdapter(stateAdapter)
                        stateSpinner.setOnItemSelectedListener(leadObserver)
                        // The stored state is selected only if it is in the list; otherwise
                        // state_et is cleared and the spinner's selection is not set here.
                        if (d_2.y(state) && stateList.indexOf(state) != -1) {
                            state_et.setText(state)
                            stateSpinner.setSelection(stateList.indexOf(state))
                        } else {
                            state_et.setText("")
                        }
                    }
                    Result.Status.ERROR -> {
                        hideLoading()
                        // Errors here go to e_2.v, not to the alert dialog used when the form data
                        // fails.
                        e_2.v(this, result.error?.message)
                    }
                }
                // lead saved
                else -> when (result.status) {
                    Result.Status.LOADING -> showLoading()
                    Result.Status.SUCCESS -> {
                        hideLoading()
                        // Only a true result starts the follow-up action on the lead through the
                        // view model; the result intent and finish run for true and false alike.
                        if (result.data!! as Boolean) {
                            val editViewModel = viewModel
                            val params = ActivityHolder(lead, 13)
                            (AsyncAction(params, LeadActionFunction(2, editViewModel, params), 4).subject as BehaviorSubject<*>)
                                .subscribe(LeadSubscriber(editViewModel, 2))
                        }
                        val intent = Intent()
                        // The caller receives the edited lead's account ID under the key
                        // LeadAccountID.
                        intent.putExtra("LeadAccountID", lead.accountID)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                    Result.Status.ERROR -> {
                        hideLoading()
                        e_2.v(this, result.error?.message)
                    }
                }
            }
        }
    }
}
