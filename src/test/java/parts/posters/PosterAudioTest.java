package parts.posters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.velnevio.mydefaultpname.posters.PosterPlayerListener;
import com.velnevio.mydefaultpname.posters.PosterPlayerService;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import events.AudioErrorEvent;
import events.AudioStopEvent;

/** Job 66: the poster audio player's "ready" reactions on the event bus. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PosterAudioTest {

    private final List<Object> posted = new ArrayList<>();

    @Subscribe
    public void onEvent(AudioErrorEvent e) { posted.add(e); }

    @Subscribe
    public void onEvent(AudioStopEvent e) { posted.add(e); }

    @Before
    public void register() { EventBus.getDefault().register(this); }

    @After
    public void unregister() { EventBus.getDefault().unregister(this); }

    @Test
    public void readyAudioMarksTheServiceAndTellsTheScreen() {
        PosterPlayerService service = new PosterPlayerService();
        new PosterPlayerListener(service, 0).onReady();
        assertTrue(service.getAudioReady());
        assertEquals(1, posted.size());
        assertTrue(posted.get(0) instanceof AudioErrorEvent);
    }

    @Test(expected = NullPointerException.class)
    public void startingWithoutAPlayerFails() {
        new PosterPlayerListener(new PosterPlayerService(), 2).onReady();
    }
}
