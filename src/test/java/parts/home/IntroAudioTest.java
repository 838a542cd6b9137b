/*
 * Checks that IntroAudioService keeps an intro URL from one start command and plays it on a later
 * one. A first service instance gets the URL in the uriExtra extra and must not build a player. A
 * second instance, started with the playMe extra, must build a player whose data source is that
 * same URL. Without a kept URL, the playMe start leaves the player null and the service stops
 * itself.
 */
package parts.home;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.velnevio.mydefaultpname.service.IntroAudioService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.robolectric.Shadows.shadowOf;

/** The intro audio kept from the config plays on the first home visit. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IntroAudioTest {
    /**
     * The test registers media info for this source with Robolectric's ShadowMediaPlayer before
     * any service starts, so the shadow player knows the source when the service sets it.
     */
    private static final String URL = "http://cdn.example/intro.mp3";

    /**
     * Builds an explicit intent for the service with one string extra, using the Robolectric
     * application as the context.
     */
    private static Intent intent(String key, String value) {
        return new Intent(RuntimeEnvironment.getApplication(), IntroAudioService.class).putExtra(key, value);
    }

    @Test
    public void keptIntroPlaysWhenHomeAsks() {
        // MediaInfo takes a 1000 ms duration and a 0 ms preparation delay, so the shadow player
        // can prepare this source at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Flags 0 and start id 1; this is the config start, which only hands over the URL.
        IntroAudioService config = Robolectric.buildService(IntroAudioService.class, intent("uriExtra", URL)).create().startCommand(0, 1).get();
        assertNull(config.player);
        // A separate service instance with start id 2, so the URL can only reach it through what
        // the first instance stored.
        IntroAudioService home = Robolectric.buildService(IntroAudioService.class, intent("playMe", "playMe")).create().startCommand(0, 2).get();
        assertNotNull(home.player);
        assertTrue(shadowOf(home.player).getDataSource().equals(DataSource.toDataSource(URL)));
    }

    @Test
    public void withoutAKeptIntroNothingPlays() {
        // No uriExtra start runs first in this test, so the service has no URL to play.
        IntroAudioService home = Robolectric.buildService(IntroAudioService.class, intent("playMe", "playMe")).create().startCommand(0, 1).get();
        assertNull(home.player);
        assertTrue(shadowOf(home).isStoppedBySelf());
    }
}
