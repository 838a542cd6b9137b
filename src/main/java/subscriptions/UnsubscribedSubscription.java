/*
 * A subscription that always reports itself unsubscribed and whose unsubscribe does nothing.
 */
package subscriptions;

import rx.Subscription;

public final class UnsubscribedSubscription implements Subscription {
    @Override
    public boolean isUnsubscribed() {
        return true;
    }

    @Override
    public void unsubscribe() {
    }
}
