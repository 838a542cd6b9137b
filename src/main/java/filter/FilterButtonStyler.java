/*
 * Styles filter radio buttons by their position in the group (first, middle, last or sole) and
 * paints the footer view that holds them.
 */
package filter;

import android.view.View;
import android.widget.RadioButton;

public interface FilterButtonStyler {
    void styleMiddle(RadioButton radioButton);

    void styleSingle(RadioButton radioButton);

    void styleFirst(RadioButton radioButton);

    void styleLast(RadioButton radioButton);

    void paintFooter(View footerGroup);
}
