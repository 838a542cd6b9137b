/*
 * Click handler that removes one ribbon in the profile editor: it takes the ribbon at the fixed
 * position in the list, removes its id from the editor's selected ribbons, and resets the spinner
 * to its first entry.
 */
package app.profile;

import android.view.View;
import android.widget.Spinner;

import com.velnevio.mydefaultpname.attendees.profileEditor.ProfileEditorActivity;
import com.velnevio.mydefaultpname.config.ribbons.Ribbon;

import java.util.List;

public final class RibbonRemoveListener implements View.OnClickListener {
    public final ProfileEditorActivity editor;
    public final List ribbons;
    public final int position;
    public final Spinner spinner;

    public RibbonRemoveListener(ProfileEditorActivity editor, List ribbons, int position, Spinner spinner) {
        this.editor = editor;
        this.ribbons = ribbons;
        this.position = position;
        this.spinner = spinner;
    }

    @Override
    public final void onClick(View view) {
        // The id is removed in its String form, so an id of 7 removes the entry "7"; position must
        // be within ribbons, or get throws IndexOutOfBoundsException.
        this.editor.getSelectedRibbons().remove(String.valueOf(((Ribbon) this.ribbons.get(this.position)).getId()));
        this.spinner.setSelection(0);
    }
}
