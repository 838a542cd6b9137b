/*
 * Puts TaskCheckListener on a bare RadioButton and checks its end compound drawable as the button
 * is checked and then unchecked. The test runs under a plain Application, so the app's own
 * application class is not created.
 */
package parts.tasks;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import taskrows.TaskCheckListener;

/** A task's chosen answer shows a check mark at its end; the others show none. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TaskCheckMarkTest {
    @Test
    public void checkedAnswerShowsTheMarkAndUncheckedClearsIt() {
        RadioButton answer = new RadioButton(RuntimeEnvironment.getApplication());
        answer.setOnCheckedChangeListener(new TaskCheckListener());
        answer.setChecked(true);
        // Index 2 of getCompoundDrawables is the right-hand drawable.
        assertNotNull(answer.getCompoundDrawables()[2]);
        answer.setChecked(false);
        assertNull(answer.getCompoundDrawables()[2]);
    }
}
