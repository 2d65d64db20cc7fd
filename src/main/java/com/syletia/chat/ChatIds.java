/*
 * Gives the chat code one place to read view ids from. Each public field holds the value of the
 * R.id entry with the same name, and the private constructor means the class is never
 * instantiated. Code that finds views or compares clicked ids reads these fields instead of R.id,
 * so renaming or removing an id in a layout means changing its field here too. Several ids come in
 * two spellings, camel case and snake case. These are separate resources, and each field points
 * only to its own.
 */
package com.syletia.chat;

/**
 * The view ids the chat code looks up, each the id of its resource.
 */
public final class ChatIds {
	public static final int actionsContainer = R.id.actionsContainer;
	public static final int anim_visibility = R.id.anim_visibility;
	public static final int appBar = R.id.appBar;
	/**
	 * attachButton and attach_button are two distinct ids. A view declared with one is not found
	 * by a lookup with the other, so use the spelling the layout itself uses.
	 */
	public static final int attachButton = R.id.attachButton;
	public static final int attach_button = R.id.attach_button;
	public static final int attachmentContainer = R.id.attachmentContainer;
	/**
	 * This is the id of a stub. Once the stub is inflated it leaves the hierarchy and its layout
	 * takes its place, so a lookup by this id no longer finds anything after inflation.
	 */
	public static final int attachmentsDialogStub = R.id.attachmentsDialogStub;
	public static final int attachmentsLayout = R.id.attachmentsLayout;
	public static final int attachments_container = R.id.attachments_container;
	public static final int bottomFrame = R.id.bottomFrame;
	public static final int buying = R.id.buying;
	public static final int cameraButton = R.id.cameraButton;
	/**
	 * cameraButton and camera_button follow the same rule as the attach pair: two resources, not
	 * one id under two names.
	 */
	public static final int camera_button = R.id.camera_button;
	public static final int cancel_button = R.id.cancel_button;
	public static final int collapse_button = R.id.collapse_button;
	public static final int collapsingToolbar = R.id.collapsingToolbar;
	public static final int container = R.id.container;
	public static final int contentContainer = R.id.contentContainer;
	public static final int conversation_list = R.id.conversation_list;
	public static final int emptyAttachmentButton = R.id.emptyAttachmentButton;
	public static final int emptyContainer = R.id.emptyContainer;
	public static final int empty_text = R.id.empty_text;
	public static final int empty_view = R.id.empty_view;
	public static final int errorLayout = R.id.errorLayout;
	/**
	 * The same stub rule applies here: this id only finds the stub before it has been inflated.
	 */
	public static final int errorStub = R.id.errorStub;
	public static final int extraButton = R.id.extraButton;
	public static final int footer_button = R.id.footer_button;
	public static final int footer_image = R.id.footer_image;
	public static final int footer_text = R.id.footer_text;
	public static final int frame = R.id.frame;
	public static final int image = R.id.image;
	public static final int inputContainer = R.id.inputContainer;
	public static final int input_actions_container = R.id.input_actions_container;
	public static final int itemDescription = R.id.itemDescription;
	public static final int itemEndIcon = R.id.itemEndIcon;
	public static final int itemStartIcon = R.id.itemStartIcon;
	public static final int itemTextLayout = R.id.itemTextLayout;
	public static final int itemTitle = R.id.itemTitle;
	public static final int label = R.id.label;
	public static final int listContainer = R.id.listContainer;
	public static final int loadingIndicator = R.id.loadingIndicator;
	public static final int mediaOptionsMenu = R.id.mediaOptionsMenu;
	public static final int messageView = R.id.messageView;
	public static final int message_container = R.id.message_container;
	public static final int primaryButton = R.id.primaryButton;
	public static final int safetyTips = R.id.safetyTips;
	public static final int scrollContainer = R.id.scrollContainer;
	public static final int scrollView = R.id.scrollView;
	public static final int secondaryButton = R.id.secondaryButton;
	public static final int selling = R.id.selling;
	public static final int subtitleView = R.id.subtitleView;
	public static final int textIcon = R.id.textIcon;
	public static final int textLabel = R.id.textLabel;
	public static final int toolbar = R.id.toolbar;
	public static final int toolbarLayout = R.id.toolbarLayout;
	public static final int tvAdTitle = R.id.tvAdTitle;
	public static final int label_text = R.id.label_text;
	/**
	 * The conversation_ ids from here down share a prefix but are still separate resources. A
	 * layout that lacks one of them makes findViewById return null for it.
	 */
	public static final int conversation_ad_image = R.id.conversation_ad_image;
	public static final int conversation_observe_icon = R.id.conversation_observe_icon;
	public static final int conversation_attachment_icon = R.id.conversation_attachment_icon;
	public static final int conversation_online_icon = R.id.conversation_online_icon;
	public static final int conversation_divider = R.id.conversation_divider;
	public static final int conversation_respondent = R.id.conversation_respondent;
	public static final int conversation_last_message = R.id.conversation_last_message;
	public static final int conversation_unread_count = R.id.conversation_unread_count;
	public static final int uploadButton = R.id.uploadButton;
	public static final int uploadProgress = R.id.uploadProgress;

	/**
	 * The private constructor keeps this a holder of constants that is never instantiated.
	 */
	private ChatIds() {
	}
}
