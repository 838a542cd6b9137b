/*
 * Refreshes a booth fragment's notes whenever a screen launched through the activity result API
 * returns.
 */
package app.booth.list;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * Result of a screen opened from a booth (a staff member's page): when the user comes back the
 * booth's notes are read again, since that screen may have changed them.
 */
public final class LeadCallbacks implements ActivityResultCallback<ActivityResult> {
    public final ExhibitorDisplayFragment fragment;

    public LeadCallbacks(ExhibitorDisplayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // A fragment that has lost its activity has no views left to refresh.
        if (fragment.getActivity() != null) {
            // The result code and data are not read, so a cancelled screen refreshes the notes
            // just as a completed one does.
            fragment.updateNotes();
        }
    }
}
