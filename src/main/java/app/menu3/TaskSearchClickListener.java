/*
 * When the item has a navigator, a tap sends it action code "74". Otherwise the tap opens
 * TaskSearchActivity directly with the leaderboardOption extra set to 3.
 */
package app.menu3;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.schedule.ActionHandler;
import com.velnevio.mydefaultpname.tasks.TaskSearchActivity;

public final class TaskSearchClickListener implements View.OnClickListener {
    
    public final MenuEntry owner;

    public TaskSearchClickListener(MenuEntry menuEntry) {
        this.owner = menuEntry;
    }

    
    @Override
    public void onClick(View view) {
        // When a navigator is present it takes over, and the activity is not started.
        ActionHandler actionHandler = owner.navigator;
        if (actionHandler != null) {
            actionHandler.handle("74");
        } else {
            Context context = view.getContext();
            Intent intent = new Intent(context, TaskSearchActivity.class);

            intent.putExtra("leaderboardOption", 3);
            context.startActivity(intent);
        }
    }
}
