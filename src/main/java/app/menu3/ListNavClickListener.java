/*
 * Opens the menu screen through AppNavigator with option 2 and a null third argument, whichever
 * view was tapped.
 */
package app.menu3;

import android.view.View;

import app.navigation.AppNavigator;

public final class ListNavClickListener implements View.OnClickListener {
    
    
    @Override
    public void onClick(View view) {
        AppNavigator.openMenuWithOptions(view.getContext(), 2, null);
    }
}
