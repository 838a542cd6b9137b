/*
 * Styler whose five methods all do nothing, so when it is chosen the buttons and the footer keep
 * whatever look their layouts give them.
 */
package filter;

import android.view.View;
import android.widget.RadioButton;

public final class NoOpFilterStyler implements FilterButtonStyler {
    @Override
    public final void styleMiddle(RadioButton radioButton) {
    }

    @Override
    public final void styleSingle(RadioButton radioButton) {
    }

    @Override
    public final void styleFirst(RadioButton radioButton) {
    }

    @Override
    public final void styleLast(RadioButton radioButton) {
    }

    @Override
    public void paintFooter(View footerGroup) {
    }
}
