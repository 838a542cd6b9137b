/*
 * Built once in the static initializer. A switch reads $EnumSwitchMapping$0 at the value's ordinal
 * to pick its branch, whatever the enum's declaration order.
 */
package io.getstream.chat.android.ui.common.feature.messages.list;

import io.getstream.chat.android.ui.common.state.messages.list.DeletedMessageVisibility;

/**
 * Maps DeletedMessageVisibility ordinals to case numbers 1 to 3. Constants not listed map to 0.
 */
public abstract class DeletedMessageVisibilityWhenMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[DeletedMessageVisibility.values().length];
        // Each assignment has its own try, so a constant missing at runtime leaves only its own
        // slot at 0.
        try {
            mapping[DeletedMessageVisibility.ALWAYS_VISIBLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[DeletedMessageVisibility.VISIBLE_FOR_CURRENT_USER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[DeletedMessageVisibility.ALWAYS_HIDDEN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
