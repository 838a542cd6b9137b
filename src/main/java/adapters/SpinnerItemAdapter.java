/*
 * Relies entirely on ArrayAdapter's default binding, which writes each choice string into the row
 * layout the caller names.
 */
package adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Drop-down choices of a profile editor spinner, one text row (itemLayout) per choice.
 */
public class SpinnerItemAdapter extends ArrayAdapter<String> {

    public SpinnerItemAdapter(Context context, int itemLayout, List<String> choices) {
        super(context, itemLayout, choices);
    }
}
