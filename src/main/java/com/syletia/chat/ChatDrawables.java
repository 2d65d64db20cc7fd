/*
 * Collects the chat drawable resource ids under short field names, so chat code can refer to these
 * fields rather than to R.drawable directly.
 */
package com.syletia.chat;

/**
 * The images the chat code shows, each the id of its drawable.
 */
public final class ChatDrawables {
	public static final int DOWNLOADED_ICON = R.drawable.chat_downloaded_icon;
	public static final int DOWNLOADING_ICON = R.drawable.chat_downloading_icon;
	/**
	 * For the chat_ resources the field name drops only the first "chat_" and turns camelCase, for
	 * example chat_send_icon becomes sendIcon and chat_chat_image_placeholder becomes
	 * chatImagePlaceholder.
	 */
	public static final int avatarPlaceholder = R.drawable.chat_avatar_placeholder;
	public static final int backArrow = R.drawable.chat_back_arrow;
	public static final int blockUserImage = R.drawable.chat_block_user_image;
	public static final int chatImagePlaceholder = R.drawable.chat_chat_image_placeholder;
	public static final int emptyUnreadImage = R.drawable.chat_empty_unread_image;
	public static final int emptyUnreadLabelIcon = R.drawable.chat_empty_unread_label_icon;
	public static final int navigationIcon = R.drawable.chat_navigation_icon;
	public static final int sendBackgroundActive = R.drawable.chat_send_background_active;
	public static final int sendBackgroundHighlighted = R.drawable.chat_send_background_highlighted;
	public static final int sendBackgroundInactive = R.drawable.chat_send_background_inactive;
	public static final int sendIcon = R.drawable.chat_send_icon;
	/**
	 * The shoutout_ entries keep the resource name unchanged as the field name.
	 */
	public static final int shoutout_chat_connection = R.drawable.shoutout_chat_connection;
	public static final int shoutout_chat_error_empty_chat_connection = R.drawable.shoutout_chat_error_empty_chat_connection;
	public static final int shoutout_chat_placeholder_1 = R.drawable.shoutout_chat_placeholder_1;
	public static final int shoutout_chat_placeholder_2 = R.drawable.shoutout_chat_placeholder_2;
	public static final int shoutout_error_empty_chat = R.drawable.shoutout_error_empty_chat;

	/**
	 * Private, so no instances exist.
	 */
	private ChatDrawables() {
	}
}
