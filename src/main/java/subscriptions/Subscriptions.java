/*
 * Holds one shared instance of the subscription that is already unsubscribed.
 */
package subscriptions;

public abstract class Subscriptions {
    public static final UnsubscribedSubscription UNSUBSCRIBED;

    static {
        UNSUBSCRIBED = new UnsubscribedSubscription();
    }
}
