/*
 * Holds two more fixed int identifiers, usable as switch case labels.
 */
package com.syletia.chat;

public final class ChatResourceIdsExtra {
  public static final int firstChatExtraId = 2131623944;

  public static final int secondChatExtraId = 2131623945;
}
