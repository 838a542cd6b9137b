package app.schedule;

import java.util.ArrayList;

/**
 * Holds the action ids whose buttons show a message count badge.
 */
public final class MessageActions {
  public static final MessageActions instance;
  /**
   * Checked by SecondaryMenuView.addButton with contains() on the boxed button action, so entries
   * must stay Integer, not String.
   */
  public static final ArrayList messageActionIds;

  static {
    MessageActions actions = new MessageActions();
    instance = actions;
    messageActionIds = new ArrayList(5);
    int inbox = Integer.parseInt("19");
    messageActionIds.add(Integer.valueOf(inbox));
    int messages = Integer.parseInt("42");
    messageActionIds.add(Integer.valueOf(messages));
    int texts = Integer.parseInt("29");
    messageActionIds.add(Integer.valueOf(texts));
  }
}
