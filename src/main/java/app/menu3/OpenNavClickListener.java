/*
 * On tap, it calls AppNavigator.openPosterMenu with 3 and null from the view's context; it holds
 * no state.
 */
package app.menu3;

import android.view.View;

import app.navigation.AppNavigator;

public final class OpenNavClickListener implements View.OnClickListener {
    
    
    @Override
    public void onClick(View view) {
        AppNavigator.openPosterMenu(view.getContext(), 3, null);
    }
}
