/*
 * ViewBinder that ignores its data and hides its view with GONE, freeing its layout space.
 */
package app.binding;

import android.view.View;

public final class HiddenViewBinder implements ViewBinder {

    @Override
    public final void bind(View v, Object o, int i) { }

    @Override
    public void bound(View v) { v.setVisibility(View.GONE); }

}
