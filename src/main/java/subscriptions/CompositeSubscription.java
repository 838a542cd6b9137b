/*
 * Groups subscriptions so they can be unsubscribed together. add stores a live subscription in a
 * lazily created set, or unsubscribes it at once if the group is already unsubscribed. remove
 * unsubscribes a member only when the set held it. unsubscribe sets the volatile flag and detaches
 * the set under the lock, then unsubscribes each member outside the lock. Each public method
 * checks the flag first without locking and checks it again inside the synchronized block.
 */
package subscriptions;

import java.util.ArrayList;
import java.util.HashSet;

import app.util3.ColorParser;

import rx.Subscription;

public final class CompositeSubscription implements Subscription {
    public volatile boolean unsubscribed;
    public HashSet subscriptions;

    public final void add(Subscription subscription) {
        if (subscription.isUnsubscribed()) {
            return;
        }

        // This is a lock-free fast path. The flag is checked again under the lock because another
        // thread may unsubscribe in between.
        if (unsubscribed) {
            subscription.unsubscribe();
            return;
        }

        synchronized (this) {
            if (unsubscribed) {
                subscription.unsubscribe();
                return;
            }

            if (subscriptions == null) {
                subscriptions = new HashSet(4);
            }

            subscriptions.add(subscription);
        }
    }

    public final void remove(Subscription subscription) {
        boolean removed;

        if (unsubscribed) {
            return;
        }

        synchronized (this) {
            if (unsubscribed) {
                return;
            }

            if (subscriptions == null) {
                return;
            }

            removed = subscriptions.remove(subscription);
        }

        // The member is unsubscribed outside the lock, and only if this set held it, so removing
        // an unknown subscription leaves it untouched.
        if (removed) {
            subscription.unsubscribe();
        }
    }

    @Override
    public final boolean isUnsubscribed() {
        return unsubscribed;
    }

    @Override
    public final void unsubscribe() {
        if (unsubscribed) {
            return;
        }

        HashSet set;

        synchronized (this) {
            if (unsubscribed) {
                return;
            }

            // Detaching the set under the lock means a later add sees the flag and unsubscribes
            // its argument instead of storing it.
            unsubscribed = true;
            set = subscriptions;
            subscriptions = null;
        }

        if (set == null) {
            return;
        }

        ArrayList errors = null;

        // Every member is unsubscribed even when an earlier one throws, and each error is
        // collected.
        for (Subscription element : (HashSet<Subscription>) set) {
            try {
                element.unsubscribe();
            } catch (Throwable err) {
                if (errors == null) {
                    errors = new ArrayList();
                }
                errors.add(err);
            }
        }

        // Passes the collected errors to ColorParser.Companion.throwIfErrors; the list stays null
        // when no member threw.
        ColorParser.Companion.throwIfErrors(errors);
    }
}
