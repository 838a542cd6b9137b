/*
 * Checks the retry schedule RetryWhenFunction gives a failing Flowable. The computation scheduler
 * is swapped for a TestScheduler, so the retry delays run on virtual time. A counter in the error
 * supplier records each subscription, because Flowable.error calls its supplier once for every
 * subscribe.
 */
package parts.sync;

import static org.junit.Assert.assertEquals;

import com.velnevio.mydefaultpname.repository.RetryWhenFunction;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;
import io.reactivex.rxjava3.subscribers.TestSubscriber;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import kotlin.jvm.internal.Ref;
import org.junit.After;
import org.junit.Test;

/** The event token request (EventTokenRepository): a failed request is tried again three times, a second apart. */
public class EventTokenTest {
    @After
    public void reset() {
        // Undoes the scheduler handler swap, so later tests get the real computation scheduler
        // again.
        RxJavaPlugins.reset();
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

        // At 999 ms only the first, immediate subscription has happened; the first retry is due at
        // exactly 1000 ms.
        scheduler.advanceTimeBy(999, TimeUnit.MILLISECONDS);
        assertEquals(1, calls.get());
        scheduler.advanceTimeBy(1, TimeUnit.MILLISECONDS);
        assertEquals(2, calls.get());
        // Retries at 2000 and 3000 ms bring the count to 4. No fifth call comes in the seconds
        // that follow, so the fourth failure reaches the subscriber as the error.
        scheduler.advanceTimeBy(10, TimeUnit.SECONDS);
        assertEquals(4, calls.get());
        subscriber.assertError(IllegalStateException.class);
    }
}
