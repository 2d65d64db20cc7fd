/*
 * Holds four fixed int identifiers for the chat code; as constant expressions they can serve as
 * switch case labels.
 */
package com.syletia.chat;

public final class ChatResourceIds {
  public static final int firstChatId = 2131099972;

  public static final int secondChatId = 2131099990;

  public static final int thirdChatId = 2131100096;

  public static final int fourthChatId = 2131100109;
}
