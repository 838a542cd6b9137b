package parts.sync;

import static org.junit.Assert.assertEquals;

import app.model.EventTokenEvent;
import com.velnevio.mydefaultpname.json.model.EventTokenResponse;
import com.velnevio.mydefaultpname.repository.EventTokenConsumer;
import com.velnevio.mydefaultpname.repository.RetryWhenFunction;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;
import io.reactivex.rxjava3.subscribers.TestSubscriber;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import kotlin.jvm.internal.Ref;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;

/** The event token request: its retries and what a fetched token posts. */
public class EventTokenTest {
    public final List<Object> posted = new ArrayList<>();

    @Subscribe
    public void onToken(EventTokenEvent event) {
        posted.add(event);
    }

    @After
    public void reset() {
        RxJavaPlugins.reset();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void failedTokenRequestIsRetriedThreeTimesOneSecondApart() {
        TestScheduler scheduler = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> scheduler);
        AtomicInteger calls = new AtomicInteger();
        TestSubscriber<Object> subscriber = Flowable.error(() -> {
            calls.incrementAndGet();
            return new IllegalStateException("offline");
        }).retryWhen(new RetryWhenFunction(new Ref.IntRef(), 1)).test();

        scheduler.advanceTimeBy(999, TimeUnit.MILLISECONDS);
        assertEquals(1, calls.get());
        scheduler.advanceTimeBy(1, TimeUnit.MILLISECONDS);
        assertEquals(2, calls.get());
        scheduler.advanceTimeBy(10, TimeUnit.SECONDS);
        assertEquals(4, calls.get());
        subscriber.assertError(IllegalStateException.class);
    }

    @Test
    public void fetchedTokenIsPostedAsEventTokenEvent() throws Throwable {
        EventBus.getDefault().register(this);
        EventTokenConsumer.TOKEN_SUCCESS.accept(new EventTokenResponse("tok-1", "Bearer", "acc", null, "ev", null, null, null, null, null));
        assertEquals(1, posted.size());
        assertEquals("tok-1", ((EventTokenEvent) posted.get(0)).getAccessToken());
    }

    @Test(expected = NullPointerException.class)
    public void responseWithoutTokenFails() throws Throwable {
        EventTokenConsumer.TOKEN_SUCCESS.accept(new EventTokenResponse(null, null, null, null, null, null, null, null, null, null));
    }
}
