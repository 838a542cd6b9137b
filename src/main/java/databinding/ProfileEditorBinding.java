/*
 * Inflates the profile editor layout and looks up each child view once, keeping the references in
 * final fields so screens reach them without repeated lookups. inflate is the only way to build
 * it, since the constructor is private.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevio.avacme.R;

/**
 * View binding of layout profile_editor: the profile editor's page, its header (step counter,
 * title, previous button), the page instructions, the container the subpages are added to, and
 * the next button.
 */
public final class ProfileEditorBinding {
    public final LinearLayout root;
    public final LinearLayout pageLayout;
    public final LinearLayout headerLayout;
    public final TextView stepsText;
    public final TextView titleText;
    public final View previousButton;
    public final TextView instructionsText;
    public final LinearLayout subpageContainer;
    public final Button nextButton;

    private ProfileEditorBinding(LinearLayout root) {
        this.root = root;
        // Each lookup searches the inflated tree from its root: an id missing from the layout
        // leaves its field null, and an id bound to a view of another type throws
        // ClassCastException here.
        this.pageLayout = root.findViewById(R.id.page_layout);
        this.headerLayout = root.findViewById(R.id.header_layout);
        this.stepsText = root.findViewById(R.id.steps_text);
        this.titleText = root.findViewById(R.id.title_text);
        this.previousButton = root.findViewById(R.id.previous_button);
        this.instructionsText = root.findViewById(R.id.instructions_text);
        this.subpageContainer = root.findViewById(R.id.subpage_container);
        this.nextButton = root.findViewById(R.id.next_button);
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static ProfileEditorBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so the root's layout parameters from XML are not applied until
        // it is added to a container; the cast needs the layout's root to be a LinearLayout.
        return new ProfileEditorBinding((LinearLayout) inflater.inflate(R.layout.profile_editor, null, false));
    }
}
