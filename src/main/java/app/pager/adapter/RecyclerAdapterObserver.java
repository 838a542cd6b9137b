/*
 * Adapter change observer with two modes chosen by observerType. Type 0 answers every event by
 * calling updateFragmentMaxLifecycle(true) on a FragmentMaxLifecycleEnforcer. Any other type
 * treats the target as a RecyclerView. There, range events add entries to h_2's pending list and
 * set matching bits in h_2.f, and the first entry triggers scheduleRefresh.
 */
package app.pager.adapter;

import androidx.core.view.i1_2;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Method;
import java.util.ArrayList;

import app.recycler.AdapterChangeObserver;
import app.recycler.UpdateRunnable;

public final class RecyclerAdapterObserver extends AdapterChangeObserver {
    // 0: target is a FragmentMaxLifecycleEnforcer, otherwise target is a RecyclerView
    public final int observerType;
    /**
     * Cast on each event to the type implied by observerType. A mismatched pairing throws
     * ClassCastException.
     */
    public final Object target;

    public RecyclerAdapterObserver(Object obj, int i) {
        this.observerType = i;
        this.target = obj;
    }

    @Override
    public final void onChanged() {
        switch (this.observerType) {
            case 0:
                ((FragmentMaxLifecycleEnforcer) this.target).updateFragmentMaxLifecycle(true);
                return;
            default:
                RecyclerView recyclerView = (RecyclerView) this.target;
                recyclerView.k(null);
                recyclerView.z0_3.f = true;
                recyclerView.a0(true);
                // A layout is requested only when h_2.g() returns false. When it returns true, the
                // method ends without one.
                if (!recyclerView.h_2.g()) {
                    recyclerView.requestLayout();
                    return;
                }
                return;
        }
    }

    @Override
    public void onInvalidated() {
        switch (this.observerType) {
            case 0:
                // Type 0 treats invalidation as a full change. Other types ignore it.
                onChanged();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onItemRangeChanged(Object obj, int i, int i2) {
        switch (this.observerType) {
            case 0:
                onChanged();
                return;
            default:
                RecyclerView recyclerView = (RecyclerView) this.target;
                recyclerView.k(null);
                androidx.recyclerview.widget.a_2 adapterHelper = recyclerView.h_2;
                ArrayList pendingUpdates = adapterHelper.b;
                // Ranges with a count below 1 are dropped, so changing zero items queues nothing.
                // A change of 3 items from position 5 adds h(4, obj, 5, 3) and sets bit 4 in
                // adapterHelper.f.
                if (i2 >= 1) {
                    pendingUpdates.add(adapterHelper.h(4, obj, i, i2));
                    adapterHelper.f |= 4;
                    // Only the entry that brings the list to size 1 schedules a refresh. Entries
                    // added while the list still holds others do not schedule again.
                    if (pendingUpdates.size() == 1) {
                        scheduleRefresh();
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public final void onItemRangeInserted(int i, int i2) {
        switch (this.observerType) {
            case 0:
                onChanged();
                return;
            default:
                RecyclerView recyclerView = (RecyclerView) this.target;
                recyclerView.k(null);
                androidx.recyclerview.widget.a_2 adapterHelper = recyclerView.h_2;
                ArrayList pendingUpdates = adapterHelper.b;
                if (i2 >= 1) {
                    // Insertions use op code 1 with a null payload. A zero count is ignored.
                    pendingUpdates.add(adapterHelper.h(1, null, i, i2));
                    adapterHelper.f |= 1;
                    if (pendingUpdates.size() == 1) {
                        scheduleRefresh();
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public final void onItemRangeMoved(int i, int i2) {
        switch (this.observerType) {
            case 0:
                onChanged();
                return;
            default:
                RecyclerView recyclerView = (RecyclerView) this.target;
                recyclerView.k(null);
                androidx.recyclerview.widget.a_2 adapterHelper = recyclerView.h_2;
                ArrayList pendingUpdates = adapterHelper.b;
                // This check compares the two arguments rather than a count. A move from 3 to 3
                // queues nothing, while 3 to 7 queues h(8, null, 3, 7).
                if (i != i2) {
                    pendingUpdates.add(adapterHelper.h(8, null, i, i2));
                    adapterHelper.f |= 8;
                    if (pendingUpdates.size() == 1) {
                        scheduleRefresh();
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public final void onItemRangeRemoved(int i, int i2) {
        switch (this.observerType) {
            case 0:
                onChanged();
                return;
            default:
                RecyclerView recyclerView = (RecyclerView) this.target;
                recyclerView.k(null);
                androidx.recyclerview.widget.a_2 adapterHelper = recyclerView.h_2;
                ArrayList pendingUpdates = adapterHelper.b;
                if (i2 >= 1) {
                    // Removals use op code 2 and also need a count of at least 1.
                    pendingUpdates.add(adapterHelper.h(2, null, i, i2));
                    adapterHelper.f |= 2;
                    if (pendingUpdates.size() == 1) {
                        scheduleRefresh();
                        return;
                    }
                    return;
                }
                return;
        }
    }

    /**
     * Posts recyclerView.o for the next animation frame when RecyclerView.T0, L and H are all
     * true. In every other case it sets S and requests a layout instead.
     */
    public void scheduleRefresh() {
        RecyclerView recyclerView = (RecyclerView) target;
        if (RecyclerView.T0 && recyclerView.L && recyclerView.H) {
            UpdateRunnable updateTask = recyclerView.o;
            Method method = i1_2.a;
            recyclerView.postOnAnimation(updateTask);
            return;
        }
        recyclerView.S = true;
        recyclerView.requestLayout();
    }
}
