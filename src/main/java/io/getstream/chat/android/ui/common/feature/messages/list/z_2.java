/*
 * Declares an empty final class with only the default constructor.
 */
package io.getstream.chat.android.ui.common.feature.messages.list;

public final class z_2 {
}
