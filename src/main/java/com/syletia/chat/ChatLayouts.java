/*
 * Collects the layout resource ids that the chat screens, list rows and their bindings inflate.
 * The first block has one field per layout, named after the layout. The second block gives some of
 * the same layouts a second name, and each of those fields holds the very same id as its
 * counterpart above, so the two can be used interchangeably. Nine layouts, among them
 * chat_form_light and listitem_upload_row, have no second name.
 */
package com.syletia.chat;

/**
 * The layouts the chat code and its bindings inflate, each the id of its resource; the camel-case
 * names are the bindings' names for the same layouts.
 */
public final class ChatLayouts {
	public static final int activity_attach_files = R.layout.activity_attach_files;
	public static final int activity_conversation = R.layout.activity_conversation;
	public static final int chat_form = R.layout.chat_form;
	public static final int chat_form_light = R.layout.chat_form_light;
	public static final int chat_message_item = R.layout.chat_message_item;
	public static final int chat_my_conversation_image_item = R.layout.chat_my_conversation_image_item;
	public static final int chat_my_conversation_item = R.layout.chat_my_conversation_item;
	public static final int chat_my_conversation_label_item = R.layout.chat_my_conversation_label_item;
	public static final int conversation_chat_input = R.layout.conversation_chat_input;
	public static final int dialog_attachments_list = R.layout.dialog_attachments_list;
	public static final int empty_page_buying = R.layout.empty_page_buying;
	public static final int empty_page_selling = R.layout.empty_page_selling;
	public static final int empty_welcome_screen = R.layout.empty_welcome_screen;
	public static final int error_page = R.layout.error_page;
	public static final int fragment_attach_cv = R.layout.fragment_attach_cv;
	public static final int fragment_chat_conversations = R.layout.fragment_chat_conversations;
	public static final int fragment_my_conversations = R.layout.fragment_my_conversations;
	public static final int item_chat_message = R.layout.item_chat_message;
	public static final int item_chat_safety_tips = R.layout.item_chat_safety_tips;
	public static final int item_chat_safety_tips_element = R.layout.item_chat_safety_tips_element;
	public static final int item_chat_typing = R.layout.item_chat_typing;
	public static final int listitem_my_message = R.layout.listitem_my_message;
	public static final int listitem_my_message_error = R.layout.listitem_my_message_error;
	public static final int listitem_my_message_header = R.layout.listitem_my_message_header;
	public static final int listitem_my_message_loading = R.layout.listitem_my_message_loading;
	public static final int listitem_upload_row = R.layout.listitem_upload_row;
	public static final int toolbar_conversation_activity = R.layout.toolbar_conversation_activity;

	/**
	 * An alias is tied to a layout only by its right-hand side, not by its name. Change the layout
	 * id here and every user of that alias inflates the new layout.
	 */
	public static final int attachCv = R.layout.fragment_attach_cv;
	public static final int attachFiles = R.layout.activity_attach_files;
	public static final int chatConversations = R.layout.fragment_chat_conversations;
	public static final int chatForm = R.layout.chat_form;
	public static final int chatMessage = R.layout.item_chat_message;
	/**
	 * Five aliases bear no resemblance to their layout's name: chat_container is the loading row,
	 * chat_list the attachments dialog list and chat_paged_conversation the header row. Below
	 * them, conversation is the conversation activity and counter the image conversation item.
	 */
	public static final int chat_container = R.layout.listitem_my_message_loading;
	public static final int chat_list = R.layout.dialog_attachments_list;
	public static final int chat_paged_conversation = R.layout.listitem_my_message_header;
	public static final int conversation = R.layout.activity_conversation;
	public static final int counter = R.layout.chat_my_conversation_image_item;
	public static final int emptyPageBuying = R.layout.empty_page_buying;
	public static final int emptyPageSelling = R.layout.empty_page_selling;
	public static final int emptyWelcomeScreen = R.layout.empty_welcome_screen;
	public static final int errorPage = R.layout.error_page;
	/**
	 * expandableSafetyTips and simpleText point to the safety tips card and its element layout;
	 * the name simpleText gives no hint of that.
	 */
	public static final int expandableSafetyTips = R.layout.item_chat_safety_tips;
	public static final int itemChatTyping = R.layout.item_chat_typing;
	public static final int myConversations = R.layout.fragment_my_conversations;
	public static final int simpleText = R.layout.item_chat_safety_tips_element;

	/**
	 * The private constructor means the class is never instantiated; it only holds constants.
	 */
	private ChatLayouts() {
	}
}
