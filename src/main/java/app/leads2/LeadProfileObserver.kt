/*
 * Turns ApiResult values from the lead profile view model into changes on LeadProfileActivity's
 * views. The class is itself a function of one argument, so callers wrap it in FunctionObserver
 * and pass it to LiveData observe; kind picks notes-update handling (0) or full profile rendering
 * (any other value). In both modes LOADING shows progress, SUCCESS updates views and then hides
 * progress, and ERROR hides progress and shows an alert. The profile branch reads LeadProfileData
 * and fills the header, links, contact rows, biography, notes, ribbons, tags and questions. While
 * doing so it registers more observers on ratingsResult and notesResult, the second with a kind 0
 * instance of this same class; all state is shared through the activity's fields and one FloatRef.
 */
package app.leads2

import android.graphics.Typeface
import android.os.Build
import android.support.v4.media.session.g_2
import android.text.Html
import android.util.Patterns
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.GridLayoutManager
import app.booth.list.RecordComparator
import app.lead.data.LeadProfileData
import app.leads.LeadTouchListener
import app.leads.actions.FunctionObserver
import app.menu3.TextUtil
import callbacks.RatingRefUpdater
import com.bumptech.glide.Glide
import com.bumptech.glide.d_2
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.appusers.AppUserDaoSource
import com.velnevio.mydefaultpname.architecture.data.mapper.leadjson.Question
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.LeadAnswer
import com.velnevio.mydefaultpname.architecture.domain.util.Result
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile.LeadProfileActivity
import com.velnevio.mydefaultpname.config.ribbons.Ribbon
import com.velnevio.mydefaultpname.presentations.PresentationFilter
import androidx.core.content.ContextCompat
import kotlin.jvm.internal.Ref
import rentatra.LeadTagAdapter
import app.result.ApiResult

/**
 * Observes results for the lead profile screen
 * @param kind 0 = notes update result, any other value = lead profile details
 */
class LeadProfileObserver(
    val activity: LeadProfileActivity,
    val kind: Int
) : (Any?) -> Unit {
    /**
     * Called by the wrapping observer each time the observed LiveData emits. Every call reads only
     * the emitted value and the activity's current fields, so a later emission simply overwrites
     * what an earlier one drew.
     */
    override fun invoke(value: Any?) {
        // Unchecked cast: any emitted value that is not an ApiResult throws ClassCastException
        // here before any view is touched.
        val result = value as ApiResult<*>
        val requestCode: Int = LeadProfileActivity.REQUEST_CODE_UNUSED
        // kind is fixed at construction; the profile branch below creates a kind 0 instance for
        // the notes LiveData, so both modes can be live at once for one activity.
        when (kind) {
            0 -> {
                // Notes-update mode: the result carries only a success flag, and the text shown
                // comes from the activity rather than from the result.
                when (result.status) {
                    Result.Status.LOADING -> activity.showProgress()
                    Result.Status.SUCCESS -> {

                        // A null or false flag skips the view update but still hides progress
                        // below; data that is not a Boolean throws ClassCastException on the cast.
                        if (result.data as Boolean? == true) {
                            // When the flag is true and leadAccountId is non-empty, that value is
                            // shown in the notes section and copied into notesText.
                            if (activity.leadAccountId.isNotEmpty()) {
                                activity.leadNotes.visibility = View.VISIBLE
                                activity.leadNotesDetail.visibility = View.VISIBLE
                                activity.leadNotesDetail.text = activity.leadAccountId
                                activity.notesText = activity.leadAccountId ?: ""
                            }
                        }
                        // Runs after the flag check in every SUCCESS case, so the progress
                        // indicator shown on LOADING is always cleared on success.
                        activity.hideProgress()
                    }
                    Result.Status.ERROR -> {
                        activity.hideProgress()
                        // The title is the literal "Alert"; the message may be null when the
                        // result has no error object.
                        activity.showAlert("Alert", result.error?.message)
                    }
                }
            }
            else -> {

                // Profile mode: SUCCESS data must be a non-null LeadProfileData, and every section
                // below is set either visible with content or GONE so stale content from an
                // earlier result does not remain.
                when (result.status) {
                    Result.Status.LOADING -> activity.showProgress()
                    Result.Status.SUCCESS -> {
                        // The double bang and cast throw when SUCCESS arrives with null data or
                        // data of another type; the value is stored on the activity before
                        // rendering starts.
                        activity.leadProfileData = result.data!! as LeadProfileData
                        // The label l5 lets the questions check further down leave this whole
                        // block with return@l5 while still reaching hideProgress after it.
                        run l5@{
                            activity.leadProfileData?.let {

                                // With no lead object nothing below runs; the views keep whatever
                                // they showed before and only progress is hidden.
                                it.lead?.let { lead ->
                                    if (lead.stars?.isNotEmpty() == true) {
                                        // Only the first character of stars is parsed, so "4.5"
                                        // gives 4f and "35" gives 3f; a first character that is
                                        // not part of a number makes toFloat throw
                                        // NumberFormatException.
                                        activity.leadRating.rating = lead.stars?.substring(0, 1)
                                            ?.toFloat()!!
                                    } else {
                                        activity.leadRating.rating = 0f
                                    }
                                    // The change listener is attached after the rating is set, so
                                    // setting the initial value from the lead does not go through
                                    // LeadProfileRatingListener.
                                    activity.leadRating.onRatingBarChangeListener =
                                        LeadProfileRatingListener(activity)

                                    // One FloatRef is handed to both the touch listener and the
                                    // RatingRefUpdater below, so the two share a single mutable
                                    // float across touch events and ratings results.
                                    val rating = Ref.FloatRef()
                                    activity.leadRating.setOnTouchListener(
                                        LeadTouchListener(
                                            activity,
                                            rating,
                                            1
                                        )
                                    )
                                    // A new observer on ratingsResult is added on every profile
                                    // success, each holding its own FloatRef together with the
                                    // touch listener set just above.
                                    activity.viewModel.ratingsResult.observe(
                                        activity,
                                        FunctionObserver(
                                            2,
                                            RatingRefUpdater(
                                                3,
                                                activity,
                                                rating
                                            )
                                        )
                                    )

                                    // A null or empty photo URL hides the picture instead of
                                    // leaving the previous image visible.
                                    if (!lead.photoURL.isNullOrEmpty()) {
                                        activity.leadProfilePic.visibility = View.VISIBLE
                                        // imageLoaderHelper must be set on the activity before a
                                        // lead with a photo arrives, or the double bang throws.
                                        activity.imageLoaderHelper!!.displayImageWithOptions(
                                            activity.leadProfilePic,
                                            lead.photoURL,
                                            activity.displayImageOptions
                                        )
                                    } else {
                                        activity.leadProfilePic.visibility = View.GONE
                                    }

                                    // The name text is built by g_2.m from fulln, pronouns and the
                                    // current text size of leadName, so it is read after the view
                                    // has its size.
                                    val fullName = g_2.m(
                                        lead.fulln,
                                        lead.pronouns,
                                        activity.leadName.textSize
                                    )

                                    // An empty result hides the name view entirely rather than
                                    // showing a blank line.
                                    if (fullName.isEmpty()) {
                                        activity.leadName.visibility = View.GONE
                                    } else {
                                        activity.leadName.text = fullName
                                        activity.leadName.visibility = View.VISIBLE
                                    }

                                    // Position and organisation each follow the same rule: shown
                                    // with text when non-empty, otherwise GONE.
                                    if (!lead.pos.isNullOrEmpty()) {
                                        activity.leadDesignation.text = lead.pos
                                        activity.leadDesignation.visibility = View.VISIBLE
                                    } else {
                                        activity.leadDesignation.visibility = View.GONE
                                    }

                                    if (lead.org?.isNotEmpty() == true) {
                                        activity.leadWork.text = lead.org
                                        activity.leadWork.visibility = View.VISIBLE
                                    } else {
                                        activity.leadWork.visibility = View.GONE
                                    }

                                    // Builds "city, state" from whichever parts are present.
                                    // Example: city "Austin", state "TX" gives "Austin, TX"; city
                                    // "  ", state "TX" gives "TX"; city "Austin", state null or
                                    // blank gives "Austin".
                                    var city_state: String = lead.city.orEmpty()
                                    val state: String? = lead.state
                                    // A city of only whitespace is reset to empty so it neither
                                    // shows alone nor gets a comma before the state.
                                    if (city_state.isBlank()) {
                                        city_state = ""
                                    }
                                    // A null state gives null == false, which is false, so null
                                    // and blank states are both skipped.
                                    if (state?.isBlank() == false) {
                                        if (city_state?.isNotEmpty() == true) {
                                            city_state = TextUtil.concat3(city_state, ", ", state)
                                        } else {
                                            city_state = state
                                        }
                                    }
                                    // The place row is hidden when neither city nor state yielded
                                    // text.
                                    if (!city_state.isNullOrEmpty()) {
                                        activity.leadPlace.text = city_state
                                        activity.leadPlace.visibility = View.VISIBLE
                                    } else {
                                        activity.leadPlace.visibility = View.GONE
                                    }
                                    // Each of the three links is shown only when non-empty and
                                    // fully matching Patterns.WEB_URL, since matches() tests the
                                    // whole string; a null value falls to the run branch and hides
                                    // the view.
                                    lead.lin?.let { linkedInURL ->
                                        if (linkedInURL.isNotEmpty() && Patterns.WEB_URL.matcher(
                                                linkedInURL
                                            ).matches()
                                        ) {
                                            activity.leadLinkedin.visibility = View.VISIBLE
                                            activity.leadLinkedin.setOnClickListener {
                                                // The click handler captures this lead's URL;
                                                // LinkedIn passes 2 to onWebURLClick, Twitter 0 and
                                                // the web link 1.
                                                activity.onWebURLClick(linkedInURL, 2)
                                            }
                                        } else {
                                            activity.leadLinkedin.visibility = View.GONE
                                        }
                                    } ?: run {
                                        activity.leadLinkedin.visibility = View.GONE
                                    }

                                    // Same rule as the LinkedIn link, applied to the Twitter value
                                    // and the leadTwitter view.
                                    lead.twitter?.let { twitterURL ->
                                        if (twitterURL.isNotEmpty() && Patterns.WEB_URL.matcher(
                                                twitterURL
                                            ).matches()
                                        ) {
                                            activity.leadTwitter.visibility = View.VISIBLE
                                            activity.leadTwitter.setOnClickListener {
                                                activity.onWebURLClick(twitterURL, 0)
                                            }
                                        } else {
                                            activity.leadTwitter.visibility = View.GONE
                                        }
                                    } ?: run {
                                        activity.leadTwitter.visibility = View.GONE
                                    }

                                    // Same rule again for the web value, which drives the
                                    // leadPresentation view.
                                    lead.web?.let { webURL ->
                                        if (webURL.isNotEmpty() && Patterns.WEB_URL.matcher(webURL)
                                                .matches()
                                        ) {
                                            activity.leadPresentation.visibility = View.VISIBLE
                                            activity.leadPresentation.setOnClickListener {
                                                activity.onWebURLClick(webURL, 1)
                                            }
                                        } else {
                                            activity.leadPresentation.visibility = View.GONE
                                        }
                                    } ?: run {
                                        activity.leadPresentation.visibility = View.GONE
                                    }

                                    // The contact block is shown when d_2.y is true for at least
                                    // one of cell, office or email; each row inside is then
                                    // decided by the same test on its own value.
                                    if (d_2.y(lead.cell) ||
                                        d_2.y(lead.office) ||
                                        d_2.y(lead.email)
                                    ) {
                                        activity.llContactInformation.visibility = View.VISIBLE

                                        if (d_2.y(lead.cell)) {
                                            activity.leadCellPhone.visibility = View.VISIBLE
                                            // The number is inserted into the cell_phone_with_arg
                                            // string resource through String.format, so the
                                            // resource must hold a format placeholder for it.
                                            val leadCellPhone = String.format(
                                                activity.getString(R.string.cell_phone_with_arg),
                                                lead.cell
                                            )
                                            activity.leadCellPhone.text = leadCellPhone
                                        } else {
                                            activity.leadCellPhone.visibility = View.GONE
                                        }

                                        // Office phone uses its own string resource in the same
                                        // way as the cell row above.
                                        if (d_2.y(lead.office)) {
                                            activity.leadOfficePhone.visibility = View.VISIBLE
                                            val leadOfficePhone = String.format(
                                                activity.getString(R.string.office_phone_with_arg),
                                                lead.office
                                            )
                                            activity.leadOfficePhone.text = leadOfficePhone
                                        } else {
                                            activity.leadOfficePhone.visibility = View.GONE
                                        }
                                        // Email is set as plain text with no format resource.
                                        if (d_2.y(lead.email)) {
                                            activity.leadEmail.visibility = View.VISIBLE
                                            activity.leadEmail.setText(lead.email)
                                        } else {
                                            activity.leadEmail.visibility = View.GONE
                                        }
                                    } else {
                                        // With all three values failing the test, the whole block
                                        // is hidden and the individual rows keep their earlier
                                        // state.
                                        activity.llContactInformation.visibility = View.GONE
                                    }

                                    // A non-empty bio shows both the title and the detail;
                                    // otherwise both are hidden together.
                                    if (lead.bio?.isNotEmpty() == true) {
                                        activity.leadBiographyDetail.visibility = View.VISIBLE
                                        activity.leadBiographyTitle.visibility = View.VISIBLE
                                        // From API 24 HtmlCompat with legacy mode parses the HTML;
                                        // older devices use the single-argument Html.fromHtml.
                                        activity.leadBiographyDetail.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                            HtmlCompat.fromHtml(
                                                lead.bio!!, HtmlCompat.FROM_HTML_MODE_LEGACY
                                            )
                                        } else {
                                            Html.fromHtml(lead.bio)
                                        }
                                    } else {
                                        activity.leadBiographyDetail.visibility = View.GONE
                                        activity.leadBiographyTitle.visibility = View.GONE
                                    }

                                    // Lead notes fill the notes section and are also kept in
                                    // notesText; a null or empty value hides both note views.
                                    if (lead.notes?.isNotEmpty() == true) {
                                        activity.leadNotes.visibility = View.VISIBLE
                                        activity.leadNotesDetail.visibility = View.VISIBLE
                                        activity.leadNotesDetail.text = lead.notes
                                        activity.notesText = lead.notes ?: ""
                                    } else {
                                        activity.leadNotesDetail.visibility = View.GONE
                                        activity.leadNotes.visibility = View.GONE
                                    }

                                    // Ribbon ids come from the locally stored AppUser with the
                                    // same accountID; a null accountID, no matching user or a null
                                    // ribbonIDs field each give an empty list.
                                    val ribbonIdArray: List<String> = when (lead.accountID) {
                                        null -> ArrayList()
                                        else -> {
                                            val filterMap = PresentationFilter()
                                            filterMap.putParam("accountID", lead.accountID)
                                            val appUserSource = AppUserDaoSource(activity.applicationContext)
                                            // findFirst returns at most one user for the accountID
                                            // filter, and the result is cast to AppUser? so a
                                            // missing row becomes null.
                                            val results = appUserSource.findFirst(filterMap) as AppUser?
                                            results?.ribbonIDs?.split(",") ?: ArrayList()
                                        }
                                    }

                                    // The size check only says some entries exist; whether any
                                    // ribbon is drawn is decided later through showLayout.
                                    if (ribbonIdArray.size > 0) {

                                        activity.leadBannerLinearLayout.visibility = View.VISIBLE

                                        // configInfo is refreshed from the application and then
                                        // dereferenced with double bang, so a null config throws
                                        // here.
                                        activity.configInfo = EventScribeApplication.getConfigInfo()
                                        // The ribbon list is built in a fixed order: fun ribbons,
                                        // then professional, then exclusive, each group sorted
                                        // separately by its own RecordComparator.
                                        val eventRibbonList: List<Ribbon> =
                                            activity.configInfo!!.ribbonData.funRibbons
                                                .sortedWith(
                                                    RecordComparator(25)
                                                ).plus(
                                                activity.configInfo!!.ribbonData.professionalRibbons
                                                    .sortedWith(
                                                        RecordComparator(
                                                            26
                                                        )
                                                    )
                                            ).plus(
                                                activity.configInfo!!.ribbonData.exclusiveRibbons
                                                    .sortedWith(
                                                        RecordComparator(
                                                            27
                                                        )
                                                    )
                                            )
                                        // Set to true only when at least one image is added; it
                                        // decides at the end whether the banner stays visible.
                                        var showLayout = false

                                        // The layout was made visible above; this check can still
                                        // be skipped when the config has no ribbons, leaving
                                        // showLayout false so the banner is hidden below.
                                        if (!eventRibbonList.isNullOrEmpty() && !ribbonIdArray.isNullOrEmpty()) {
                                            // Clears images from an earlier result so repeated
                                            // successes do not stack duplicate ribbons.
                                            activity.leadBannerLinearLayout.removeAllViews()
                                            // Images follow the order of eventRibbonList, not the
                                            // order of the user's ids. Example: ids "7,3" with
                                            // sorted fun ribbons 3 then 7 add the image for 3
                                            // first, then 7.
                                            for (ribbon in eventRibbonList) {
                                                val servedId = ribbon.id
                                                val imgUrl = ribbon.imageUrl
                                                for (id in ribbonIdArray) {
                                                    // An id that is not a plain integer, such as " 7"
                                                    // or an empty entry, matches no ribbon. A repeated id
                                                    // adds the same ribbon image once for each time it
                                                    // appears.
                                                    if (id.toIntOrNull() == servedId) {
                                                        // Inflated with the banner as parent but not
                                                        // attached, so the layout params come from the
                                                        // banner; the view is attached by addView below.
                                                        val imageView = activity.layoutInflater.inflate(R.layout.app_user_ribbon, activity.leadBannerLinearLayout, false) as ImageView
                                                        // Glide loads the ribbon image asynchronously into
                                                        // the view; the view is added before the image
                                                        // arrives.
                                                        Glide.with(activity).load(imgUrl).into(imageView)
                                                        // The bottom padding is given in raw pixels, not dp.
                                                        imageView.setPadding(0, 0, 0, 30)
                                                        activity.leadBannerLinearLayout.addView(imageView)
                                                        showLayout = true
                                                    }
                                                }
                                            }
                                        }

                                        // Hides the banner when no id matched any configured
                                        // ribbon, even though it was set visible above.
                                        if (!showLayout) {
                                            activity.leadBannerLinearLayout.visibility =
                                                View.GONE
                                        }
                                    } else {
                                        activity.leadBannerLinearLayout.visibility = View.GONE
                                    }

                                    // A null tag list hides the tag list through the run branch; a
                                    // non-null one is handed to a fresh LeadTagAdapter.
                                    lead.tags?.let { leadTags ->
                                        LeadTagAdapter().run {
                                            setupTags(leadTags, true)
                                            // return@let leaves only the let lambda, which then
                                            // yields Unit, so the ?: run branch does not also run
                                            // and execution continues with the notes observer
                                            // below.
                                            if (items.isEmpty()) {
                                                activity.rentaTra.visibility = View.GONE
                                                return@let
                                            }
                                            activity.rentaTra.visibility = View.VISIBLE
                                            // Tags are displayed read-only in this screen, and
                                            // headers use the white colour resource.
                                            clickable = false
                                            headerTextColor =
                                                activity.resources.getColor(R.color.white, null)
                                            // The grid has 100 spans, and TagSpanLookup tells the
                                            // grid how many of those each adapter position takes,
                                            // which lets tags of different widths share rows.
                                            GridLayoutManager(activity, 100).apply {
                                                spanSizeLookup = TagSpanLookup(
                                                    this@run,
                                                    0
                                                )
                                                // The layout manager and adapter are set after the
                                                // span lookup so the first layout pass already uses
                                                // it.
                                                activity.rentaTra.setHasFixedSize(true)
                                                activity.rentaTra.layoutManager = this
                                                activity.rentaTra.adapter = this@run
                                            }
                                        }
                                    } ?: run {
                                        activity.rentaTra.visibility = View.GONE
                                    }
                                    // Another observer for notes updates is registered on every
                                    // profile success, using kind 0 so the notes branch at the top
                                    // of this method handles those results.
                                    activity.viewModel.notesResult.observe(
                                        activity,
                                        FunctionObserver(
                                            2,
                                            LeadProfileObserver(
                                                activity,
                                                0
                                            )
                                        )
                                    )

                                    //questions

                                    val questions: List<Question>? = it?.questions as List<Question>?
                                    val answers: List<LeadAnswer>? = lead.leadAnswerList
                                    // Old question views are removed before the empty check, so a
                                    // result without questions or answers leaves the section empty
                                    // as well as hidden.
                                    activity.llQuestions.removeAllViews()
                                    // When either list is null or empty, return@l5 exits the whole
                                    // rendering block early; hideProgress after the block still
                                    // runs.
                                    if (questions == null || questions.isEmpty()
                                        || answers == null || answers.isEmpty()
                                    ) {
                                        activity.llQuestions.visibility = View.GONE
                                        return@l5
                                    }

                                    // After the guard above both lists are non-empty, so this
                                    // condition always holds here.
                                    if (questions.isNotEmpty()
                                        && answers.isNotEmpty()
                                    ) {
                                        var hasQuestions: Boolean = false
                                        // Stops at the first question with any answer. Example:
                                        // three questions where only the second has answers sets
                                        // hasQuestions on the second pass and skips the third.
                                        for (question in questions) {
                                            val answersForQues: List<String?>? =
                                                LeadProfileActivity.getAnswersForQuestion(
                                                    question.id,
                                                    answers
                                                )
                                            if (!answersForQues.isNullOrEmpty()) {
                                                hasQuestions = true
                                                break
                                            }
                                        }

                                        // Without any answered question the section is hidden;
                                        // with one or more, the heading and every question title
                                        // are added.
                                        if (hasQuestions) {
                                            activity.llQuestions.visibility = View.VISIBLE
                                            // add question heading

                                            val tvQuesHeading = TextView(activity)
                                            // The heading fills the width and uses medium_text in
                                            // pixels read from resources, so it scales with the
                                            // dimension resource, not with setTextSize's default
                                            // sp unit.
                                            val quesHeadingParams = LinearLayout.LayoutParams(
                                                ViewGroup.LayoutParams.MATCH_PARENT,
                                                ViewGroup.LayoutParams.WRAP_CONTENT
                                            )
                                            // no margin for heading
                                            tvQuesHeading.layoutParams = quesHeadingParams
                                            tvQuesHeading.text =
                                                activity.getString(R.string.questions)
                                            tvQuesHeading.setTextColor(ContextCompat.getColor(activity,
                                                R.color.white)
                                            )
                                            tvQuesHeading.setTypeface(null, Typeface.BOLD)
                                            tvQuesHeading.setTextSize(
                                                TypedValue.COMPLEX_UNIT_PX,
                                                activity.resources.getDimension(R.dimen.medium_text)
                                            )

                                            activity.llQuestions.addView(tvQuesHeading)

                                            // add individual questions

                                            if (!questions.isNullOrEmpty()) {

                                                // Every question title is added, including questions
                                                // that have no answers; only the answer views depend
                                                // on getAnswersForQuestion below.
                                                for (question in questions) {
                                                    // show question

                                                    val tvQues = TextView(activity)
                                                    val quesParams = LinearLayout.LayoutParams(
                                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                                        ViewGroup.LayoutParams.WRAP_CONTENT
                                                    )
                                                    // 18 dp is converted to pixels for the current
                                                    // display density and truncated; at density 2.0 this
                                                    // gives 36 px above each question.
                                                    quesParams.topMargin =
                                                        TypedValue.applyDimension(
                                                            TypedValue.COMPLEX_UNIT_DIP,
                                                            18F,
                                                            activity.resources.displayMetrics
                                                        )
                                                            .toInt()
                                                    tvQues.layoutParams = quesParams
                                                    tvQues.text = question.title
                                                    tvQues.setTextColor(ContextCompat.getColor(activity,
                                                        R.color.white)
                                                    )
                                                    tvQues.setTypeface(null, Typeface.BOLD)
                                                    activity.llQuestions.addView(tvQues)

                                                    if (!answers.isNullOrEmpty()) {
                                                        // Answers are looked up again per question; the
                                                        // earlier loop only decided whether the section
                                                        // shows.
                                                        var answersForQues: List<String>? =
                                                            LeadProfileActivity.getAnswersForQuestion(
                                                                question.id,
                                                                answers
                                                            )

                                                        // A null or empty answer list adds nothing under the
                                                        // title.
                                                        if (!answersForQues.isNullOrEmpty()) {
                                                            // show answers

                                                            answersForQues?.let { answerList ->
                                                                val isList =
                                                                    answerList.size > 1

                                                                // Two or more answers are drawn as a bulleted list,
                                                                // one view each; a single answer is drawn as plain
                                                                // text with the same margins.
                                                                if (isList) {
                                                                    // show answers as list
                                                                    for (answer in answerList) {
                                                                        val tvAns =
                                                                            TextView(activity)
                                                                        val ansParams =
                                                                            LinearLayout.LayoutParams(
                                                                                ViewGroup.LayoutParams.MATCH_PARENT,
                                                                                ViewGroup.LayoutParams.WRAP_CONTENT
                                                                            )
                                                                        // Answers sit 3 dp below the previous line and are
                                                                        // indented 15 dp; at density 2.0 that is 6 px and 30
                                                                        // px.
                                                                        ansParams.topMargin =
                                                                            TypedValue.applyDimension(
                                                                                TypedValue.COMPLEX_UNIT_DIP,
                                                                                3F,
                                                                                activity.resources.displayMetrics
                                                                            )
                                                                                .toInt()
                                                                        ansParams.leftMargin =
                                                                            TypedValue.applyDimension(
                                                                                TypedValue.COMPLEX_UNIT_DIP,
                                                                                15F,
                                                                                activity.resources.displayMetrics
                                                                            )
                                                                                .toInt()
                                                                        tvAns.layoutParams =
                                                                            ansParams
                                                                        tvAns.setTextColor(ContextCompat.getColor(activity,
                                                                            R.color.white)
                                                                        )
                                                                        // Each entry is prefixed with a bullet and a space,
                                                                        // e.g. "Yes" becomes "• Yes".
                                                                        tvAns.text = "• " + answer
                                                                        activity.llQuestions.addView(
                                                                            tvAns
                                                                        )
                                                                    }
                                                                } else {
                                                                    // show single answer
                                                                    val tvAns =
                                                                        TextView(activity)
                                                                    val ansParams =
                                                                        LinearLayout.LayoutParams(
                                                                            ViewGroup.LayoutParams.MATCH_PARENT,
                                                                            ViewGroup.LayoutParams.WRAP_CONTENT
                                                                        )
                                                                    ansParams.topMargin =
                                                                        TypedValue.applyDimension(
                                                                            TypedValue.COMPLEX_UNIT_DIP,
                                                                            3F,
                                                                            activity.resources.displayMetrics
                                                                        )
                                                                            .toInt()
                                                                    ansParams.leftMargin =
                                                                        TypedValue.applyDimension(
                                                                            TypedValue.COMPLEX_UNIT_DIP,
                                                                            15F,
                                                                            activity.resources.displayMetrics
                                                                        )
                                                                            .toInt()
                                                                    tvAns.layoutParams =
                                                                        ansParams
                                                                    tvAns.setTextColor(ContextCompat.getColor(activity,
                                                                        R.color.white)
                                                                    )
                                                                    // With exactly one answer, first() is that answer
                                                                    // and no bullet is added.
                                                                    tvAns.text = answerList.first()
                                                                    activity.llQuestions.addView(
                                                                        tvAns
                                                                    )
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        } else {
                                            // Reached when both lists have entries but no question
                                            // has a matching answer.
                                            activity.llQuestions.visibility = View.GONE
                                        }
                                    }
                                }
                            }
                        }
                        // Runs after the l5 block in every SUCCESS case, including the early
                        // return from the questions check, so progress never stays visible after a
                        // successful load.
                        activity.hideProgress()
                    }
                    Result.Status.ERROR -> {
                        // Same error handling as notes mode: progress is hidden first, then an
                        // alert with the title "Alert" and the error's message shows.
                        activity.hideProgress()
                        activity.showAlert("Alert", result.error?.message)
                    }
                }
            }
        }
    }
}
