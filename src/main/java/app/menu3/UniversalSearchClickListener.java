/*
 * Starts UniversalSearchActivity through TextUtil from the tapped view's context; it keeps no
 * state.
 */
package app.menu3;

import android.view.View;

import com.velnevio.mydefaultpname.UniversalSearchActivity;

public final class UniversalSearchClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        TextUtil.startActivity(view.getContext(), UniversalSearchActivity.class);
    }
}
