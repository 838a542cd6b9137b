/*
 * Checks RetryPolicy as a retryWhen handler on a Flowable that always fails and counts its
 * subscriptions. Time is driven by a TestScheduler that replaces the computation scheduler.
 */
package com.velnevio.mydefaultpname.service;

import static org.junit.Assert.assertEquals;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;
import io.reactivex.rxjava3.subscribers.TestSubscriber;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import kotlin.jvm.internal.Ref;
import org.junit.After;
import org.junit.Test;

public class RetryPolicyTest {
    @After
    public void reset() {
        // Restores the real schedulers, so later tests do not run on this test's virtual clock.
        RxJavaPlugins.reset();
    }

    @Test
    public void retriesThreeTimesFiveSecondsApartThenGivesUp() {
        TestScheduler scheduler = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> scheduler);
        AtomicInteger calls = new AtomicInteger();
        // The supplier runs once per subscription, so calls counts the first attempt plus each
        // retry.
        TestSubscriber<Object> subscriber = Flowable.error(() -> {
            calls.incrementAndGet();
            return new IllegalStateException("offline");
        }).retryWhen(new RetryPolicy(new Ref.IntRef())).test();

        assertEquals(1, calls.get());
        scheduler.advanceTimeBy(4999, TimeUnit.MILLISECONDS);
        assertEquals(1, calls.get());
        scheduler.advanceTimeBy(1, TimeUnit.MILLISECONDS);
        assertEquals(2, calls.get());
        // Ten more seconds bring the retries at 10 s and 15 s, which makes four calls. The policy
        // then stops, and the error reaches the subscriber.
        scheduler.advanceTimeBy(10, TimeUnit.SECONDS);
        assertEquals(4, calls.get());
        subscriber.assertError(Exception.class);
    }
}
