/*
 * Lets the user pick answers to a lead's questions and saves them only when they differ from the
 * stored ones. Loading the "LeadAccountID" extra fills leadQuestionsLiveData. Its observer keeps
 * the stored answers as initialAnswers, sets selectedAnswers, recolors the header and inflates one
 * view per question with its tab-separated options. Tapping an option toggles it in a per-question
 * map and rebuilds selectedAnswers from that map. Save checks each question's minSelects, then
 * compares selectedAnswers with initialAnswers and either sends the selection as JSON or just
 * closes; any updateResult emission closes the screen.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadquestions

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import butterknife.BindView
import butterknife.OnClick
import com.bumptech.glide.e_2
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.architecture.data.mapper.leadjson.Question
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.LeadAnswer
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.LeadQuestionsData
import com.velnevio.mydefaultpname.base.BaseActivity
import com.google.gson.Gson
import androidx.core.content.ContextCompat
import app.di.ViewModelFactory
import androidx.core.graphics.drawable.DrawableCompat
import dagger.android.AndroidInjection
import java.io.Serializable
import javax.inject.Inject
import leadquestions.LeadQuestionsViewModel

class LeadQuestionsActivity : BaseActivity() {

    //region BindView
    @BindView(R.id.header)
    lateinit var header: ConstraintLayout

    @BindView(R.id.llQuestions)
    lateinit var llQuestions: LinearLayout

    @BindView(R.id.btnSave)
    lateinit var btnSave: TextView

    @BindView(R.id.loading)
    lateinit var loading: LinearLayout

    @OnClick(R.id.btnCancel)
    fun onCancelBtnClick() {
        finish()
    }

    @OnClick(R.id.btnSave)
    fun onSaveBtnClick() {

        var minValid = true
        // Step 1: Validate min selections
        for (i in 0 until llQuestions.childCount) {
            val questionLayout = llQuestions.getChildAt(i)
            // Each child of llQuestions carries its Question as the view tag, set in
            // updateUIWithQuestions, so this cast depends on every child being such a question
            // view.
            val question = questionLayout.tag as Question
            // Every question is re-highlighted before any early return, so all failing questions
            // turn red, not only the first.
            highlightIfInvalid(question)
            val minSelects = question.minSelects
            if (minSelects != null && minSelects > 0) {
                val answers = getAnswersForQuestion(question.id, selectedAnswers)
                // For example, minSelects 2 with one option chosen fails. A null or zero
                // minSelects is never checked.
                if (answers.size < minSelects) {
                    minValid = false
                }
            }
        }
        minSelectValidationPassed = minValid
        if (!minValid) {
            e_2.v(this, "The questions highlighted in red need attention before saving")
            return
        }

        // Step 2: Check if any answers changed
        var hasChanged = false
        for (qData in leadQuestionsData.questions) {
            val qId = qData.id
            val selected = getAnswersForQuestion(qId, selectedAnswers)
            val initial = getAnswersForQuestion(qId, initialAnswers)

            // Uses a size check plus containsAll. Selected [A, B] against initial [A] differs in
            // size, and [B] against [A] fails containsAll; both count as changed.
            if (selected.size != initial.size || !selected.containsAll(initial)) {
                hasChanged = true
                break
            }
        }

        // Step 3: Save only if changed
        if (hasChanged) {

            // The whole selection is sent as JSON, one entry per question including empty ones.
            // The !! throws if the lead has no accountID. The screen closes only when updateResult
            // emits.
            viewModel.updateLeadAnswers(leadQuestionsData.lead.accountID!!, Gson().toJson(selectedAnswers))
        } else {
            finish()
        }
    }
    //endregion

    //region Properties and Initialization
    private lateinit var viewModel: LeadQuestionsViewModel
    private lateinit var leadQuestionsData: LeadQuestionsData
    /**
     * Holds one LeadAnswer per question. Save validates and sends this list, and it is written to
     * the saved state.
     */
    private var selectedAnswers: List<LeadAnswer> = emptyList()
    private val selectedAnswersKey = "selectedAnswerList"
    private val minSelectValidationKey = "isMinSelectValidationPassed"
    /**
     * Snapshot of the stored answers, used only to decide whether save has anything to send.
     */
    private var initialAnswers: List<LeadAnswer> = emptyList()
    /**
     * Written by save, and kept across recreation through the saved state bundle.
     */
    private var minSelectValidationPassed: Boolean = true

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    //endregion

    //region Override Functions
    fun showLoading() {
        if (!isDestroyed && !isFinishing)
            loading.visibility = View.VISIBLE
    }

    fun hideLoading() {
        if (!isDestroyed && !isFinishing)
            loading.visibility = View.INVISIBLE
    }

    override fun setupViews() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState)
        setContentViewAndBind(R.layout.activity_lead_question)
        viewModel = ViewModelProvider(this, viewModelFactory)[LeadQuestionsViewModel::class.java]

        // Captured by the observer below. LiveData delivers to that observer only once the
        // activity is started, so this is already filled from the saved state by the time data
        // arrives.
        var restoredAnswers: List<LeadAnswer>? = null
        viewModel.leadQuestionsLiveData.observe(this, Observer<LeadQuestionsData> {
            leadQuestionsData = it
            initialAnswers = buildAnswers(leadQuestionsData.lead.leadAnswerList)
            // Restored selections take precedence over the lead's stored answers on the first
            // emission only. Clearing the variable makes later emissions start again from the
            // stored answers.
            selectedAnswers = restoredAnswers ?: buildAnswers(leadQuestionsData.lead.leadAnswerList)
            restoredAnswers = null

            applyTheme()
            updateUIWithQuestions()
        })

        viewModel.updateResult.observe(this, Observer<Boolean> {
            finish()
        })

        // On recreation the saved selections are restored and applied when the lead data arrives;
        // the lead is loaded only when no data is already held.
        if (savedInstanceState?.getSerializable(selectedAnswersKey) != null) {
            @Suppress("UNCHECKED_CAST")
            selectedAnswers = savedInstanceState.getSerializable(selectedAnswersKey) as List<LeadAnswer>
            restoredAnswers = selectedAnswers
            minSelectValidationPassed = savedInstanceState.getBoolean(minSelectValidationKey)
        }
        // After a configuration change the view model still holds the data and redelivers it to
        // the observer, so the lead is not fetched again.
        if (viewModel.leadQuestionsLiveData.value == null) {
            intent.getStringExtra("LeadAccountID")?.also {
                viewModel.loadLeadQuestions(it)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved under the same key that onCreate reads back. The cast relies on the list being
        // serializable.
        outState.putSerializable(selectedAnswersKey, selectedAnswers as Serializable)
        outState.putBoolean(minSelectValidationKey, minSelectValidationPassed)
    }
    //endregion

    //region Private Functions
    private fun applyTheme() {
        val count = header.childCount

        for (i in 0..<count) {
            val child = header.getChildAt(i)
            when (child) {
                is TextView -> {
                    child.setTextColor(Color.parseColor(EventScribeApplication.getConfigInfo().also { configInfo = it }.navFgColor))
                }

                is ImageView -> {
                    DrawableCompat.setTint(child.drawable, Color.parseColor(EventScribeApplication.getConfigInfo().also { configInfo = it }.navFgColor))
                }
            }
        }
        header.background = ColorDrawable(Color.parseColor(EventScribeApplication.getConfigInfo().also { configInfo = it }.navBgColor))
    }

    private fun updateUIWithQuestions() {
        // Maps each question id to a mutable copy of its selected option texts; a later entry with
        // the same id overwrites an earlier one. The click listeners below share this map, so it
        // outlives this call.
        val answersByQuestionId = HashMap<Int, ArrayList<String>>()
        selectedAnswers.forEach { selectedAnswer ->
            answersByQuestionId[selectedAnswer.questionId] = ArrayList<String>(selectedAnswer.answers)
        }

        // Views are added in orderNumber order. Each tap rebuilds selectedAnswers in that same
        // order.
        val sortedQuestions = leadQuestionsData.questions.sortedBy { it.orderNumber }
        sortedQuestions.forEach { question ->
            val view = LayoutInflater.from(this)
                .inflate(R.layout.lead_questions_one_question_view, null)
            view.tag = question
            view.findViewById<TextView>(R.id.tvQuestion).text = question.questionText

            val llOptions = view.findViewById<LinearLayout>(R.id.llOptions)
            // Options are the tab-separated parts of answers, so "Yes\tNo" gives two option views.
            // The option text itself is what gets stored as the answer.
            question.answers.split("\t").forEach { option ->
                val optionView = LayoutInflater.from(this)
                    .inflate(R.layout.lead_questions_one_option_view, llOptions, false) as TextView
                optionView.text = option
                llOptions.addView(optionView)
            }
            // The view is attached before highlightIfInvalid runs, because that method finds the
            // view by its tag inside llQuestions.
            llQuestions.addView(view)

            highlightSelectedOptions(llOptions, answersByQuestionId[question.id] ?: arrayListOf())
            highlightIfInvalid(question)

            llOptions.children.forEach { child ->
                if (child is TextView) {
                    child.setOnClickListener { v ->
                        // Toggle selection
                        if (child.currentTextColor == Color.RED || child.currentTextColor == Color.BLACK) {
                            child.setTextColor(ContextCompat.getColor(this, R.color.selection_color))
                            val list = answersByQuestionId.getOrElse(question.id) { arrayListOf<String>() }
                            list.add(child.text.toString())
                            answersByQuestionId[question.id] = list
                        } else {
                            child.setTextColor(ContextCompat.getColor(this, R.color.black))
                            answersByQuestionId[question.id] = answersByQuestionId.getOrElse(question.id) { arrayListOf() }.apply {
                                remove(child.text.toString())
                            }
                        }
                        // Update model immediately
                        selectedAnswers = sortedQuestions.map { q ->
                            val qId = q.id
                            val answers = answersByQuestionId[qId] ?: emptyList()
                            LeadAnswer(qId, ArrayList(answers))
                        }
                    }
                }
            }
        }
    }

    private fun highlightIfInvalid(question: Question) {
        // A null minSelects counts as 0, and such a question is never recolored.
        val minSelects = question.minSelects ?: 0
        if (minSelects > 0) {
            val answers = getAnswersForQuestion(question.id, selectedAnswers)

            // Get the question TextView (first child of the question layout)
            val questionLayout = llQuestions.findViewWithTag<ViewGroup>(question)
            // Relies on the question text being the first child of the question layout.
            val tvQuestion = questionLayout.getChildAt(0) as TextView

            if (answers.size < minSelects) {
                tvQuestion.setTextColor(ContextCompat.getColor(this, R.color.red))
            } else {
                tvQuestion.setTextColor(ContextCompat.getColor(this, R.color.black))
            }
        }
    }
    //endregion

    //region Companion
    companion object {
        const val NO_FLAGS = 0

        /**
         * Returns the answers list of the first LeadAnswer whose questionId matches, as the same
         * list rather than a copy. It returns a new empty list when nothing matches or the list is
         * null. buildAnswers wraps the result in a new ArrayList before storing it.
         */
        fun getAnswersForQuestion(questionId: Int, answers: List<LeadAnswer>?): ArrayList<String> {
            answers?.forEach { answer ->
                if (answer.questionId == questionId) {
                    return answer.answers
                }
            }
            return arrayListOf()
        }
    }

    /**
     * Produces one LeadAnswer per question, in the order of leadQuestionsData.questions, so
     * leadQuestionsData must be set first. For example, questions 1 and 2 with stored answers only
     * for 2 give [(1, []), (2, copy of its answers)].
     */
    private fun buildAnswers(answers: List<LeadAnswer>?): List<LeadAnswer> {
        val questions = leadQuestionsData.questions
        val sortedQuestions = questions

        return ArrayList<LeadAnswer>().apply {
            sortedQuestions.forEach { question ->
                val questionId = question.id
                val answers = getAnswersForQuestion(questionId, answers)
                add(LeadAnswer(questionId, ArrayList(answers)))
            }
        }.toList()
    }

    private fun highlightSelectedOptions(llOptions: LinearLayout, selectedOptions: ArrayList<String>) {
        for (i in 0 until llOptions.childCount) {
            val child = llOptions.getChildAt(i)

            if (child is TextView) {
                val option = child.text.toString()

                // Matching is by exact option text, so a stored answer whose text no longer
                // appears among the options colors nothing.
                if (selectedOptions.contains(option)) {
                    child.setTextColor(ContextCompat.getColor(this, R.color.selection_color))
                } else {
                    child.setTextColor(ContextCompat.getColor(this, R.color.black))
                }
            }
        }
    }
    //endregion
}
