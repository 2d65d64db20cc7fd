package com.syletia.chat;

/**
 * The text styles the chat code applies, each the id of its style.
 */
public final class ChatValues {
	public static final int emptyReadLabelStyle = R.style.Chat_EmptyReadLabelStyle;
	public static final int emptyUnreadLabelStyle = R.style.Chat_EmptyUnreadLabelStyle;

	private ChatValues() {
	}
}
