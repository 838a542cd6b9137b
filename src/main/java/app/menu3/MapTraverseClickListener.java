/*
 * Starts MapTraverseActivity through TextUtil from the tapped view's context, using no state of
 * its own.
 */
package app.menu3;

import android.view.View;

import com.velnevio.mydefaultpname.MapTraverseActivity;

public final class MapTraverseClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        TextUtil.startActivity(view.getContext(), MapTraverseActivity.class);
    }
}
