/*
 * Opens the poster screen through AppNavigator for the list row's poster data and account. The
 * holder is read as a SecondaryMenuItem, which carries both fields.
 */
package app.menu3;

import android.content.Context;
import android.view.View;

import app.navigation.AppNavigator;

public final class SessionInfoClickListener implements View.OnClickListener {
    
    public final ListItemHolder owner;

    public SessionInfoClickListener(ListItemHolder listItemHolder) {
        this.owner = listItemHolder;
    }

    
    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        SecondaryMenuItem owner = this.owner;
        AppNavigator.openPoster(context, owner.posterData, owner.account);
    }
}
