/*
 * Fragment manager callback tied to one fragment and one container. When c is invoked for that
 * fragment, it passes itself to fragmentManager.j0 and hands the fragment's view to
 * PagerFragmentAdapter.attachView with the stored container.
 */
package app.pager.adapter;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.b1_2;
import androidx.fragment.app.g1_2;
import androidx.fragment.app.i0_2;

public final class FragmentViewCreatedCallback extends b1_2 {
    public final i0_2 targetFragment;
    public final FrameLayout container;

    public FragmentViewCreatedCallback(PagerFragmentAdapter adapter,
                                i0_2 fragment,
                                FrameLayout container) {
        this.targetFragment = fragment;
        this.container = container;
    }

    @Override
    public final void c(g1_2 fragmentManager, i0_2 fragment, View view) {
        // Calls for any other fragment do nothing, so only the target fragment's view is placed in
        // this container.
        if (fragment == this.targetFragment) {
            fragmentManager.j0(this);
            PagerFragmentAdapter.attachView(view, this.container);
        }
    }
}
