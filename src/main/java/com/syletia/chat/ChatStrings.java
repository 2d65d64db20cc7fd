/*
 * Maps Java names to integer string-resource ids for the chat code, so callers can pass a field of
 * this one class wherever such an id is expected. The first block gives literal numbers to names
 * built from a letter plus an optional 0 or 1 suffix. The second block copies each value from a
 * field of R.string, which resolves to the R class of this same package because nothing is
 * imported. No state changes and no code runs beyond setting up the fields.
 */
package com.syletia.chat;

/**
 * Every member is static, so callers read it as ChatStrings.stringA or ChatStrings.today and need
 * no instance to reach it.
 */
public final class ChatStrings {
	/**
	 * Each field in this block is a constant variable under Java rules because its initializer is
	 * a literal. Compilers copy such values into the classes that read them, so a changed number
	 * here reaches those classes only after they are recompiled too.
	 */
	public static final int stringA = 2131951848;

	/**
	 * The names form three parallel families: a bare letter, the letter with 0, and the letter
	 * with 1. The bare and 0 families run from a to z and A to Z, while the 1 family stops at D1.
	 */
	public static final int stringA0 = 2131952011;

	/**
	 * Taken as lowercase a to z, then uppercase A to Z, with the bare family first, then the 0
	 * family, then the 1 family, the values rise strictly at every step, so no two names share an
	 * id. For example, stringz is 2131951847 and stringA is 2131951848, and stringZ0 is 2131953236
	 * while stringa1 is 2131953359.
	 */
	public static final int stringA1 = 2131954392;

	public static final int stringB = 2131951849;

	public static final int stringB0 = 2131952012;

	public static final int stringB1 = 2131954394;

	public static final int stringC = 2131951850;

	public static final int stringC0 = 2131952013;

	public static final int stringC1 = 2131954395;

	public static final int stringD = 2131951851;

	public static final int stringD0 = 2131952015;

	public static final int stringD1 = 2131954481;

	/**
	 * The values are not consecutive. stringD is 2131951851 and stringE is 2131951862, so an id
	 * can't be found from its neighbour by adding one.
	 */
	public static final int stringE = 2131951862;

	public static final int stringE0 = 2131952018;

	public static final int stringF = 2131951863;

	public static final int stringF0 = 2131952219;

	public static final int stringG = 2131951865;

	public static final int stringG0 = 2131952220;

	public static final int stringH = 2131951866;

	public static final int stringH0 = 2131952244;

	public static final int stringI = 2131951868;

	public static final int stringI0 = 2131953058;

	public static final int stringJ = 2131951869;

	public static final int stringJ0 = 2131953060;

	public static final int stringK = 2131951871;

	public static final int stringK0 = 2131953061;

	public static final int stringL = 2131951872;

	public static final int stringL0 = 2131953062;

	public static final int stringM = 2131951873;

	public static final int stringM0 = 2131953063;

	public static final int stringN = 2131951875;

	public static final int stringN0 = 2131953092;

	public static final int stringO = 2131951876;

	public static final int stringO0 = 2131953094;

	public static final int stringP = 2131951877;

	public static final int stringP0 = 2131953098;

	public static final int stringQ = 2131951878;

	public static final int stringQ0 = 2131953099;

	public static final int stringR = 2131951879;

	public static final int stringR0 = 2131953100;

	public static final int stringS = 2131951881;

	public static final int stringS0 = 2131953103;

	public static final int stringT = 2131951882;

	public static final int stringT0 = 2131953104;

	public static final int stringU = 2131951883;

	public static final int stringU0 = 2131953108;

	public static final int stringV = 2131951884;

	public static final int stringV0 = 2131953188;

	public static final int stringW = 2131951885;

	public static final int stringW0 = 2131953193;

	public static final int stringX = 2131951887;

	public static final int stringX0 = 2131953213;

	public static final int stringY = 2131951888;

	public static final int stringY0 = 2131953235;

	/**
	 * stringZ is the last and highest of the bare family, at 2131951900; the 0 family then starts
	 * at stringa0, at 2131951963.
	 */
	public static final int stringZ = 2131951900;

	public static final int stringZ0 = 2131953236;

	/**
	 * The lowest value in the file is here, 2131951670. The highest is stringD1, at 2131954481.
	 * Both are well inside the positive int range, so no value wraps or turns negative.
	 */
	public static final int stringa = 2131951670;

	public static final int stringa0 = 2131951963;

	public static final int stringa1 = 2131953359;

	public static final int stringb = 2131951704;

	public static final int stringb0 = 2131951964;

	public static final int stringb1 = 2131953364;

	public static final int stringc = 2131951736;

	public static final int stringc0 = 2131951968;

	public static final int stringc1 = 2131953478;

	public static final int stringd = 2131951755;

	public static final int stringd0 = 2131951969;

	public static final int stringd1 = 2131953479;

	public static final int stringe = 2131951756;

	public static final int stringe0 = 2131951970;

	public static final int stringe1 = 2131953666;

	public static final int stringf = 2131951757;

	public static final int stringf0 = 2131951971;

	public static final int stringf1 = 2131953667;

	public static final int stringg = 2131951759;

	public static final int stringg0 = 2131951972;

	public static final int stringg1 = 2131953670;

	public static final int stringh = 2131951760;

	public static final int stringh0 = 2131951973;

	public static final int stringh1 = 2131953672;

	public static final int stringi = 2131951761;

	public static final int stringi0 = 2131951974;

	public static final int stringi1 = 2131953682;

	public static final int stringj = 2131951762;

	public static final int stringj0 = 2131951979;

	public static final int stringj1 = 2131953686;

	public static final int stringk = 2131951763;

	public static final int stringk0 = 2131951980;

	public static final int stringk1 = 2131953692;

	public static final int stringl = 2131951765;

	public static final int stringl0 = 2131951982;

	public static final int stringl1 = 2131953744;

	public static final int stringm = 2131951783;

	public static final int stringm0 = 2131951983;

	public static final int stringm1 = 2131953824;

	public static final int stringn = 2131951832;

	public static final int stringn0 = 2131951984;

	public static final int stringn1 = 2131953931;

	public static final int stringo = 2131951833;

	public static final int stringo0 = 2131951985;

	public static final int stringo1 = 2131953934;

	public static final int stringp = 2131951834;

	public static final int stringp0 = 2131951986;

	public static final int stringp1 = 2131954184;

	public static final int stringq = 2131951836;

	public static final int stringq0 = 2131951987;

	public static final int stringq1 = 2131954336;

	public static final int stringr = 2131951837;

	public static final int stringr0 = 2131951988;

	public static final int stringr1 = 2131954338;

	public static final int strings = 2131951838;

	public static final int strings0 = 2131951989;

	public static final int strings1 = 2131954339;

	public static final int stringt = 2131951839;

	public static final int stringt0 = 2131951990;

	public static final int stringt1 = 2131954369;

	public static final int stringu = 2131951840;

	public static final int stringu0 = 2131951991;

	public static final int stringu1 = 2131954372;

	public static final int stringv = 2131951841;

	public static final int stringv0 = 2131951993;

	public static final int stringv1 = 2131954373;

	public static final int stringw = 2131951842;

	public static final int stringw0 = 2131952003;

	public static final int stringw1 = 2131954374;

	public static final int stringx = 2131951844;

	public static final int stringx0 = 2131952006;

	public static final int stringx1 = 2131954375;

	public static final int stringy = 2131951846;

	public static final int stringy0 = 2131952008;

	public static final int stringy1 = 2131954376;

	public static final int stringz = 2131951847;

	public static final int stringz0 = 2131952010;

	/**
	 * stringz1 at 2131954391 sits just below stringA1 at 2131954392, which keeps the rise running
	 * from the lowercase to the uppercase half of the 1 family.
	 */
	public static final int stringz1 = 2131954391;

	/**
	 * The names the chat code reads, each the id of its string resource.
	 */
	public static final int CONVERSATIONS_TITLE_BUYING = R.string.chat_conversations_title_buying;

	/**
	 * Each name below reads an R.string field formed by turning the name into lowercase snake case
	 * and putting chat_ in front. For example, blockUserConfirm reads chat_block_user_confirm, and
	 * CONVERSATIONS_TITLE_INBOX reads chat_conversations_title_inbox. Renaming a public field here
	 * breaks every reference to it, whatever its resource is called.
	 */
	public static final int CONVERSATIONS_TITLE_INBOX = R.string.chat_conversations_title_inbox;

	/**
	 * These initializers read fields of R rather than literals. Under Java rules, each field here
	 * is a compile-time constant only if its R field is one; otherwise its value is fixed when
	 * ChatStrings is first initialized.
	 */
	public static final int CONVERSATIONS_TITLE_SELLING = R.string.chat_conversations_title_selling;

	public static final int DOWNLOADING_TEXT = R.string.chat_downloading_text;

	public static final int DOWNLOADING_TITLE = R.string.chat_downloading_title;

	public static final int DOWNLOAD_COMPLETE = R.string.chat_download_complete;

	public static final int DOWNLOAD_FAILED = R.string.chat_download_failed;

	public static final int DOWNLOAD_FILE_MISSING = R.string.chat_download_file_missing;

	public static final int DOWNLOAD_NOT_ALLOWED = R.string.chat_download_not_allowed;

	public static final int INBOX_EMPTY_LIST_BODY = R.string.chat_inbox_empty_list_body;

	public static final int INBOX_EMPTY_LIST_TITLE = R.string.chat_inbox_empty_list_title;

	public static final int INBOX_FILTER_SAFE = R.string.chat_inbox_filter_safe;

	public static final int INBOX_FILTER_UNREAD = R.string.chat_inbox_filter_unread;

	/**
	 * This name lacks the chat_ prefix, so the rule adds it and the field reads
	 * R.string.chat_ad_title_fallback.
	 */
	public static final int ad_title_fallback = R.string.chat_ad_title_fallback;

	public static final int blockUserConfirm = R.string.chat_block_user_confirm;

	public static final int blockUserMessage = R.string.chat_block_user_message;

	public static final int blockUserTitle = R.string.chat_block_user_title;

	public static final int buyingLabel = R.string.chat_buying_label;

	/**
	 * The name already starts with chat, and the rule still adds chat_, so the resource is
	 * chat_chat_message_sending, with the word twice.
	 */
	public static final int chatMessageSending = R.string.chat_chat_message_sending;

	public static final int chatMessageUndelivered = R.string.chat_chat_message_undelivered;

	public static final int chatRetryMessage = R.string.chat_chat_retry_message;

	public static final int chatSendMessage = R.string.chat_chat_send_message;

	/**
	 * Names that already begin with chat_ keep the prefix once. chat_delete_action reads
	 * R.string.chat_delete_action, not a doubled form.
	 */
	public static final int chat_delete_action = R.string.chat_delete_action;

	public static final int chat_inbox_empty_saved_items_msg = R.string.chat_inbox_empty_saved_items_msg;

	public static final int chat_inbox_empty_saved_items_title = R.string.chat_inbox_empty_saved_items_title;

	public static final int chat_latest_chat_date_earlier = R.string.chat_latest_chat_date_earlier;

	public static final int chat_latest_chat_date_today = R.string.chat_latest_chat_date_today;

	public static final int chat_latest_chat_date_yesterday = R.string.chat_latest_chat_date_yesterday;

	public static final int chat_list_online = R.string.chat_list_online;

	/**
	 * Each chat_new_look_ id reads its own R.string field, separate from the one with the same
	 * suffix but no new_look, such as chat_delete_action. Editing the text behind one of them
	 * leaves the other unchanged.
	 */
	public static final int chat_new_look_delete_action = R.string.chat_new_look_delete_action;

	public static final int chat_new_look_observed_title = R.string.chat_new_look_observed_title;

	/**
	 * The three chat_new_look_perm_delete ids, body, confirm and title, run parallel to the three
	 * chat_permanently_delete_dialog ids further down. Each set reads separate R.string fields.
	 */
	public static final int chat_new_look_perm_delete_body = R.string.chat_new_look_perm_delete_body;

	public static final int chat_new_look_perm_delete_confirm = R.string.chat_new_look_perm_delete_confirm;

	public static final int chat_new_look_perm_delete_title = R.string.chat_new_look_perm_delete_title;

	public static final int chat_new_look_restore_action = R.string.chat_new_look_restore_action;

	public static final int chat_new_look_restored_message = R.string.chat_new_look_restored_message;

	public static final int chat_new_look_save_action = R.string.chat_new_look_save_action;

	public static final int chat_new_look_saved_empty_list_body = R.string.chat_new_look_saved_empty_list_body;

	public static final int chat_new_look_saved_empty_list_title = R.string.chat_new_look_saved_empty_list_title;

	public static final int chat_new_look_trash_action = R.string.chat_new_look_trash_action;

	public static final int chat_new_look_trash_empty_list_body = R.string.chat_new_look_trash_empty_list_body;

	public static final int chat_new_look_trash_empty_list_title = R.string.chat_new_look_trash_empty_list_title;

	public static final int chat_new_look_trashed_message = R.string.chat_new_look_trashed_message;

	public static final int chat_new_look_trashed_title = R.string.chat_new_look_trashed_title;

	public static final int chat_new_look_unsave_action = R.string.chat_new_look_unsave_action;

	public static final int chat_ovd = R.string.chat_ovd;

	public static final int chat_ovd_info = R.string.chat_ovd_info;

	public static final int chat_permanently_delete_dialog_confirm = R.string.chat_permanently_delete_dialog_confirm;

	public static final int chat_permanently_delete_dialog_msg = R.string.chat_permanently_delete_dialog_msg;

	public static final int chat_permanently_delete_dialog_title = R.string.chat_permanently_delete_dialog_title;

	public static final int chat_restore_action = R.string.chat_restore_action;

	public static final int chat_restored_info = R.string.chat_restored_info;

	public static final int chat_save_action = R.string.chat_save_action;

	public static final int chat_trash_action = R.string.chat_trash_action;

	public static final int chat_trashed_info = R.string.chat_trashed_info;

	public static final int chat_trashed_title = R.string.chat_trashed_title;

	public static final int chat_unovd_info = R.string.chat_unovd_info;

	public static final int chat_unsave_action = R.string.chat_unsave_action;

	public static final int conversationRemovedMessage = R.string.chat_conversation_removed_message;

	public static final int conversation_blocked = R.string.chat_conversation_blocked;

	/**
	 * The conversation_error ids come as title and description pairs for no_network and server,
	 * while unknown has only a description id.
	 */
	public static final int conversation_error_no_network_description = R.string.chat_conversation_error_no_network_description;

	public static final int conversation_error_no_network_title = R.string.chat_conversation_error_no_network_title;

	public static final int conversation_error_server_description = R.string.chat_conversation_error_server_description;

	public static final int conversation_error_server_title = R.string.chat_conversation_error_server_title;

	public static final int conversation_error_unknown_description = R.string.chat_conversation_error_unknown_description;

	public static final int conversation_not_blocked = R.string.chat_conversation_not_blocked;

	public static final int downloadingAttachment = R.string.chat_downloading_attachment;

	public static final int emptyReadLabel = R.string.chat_empty_read_label;

	public static final int emptyUnreadLabel = R.string.chat_empty_unread_label;

	public static final int error_default = R.string.chat_error_default;

	public static final int error_json_parsing = R.string.chat_error_json_parsing;

	public static final int error_no_internet = R.string.chat_error_no_internet;

	public static final int genericErrorMessage = R.string.chat_generic_error_message;

	public static final int idleSubtitle = R.string.chat_idle_subtitle;

	/**
	 * The digit stays joined to part in the resource name. linkedTextPart1 reads
	 * chat_linked_text_part1, not chat_linked_text_part_1, and the same holds through part5.
	 */
	public static final int linkedTextPart1 = R.string.chat_linked_text_part1;

	public static final int linkedTextPart2 = R.string.chat_linked_text_part2;

	public static final int linkedTextPart3 = R.string.chat_linked_text_part3;

	public static final int linkedTextPart4 = R.string.chat_linked_text_part4;

	public static final int linkedTextPart5 = R.string.chat_linked_text_part5;

	public static final int loadingSubtitle = R.string.chat_loading_subtitle;

	/**
	 * Despite its name, this field holds a string-resource id like every other field here, not a
	 * number of attachments.
	 */
	public static final int maxAttachmentsCount = R.string.chat_max_attachments_count;

	public static final int missingUserName = R.string.chat_missing_user_name;

	public static final int moveToTrashMessage = R.string.chat_move_to_trash_message;

	public static final int permissionBlockedMessage = R.string.chat_permission_blocked_message;

	public static final int postingLink = R.string.chat_posting_link;

	public static final int postingLinkAlt = R.string.chat_posting_link_alt;

	public static final int randomAdLink = R.string.chat_random_ad_link;

	public static final int readLabel = R.string.chat_read_label;

	public static final int searchLink = R.string.chat_search_link;

	public static final int searchLinkAlt = R.string.chat_search_link_alt;

	public static final int sellingLabel = R.string.chat_selling_label;

	public static final int today = R.string.chat_today;

	public static final int unreadLabel = R.string.chat_unread_label;

	public static final int userBlockedMessage = R.string.chat_user_blocked_message;

	public static final int userUnblockedMessage = R.string.chat_user_unblocked_message;

	/**
	 * today and yesterday read chat_today and chat_yesterday. These are separate ids from
	 * chat_latest_chat_date_today and chat_latest_chat_date_yesterday higher in this block.
	 */
	public static final int yesterday = R.string.chat_yesterday;
}
