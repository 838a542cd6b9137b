/*
 * Shows each pronoun string as one row of the platform's simple_spinner_item layout, using
 * ArrayAdapter's default text binding with no view code of its own.
 */
package adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * The pronoun choices of the attendee profile; the list is the adapter's own, so changes to it
 * show after notifyDataSetChanged.
 */
public class PronounsSpinnerAdapter extends ArrayAdapter<String> {

    public PronounsSpinnerAdapter(Context context, List<String> pronouns) {
        super(context, android.R.layout.simple_spinner_item, pronouns);
    }
}
