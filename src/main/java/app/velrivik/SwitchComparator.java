/*
 * A Comparator whose variant decides how the delegate orders two objects. Most variants call the
 * delegate's invoke and use the returned Number's int value. Variant 3 orders by PrioritySource
 * priority, and the default compares Map.Entry keys with a delegate Comparator.
 */
package app.velrivik;

import java.util.Objects;

import app.chat.callbacks.ExecutorProvider;
import app.ordering.PrioritySource;

import java.util.Comparator;
import java.util.Map;

public final class SwitchComparator implements Comparator {

    public final int variant;
    /**
     * Cast to a different type in each variant; a delegate that does not match its variant's type
     * fails with ClassCastException on the first compare.
     */
    public final Object delegate;

    public SwitchComparator(Object obj, int i) {
        this.variant = i;
        this.delegate = obj;
    }

    public final int compare(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                return ((Number) ((LeadSortKeyFactory) this.delegate).invoke(obj, obj2)).intValue();
            case 1:
                return ((Number) ((LeadComparator) this.delegate).invoke(obj, obj2)).intValue();
            case 2:
                return ((Number) ((LeadComparator) this.delegate).invoke(obj, obj2)).intValue();
            case 3:
                PrioritySource prioritySource = (PrioritySource) this.delegate;
                // Higher priority sorts first. For an item with priority 5 against one with
                // priority 2, the result is 2 - 5 = -3, placing the priority-5 item earlier.
                return prioritySource.priorityOf(obj2) - prioritySource.priorityOf(obj);
            case 4:
                return ((Number) ((ExecutorProvider) this.delegate).invoke(obj, obj2)).intValue();
            case 5:
                LeadSortKeyFactory sortKeyFactory = (LeadSortKeyFactory) this.delegate;
                return ((Number) sortKeyFactory.invoke(obj, obj2)).intValue();
            case 6:
                return ((Number) ((ExecutorProvider) this.delegate).invoke(obj, obj2)).intValue();
            default:
                Comparator comparator = (Comparator) this.delegate;
                Map.Entry entry = (Map.Entry) obj;
                Map.Entry entry2 = (Map.Entry) obj2;
                // Null entries fail with NullPointerException before any key is compared.
                Objects.requireNonNull(entry);
                Objects.requireNonNull(entry2);
                return comparator.compare(entry.getKey(), entry2.getKey());
        }
    }
}
