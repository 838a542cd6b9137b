/*
 * Caps fragment lifecycles for the pages of a PagerFragmentAdapter in one fragment transaction.
 * The fragment at the pager's current item is capped at RESUMED and every other added fragment at
 * STARTED. Menu visibility follows the same choice. selectedItemId remembers the last page
 * resumed, so a repeat call for the same page is skipped unless data changed.
 * RecyclerAdapterObserver of type 0 calls updateFragmentMaxLifecycle(true) on every adapter
 * change.
 */
package app.pager.adapter;

import android.view.ViewParent;

import androidx.fragment.app.g1_2;
import androidx.fragment.app.i0_2;
import androidx.lifecycle.Lifecycle$State;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.chat2.ListenerUtil;
import app.collection.LongKeyedArray;
import app.dispatch.ValueUtils;
import app.observer.PagerLifecycleObserver;

import io.getstream.chat.android.ui.feature.gallery.l_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class FragmentMaxLifecycleEnforcer {
    public RecyclerAdapterObserver adapterObserver;
    public PagerLifecycleObserver dataSetListener;
    public final PagerFragmentAdapter adapter;
    public l_2 recyclerAdapter;
    public ViewPager2 viewPager;
    /**
     * Starts at -1, so the first call with a valid page index always differs from it and proceeds.
     */
    public long selectedItemId;

    public FragmentMaxLifecycleEnforcer(PagerFragmentAdapter adapter) {
        this.selectedItemId = -1;
        this.adapter = adapter;
    }

    /**
     * Returns the RecyclerView's direct parent as a ViewPager2. Any other parent, null included,
     * raises IllegalStateException naming the actual parent.
     */
    public static ViewPager2 getViewPager(RecyclerView recyclerView) {
        ViewParent parent = recyclerView.getParent();
        if (parent instanceof ViewPager2) {
            return (ViewPager2) parent;
        }
        throw new IllegalStateException("Expected ViewPager2 instance. Got: " + parent);
    }

    /**
     * @param dataChanged true if this method is called when data set changes
     */
    public final void updateFragmentMaxLifecycle(boolean dataChanged) {
        PagerFragmentAdapter adapter = this.adapter;
        LongKeyedArray fragments = adapter.fragments;
        g1_2 fragmentManager = adapter.fragmentManager;
        // Work only proceeds when fragmentManager.P() is false and viewPager.t.f is zero.
        // Otherwise the call does nothing and selectedItemId is left as it was.
        if (!fragmentManager.P() && this.viewPager.t.f == 0) {
            if (fragments.size() == 0) {
                return;
            }
            if (adapter.getItemCount() == 0) {
                return;
            }


            // The current page index doubles as the item id for lookup, so page 2 reads
            // fragments.get(2L). An index at or past getItemCount() ends the call.
            int currentItem = viewPager.f;

            if (currentItem >= adapter.getItemCount()) {
                return;
            }

            long itemId = currentItem;
            // A call for the same page as last time is skipped unless dataChanged forces a
            // recompute.
            if (itemId != selectedItemId || dataChanged) {

                i0_2 primaryFragment = null;
                i0_2 currentFragment = (i0_2) fragments.get(itemId);
                // When the current fragment is missing or not yet added, the method returns before
                // selectedItemId changes, so a later call tries again.
                if (currentFragment == null || !currentFragment.isAdded()) {
                    return;
                }
                selectedItemId = itemId;
                fragmentManager.getClass();
                androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
                ArrayList idBasedListeners = new ArrayList<>();
                for (int i = 0; i < fragments.size(); i++) {
                    long itemId2 = fragments.keyAt(i);
                    i0_2 fragment = (i0_2) fragments.valueAt(i);
                    if (fragment.isAdded()) {
                        // Non-selected pages are capped at STARTED inside the loop. The selected
                        // page is held back so its RESUMED cap is added to the transaction after
                        // all the others.
                        if (itemId2 != selectedItemId) {
                            Lifecycle$State startedState = Lifecycle$State.STARTED;
                            transaction.m(fragment, startedState);

                            ListenerUtil singleCreator = adapter.listenerUtil;
                            singleCreator.getClass();
                            ArrayList idListenerList = new ArrayList<>();
                            Iterator it = singleCreator.listeners.iterator();
                            if (it.hasNext()) {
                                throw ValueUtils.castFailure(it);
                            }
                            idBasedListeners.add(idListenerList);
                        } else {
                            primaryFragment = fragment;
                        }
                        // Only the selected page's fragment gets menu visibility true. Every other
                        // added fragment gets false.
                        fragment.setMenuVisibility(itemId2 == selectedItemId);
                    }
                }
                if (primaryFragment != null) {
                    transaction.m(primaryFragment, Lifecycle$State.RESUMED);
                    ListenerUtil listenerUtil = adapter.listenerUtil;
                    listenerUtil.getClass();
                    ArrayList arrayList = new ArrayList<>();
                    Iterator it2 = listenerUtil.listeners.iterator();
                    if (it2.hasNext()) {
                        throw ValueUtils.castFailure(it2);
                    }
                    idBasedListeners.add(arrayList);
                }
                // The transaction is committed only when transaction.a is not empty. If
                // transaction.g is set, IllegalStateException is thrown first.
                if (!transaction.a.isEmpty()) {
                    if (transaction.g) {
                        throw new IllegalStateException("This transaction is already being added to the back stack");
                    }
                    transaction.h = false;
                    transaction.r.A(transaction, false);
                    // The collected listener lists are checked in reverse order, so the selected
                    // page's list, added last, is checked first.
                    Collections.reverse(idBasedListeners);
                    for (List listenerList : (ArrayList<List>) idBasedListeners) {
                        adapter.listenerUtil.getClass();
                        ListenerUtil.requireEmpty(listenerList);
                    }
                }

            }
        }
    }
}
