/*
 * Calls AppNavigator.openMenuWithOptions with 4 and null from the view's context; it keeps no
 * state.
 */
package app.menu3;

import android.view.View;

import app.navigation.AppNavigator;

public final class ScheduleClickListener implements View.OnClickListener {
    
    
    @Override
    public void onClick(View view) {
        AppNavigator.openMenuWithOptions(view.getContext(), 4, null);
    }
}
