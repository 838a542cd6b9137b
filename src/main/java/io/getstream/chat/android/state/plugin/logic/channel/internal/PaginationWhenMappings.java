/*
 * A switch over Pagination reads $EnumSwitchMapping$0 at the value's ordinal and branches on the
 * number stored there, so it does not depend on the order the enum declares its constants.
 */
package io.getstream.chat.android.state.plugin.logic.channel.internal;

import io.getstream.chat.android.client.api.models.Pagination;

/**
 * Maps each Pagination ordinal to a case number from 1 to 5. Constants not listed stay at 0.
 */
public abstract class PaginationWhenMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Sized to the enum's constant count at runtime, so every ordinal indexes in range. Slots
        // left unset stay 0, the default branch.
        int[] mapping = new int[Pagination.values().length];
        // Each entry is guarded by its own try, so a constant missing at runtime skips only that
        // entry and leaves the class loadable.
        try {
            mapping[Pagination.GREATER_THAN_OR_EQUAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Pagination.GREATER_THAN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Pagination.LESS_THAN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Pagination.LESS_THAN_OR_EQUAL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Pagination.AROUND_ID.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        // Published only after every entry is written, inside the static initializer.
        $EnumSwitchMapping$0 = mapping;
    }
}
