/*
 * Declares an empty abstract subtype of o_2 with no members.
 */
package io.getstream.chat.android.ui.common.feature.messages.list;

public abstract class m_2 extends o_2 {
}
