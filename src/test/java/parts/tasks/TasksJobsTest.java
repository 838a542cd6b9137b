package parts.tasks;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.bmi.BodyMassIndexActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import parts.EventFixture;

/** Jobs of part tasks, each started as its screen is opened, with a chosen, logged-in event. */
@RunWith(RobolectricTestRunner.class)
public class TasksJobsTest {

    @Before
    public void event() throws Exception {
        EventFixture.load(RuntimeEnvironment.getApplication());
    }

    /** Job 126: weight and height in standard units give the BMI on the screen. */
    @Test
    public void bmiCalculatorShowsTheIndex() {
        BodyMassIndexActivity screen = Robolectric.buildActivity(BodyMassIndexActivity.class).setup().get();
        ((android.widget.EditText) screen.findViewById(R.id.weight_et)).setText("150");
        ((android.widget.EditText) screen.findViewById(R.id.height_et)).setText("65");
        screen.findViewById(R.id.calculate_btn).performClick();
        assertEquals("25", ((android.widget.TextView) screen.findViewById(R.id.results_tv)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.body_mass_table_btn).getVisibility());
    }

    /** Job 126: an empty field is refused with the invalid-numbers message and no result. */
    @Test
    public void bmiCalculatorRefusesAnEmptyField() {
        BodyMassIndexActivity screen = Robolectric.buildActivity(BodyMassIndexActivity.class).setup().get();
        ((android.widget.EditText) screen.findViewById(R.id.weight_et)).setText("70");
        screen.findViewById(R.id.calculate_btn).performClick();
        assertEquals("", ((android.widget.TextView) screen.findViewById(R.id.results_tv)).getText().toString());
        assertEquals(screen.getString(R.string.invalid_bmi_numbers), ShadowToast.getTextOfLatestToast());
    }
}
