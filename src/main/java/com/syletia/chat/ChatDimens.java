package com.syletia.chat;

/**
 * The sizes the chat code reads, each the id of its dimension.
 */
public final class ChatDimens {
	public static final int sendButtonExpandedSize = R.dimen.chat_send_button_expanded_size;
	public static final int sendButtonSize = R.dimen.chat_send_button_size;

	private ChatDimens() {
	}
}
