package parts.leads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadquestions.LeadQuestionsActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import parts.HomeScreen;
import stubs.server.StandInServer;

/**
 * The profile's questions button opens the exhibitor's qualifying questions for the lead;
 * a chosen answer is sent; saving with a required question unanswered is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class LeadQuestionsTest {
    private StandInServer server;

    @BeforeClass
    public static void trust() throws Exception {
        HomeScreen.trust();
    }

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    /**
     * Reuses openProfile, so the questions screen receives the same lead L2 that the list's first
     * row carries.
     */
    static LeadQuestionsActivity openQuestions(Application app) throws Exception {
        Intent intent = LeadHome.tap(LeadProfileTest.openProfile(app), 2);
        assertEquals(LeadQuestionsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("L2", intent.getStringExtra("LeadAccountID"));
        LeadQuestionsActivity questions = Robolectric.buildActivity(LeadQuestionsActivity.class, intent).setup().get();
        LeadListTest.settle(30);
        return questions;
    }

    /**
     * Finds an answer by its visible text anywhere under root and fails unless exactly one view
     * matches, so a text shared by two answers is caught instead of clicking the wrong one.
     */
    static View option(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any text containing the search string, ignoring case, so a
        // longer label holding it counts as a match too.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(text, 1, found.size());
        return found.get(0);
    }

    @Test
    public void chosenAnswerIsSent() throws Exception {
        server = LeadHome.server();
        LeadQuestionsActivity questions = openQuestions(RuntimeEnvironment.getApplication());
        View root = questions.getWindow().getDecorView();
        assertTrue(HomeScreen.texts(root).contains("Budget?"));
        option(root, "10k-50k").performClick();
        questions.findViewById(R.id.btnSave).performClick();
        LeadListTest.settle(30);
        String sent = HomeScreen.requests(server.dataDir());
        assertTrue(sent, sent.contains("questionPush2023-03.asp") && sent.contains("10k-50k"));
        // isFinishing shows that save closed the screen once the answer was sent.
        assertTrue(questions.isFinishing());
    }

    @Test
    public void requiredQuestionUnansweredIsRefused() throws Exception {
        server = LeadHome.server();
        LeadQuestionsActivity questions = openQuestions(RuntimeEnvironment.getApplication());
        questions.findViewById(R.id.btnSave).performClick();
        LeadListTest.settle(10);
        assertFalse(questions.isFinishing());
        // An empty request log means the refusal happened on the device before any call was made.
        assertEquals("", HomeScreen.requests(server.dataDir()));
    }
}
