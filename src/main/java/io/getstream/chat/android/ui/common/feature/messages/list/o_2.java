/*
 * Empty abstract base class; h, j_2, l_2 and m_2 extend it.
 */
package io.getstream.chat.android.ui.common.feature.messages.list;

public abstract class o_2 {
}
