/*
 * A static table built once when the class initializes and read by ordinal.
 */
package io.getstream.chat.android.ui.common.feature.messages.composer;

import io.getstream.chat.android.client.audio.AudioState;

/**
 * Maps AudioState ordinals to case numbers: PLAYING to 1, PAUSE to 2. Every other state reads 0.
 */
public abstract class AudioStateWhenMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // The length follows AudioState.values(), so any state's ordinal stays in range, and a
        // state not listed here reads 0.
        int[] mapping = new int[AudioState.values().length];
        try {
            mapping[AudioState.PLAYING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AudioState.PAUSE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
