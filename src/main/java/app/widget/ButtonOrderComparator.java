/*
 * Comparator with two modes picked by comparisonKind: ordering a toggle group's buttons, or
 * comparing keys extracted by a KeySelector.
 */
package app.widget;

import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import io.KeySelector;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class ButtonOrderComparator implements Comparator {
    public final int comparisonKind;
    public final Object comparisonSource;

    public ButtonOrderComparator(Object comparisonSource, int comparisonKind) {
        this.comparisonKind = comparisonKind;
        this.comparisonSource = comparisonSource;
    }

    @Override
    public final int compare(Object first, Object second) {
        int comparatorResult;
        switch (comparisonKind) {
            case 0:
                MaterialButton firstButton = (MaterialButton) first;
                MaterialButton secondButton = (MaterialButton) second;
                ViewGroup toggleGroup = (MaterialButtonToggleGroup) this.comparisonSource;
                // Boolean ordering puts false first, so unchecked buttons sort before checked
                // ones, then unpressed before pressed, and ties fall back to child index; two
                // unchecked, unpressed buttons at indices 1 and 3 compare as negative.
                int dateComparison = Boolean.valueOf(firstButton.isChecked()).compareTo(Boolean.valueOf(secondButton.isChecked()));
                if (dateComparison == 0) {
                    dateComparison = Boolean.valueOf(firstButton.isPressed()).compareTo(Boolean.valueOf(secondButton.isPressed()));
                    if (dateComparison == 0) {
                        comparatorResult = Integer.valueOf(toggleGroup.indexOfChild(firstButton)).compareTo(Integer.valueOf(toggleGroup.indexOfChild(secondButton)));
                        return comparatorResult;
                    }
                }
                return dateComparison;
            default:
                KeySelector selector = (KeySelector) this.comparisonSource;
                // Both keys come from the selector and must be Comparable; compareValues sorts a
                // null key before any non-null one.
                return ComparisonsKt.compareValues((Comparable) selector.invoke(first), (Comparable) selector.invoke(second));
        }
    }
}
