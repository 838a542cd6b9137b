/*
 * Opens the survey question screen for the row's presentation, passing its PresentationData under
 * the "presentation" extra, when the survey id passes the d_2.y check. Otherwise it shows a long
 * toast saying no survey is available.
 */
package app.menu3;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.surveys.questions.QuestionDisplayActivity;

public final class SurveyClickListener implements View.OnClickListener {
    public final PresenterMenuItem host;

    public SurveyClickListener(PresenterMenuItem host) {
        this.host = host;
    }

    /** Opens the presentation survey, if the presentation has one. */
    @Override
    public void onClick(View v) {
        SecondaryMenuItem h = host;
        // presentation and its PresentationData are dereferenced unchecked, so this row needs a
        // presentation with data.
        if (com.bumptech.glide.d_2.y(h.presentation.getPresentationData().getSid())) {
            Context context = v.getContext();
            PresentationData data = h.presentation.getPresentationData();
            Intent surveyIntent = new Intent(context, QuestionDisplayActivity.class);
            surveyIntent.putExtra("presentation", data);
            context.startActivity(surveyIntent);
        } else {
            Toast.makeText(
                    v.getContext(),
                    "Survey is unavailable for this presentation.",
                    Toast.LENGTH_LONG).show();
        }
    }
}
