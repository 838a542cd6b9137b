/*
 * Stores an intro audio URL in the event config, opens the home twice, and checks that only the
 * first opening starts IntroAudioService. Started services are read from the application's shadow
 * queue, which introStarted() drains as it searches.
 */
package parts.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.database.EventDatabaseHelper;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.service.IntroAudioService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import parts.EventFixture;

/** The event's intro audio starts on the first home visit only. */
@RunWith(RobolectricTestRunner.class)
public class HomeIntroAudioTest {
    @Test
    public void introPlaysOnTheFirstHomeVisitOnly() throws Exception {
        EventFixture f = EventFixture.load(RuntimeEnvironment.getApplication());
        f.config.setAudioIntro("https://www.conference.example/intro.mp3");
        EventDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).daoFor(ConfigInfo.class).update(f.config);
        // The cache is cleared so that the home reads the new audio URL.
        EventScribeApplication.clearCachedInfo();

        HomeWallTest.openHome();
        Intent started = introStarted();
        // The service gets the value "playMe" under the key "playMe".
        assertEquals("playMe", started.getStringExtra("playMe"));

        HomeWallTest.openHome();
        // The second openHome builds a new activity, and no intro start is queued for it.
        assertNull(introStarted());
    }

    private static Intent introStarted() {
        // Each getNextStartedService call removes one intent from the queue, so unrelated services
        // are used up and an intro already returned is not seen again.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (IntroAudioService.class.getName().equals(i.getComponent().getClassName())) return i;
        }
        return null;
    }
}
