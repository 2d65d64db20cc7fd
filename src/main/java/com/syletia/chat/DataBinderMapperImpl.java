/*
 * Resolves data binding objects for this module's layouts. A layout resource id is first turned
 * into a local number from 1 to 25 through INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag is then
 * checked against the expected "layout/<name>_0" string before the matching binding class is
 * built. getLayoutId runs the other way, from tag to resource id, and convertBrIdToString turns a
 * binding variable id into its name. Unknown ids give null or 0 rather than an exception, while a
 * known layout with a missing or unexpected tag throws.
 */
package com.syletia.chat;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syletia.chat.databinding.AttachCvBindingImpl;
import com.syletia.chat.databinding.AttachFilesBindingImpl;
import com.syletia.chat.databinding.ButtonBarBindingImpl;
import com.syletia.chat.databinding.ChatContainerBindingImpl;
import com.syletia.chat.databinding.ChatConversationsBindingImpl;
import com.syletia.chat.databinding.ChatFormBindingImpl;
import com.syletia.chat.databinding.ChatFormBindingImpl2;
import com.syletia.chat.databinding.ChatListBindingImpl;
import com.syletia.chat.databinding.ChatMessageBindingImpl;
import com.syletia.chat.databinding.ConversationActivityBinding;
import com.syletia.chat.databinding.ConversationActivityBindingImpl;
import com.syletia.chat.databinding.ConversationAdItemBinding;
import com.syletia.chat.databinding.ConversationErrorBindingImpl;
import com.syletia.chat.databinding.ConversationInputBindingImpl;
import com.syletia.chat.databinding.ConversationItemBinding;
import com.syletia.chat.databinding.ConversationItemBindingImpl;
import com.syletia.chat.databinding.CounterBindingImpl;
import com.syletia.chat.databinding.EmptyPageBuyingBinding;
import com.syletia.chat.databinding.EmptyPageSellingBinding;
import com.syletia.chat.databinding.ExpandableSafetyTipsBindingImpl;
import com.syletia.chat.databinding.MyConversationsBindingImpl;
import com.syletia.chat.databinding.MyConversationsBindingImpl2;
import com.syletia.chat.databinding.PagedConversationBindingImpl;
import com.syletia.chat.databinding.SimpleTextBindingImpl;
import com.syletia.chat.databinding.UnreadCountBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * All lookup tables are static, so every instance shares them and no instance state is kept.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local layout numbers used as switch labels in both getDataBinder methods. They run 1 to 25
     * with no gaps and none is 0, because 0 is what INTERNAL_LAYOUT_ID_LOOKUP returns for a layout
     * it does not hold.
     */
    private static final int LAYOUT_ACTIVITYATTACHFILES = 1;
    private static final int LAYOUT_ACTIVITYCONVERSATION = 2;
    private static final int LAYOUT_CHATFORM = 3;
    private static final int LAYOUT_CHATFORMLIGHT = 4;
    private static final int LAYOUT_CHATMYCONVERSATIONIMAGEITEM = 5;
    private static final int LAYOUT_CHATMYCONVERSATIONITEM = 6;
    private static final int LAYOUT_CHATMYCONVERSATIONLABELITEM = 7;
    private static final int LAYOUT_CONVERSATIONCHATINPUT = 8;
    private static final int LAYOUT_DIALOGATTACHMENTSLIST = 9;
    private static final int LAYOUT_EMPTYPAGEBUYING = 10;
    private static final int LAYOUT_EMPTYPAGESELLING = 11;
    private static final int LAYOUT_EMPTYWELCOMESCREEN = 12;
    private static final int LAYOUT_ERRORPAGE = 13;
    private static final int LAYOUT_FRAGMENTATTACHCV = 14;
    private static final int LAYOUT_FRAGMENTCHATCONVERSATIONS = 15;
    private static final int LAYOUT_FRAGMENTMYCONVERSATIONS = 16;
    private static final int LAYOUT_ITEMCHATMESSAGE = 17;
    private static final int LAYOUT_ITEMCHATSAFETYTIPS = 18;
    private static final int LAYOUT_ITEMCHATSAFETYTIPSELEMENT = 19;
    private static final int LAYOUT_LISTITEMMYMESSAGE = 20;
    private static final int LAYOUT_LISTITEMMYMESSAGEERROR = 21;
    private static final int LAYOUT_LISTITEMMYMESSAGEHEADER = 22;
    private static final int LAYOUT_LISTITEMMYMESSAGELOADING = 23;
    private static final int LAYOUT_LISTITEMUPLOADROW = 24;
    private static final int LAYOUT_TOOLBARCONVERSATIONACTIVITY = 25;
    /**
     * Keyed by layout resource id and valued by the local numbers above; the initial capacity 25
     * matches the 25 entries put in the static block.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(25);


    static {
        // Values are written as literals, so each must stay equal to the LAYOUT_ constant whose
        // switch case handles that layout. Here activity_attach_files gets 1, the value of
        // LAYOUT_ACTIVITYATTACHFILES.
        INTERNAL_LAYOUT_ID_LOOKUP.put(ChatLayouts.activity_attach_files, 1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ChatLayouts.activity_conversation, 2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ChatLayouts.chat_form, 3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ChatLayouts.chat_form_light, 4);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ChatLayouts.chat_my_conversation_image_item, 5);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ChatLayouts.chat_my_conversation_item, 6);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ChatLayouts.chat_my_conversation_label_item, 7);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ChatLayouts.conversation_chat_input, 8);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ChatLayouts.dialog_attachments_list, 9);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ChatLayouts.empty_page_buying, 10);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ChatLayouts.empty_page_selling, 11);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ChatLayouts.empty_welcome_screen, 12);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ChatLayouts.error_page, 13);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ChatLayouts.fragment_attach_cv, 14);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ChatLayouts.fragment_chat_conversations, 15);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ChatLayouts.fragment_my_conversations, 16);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ChatLayouts.item_chat_message, 17);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ChatLayouts.item_chat_safety_tips, 18);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ChatLayouts.item_chat_safety_tips_element, 19);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ChatLayouts.listitem_my_message, 20);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ChatLayouts.listitem_my_message_error, 21);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ChatLayouts.listitem_my_message_header, 22);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ChatLayouts.listitem_my_message_loading, 23);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ChatLayouts.listitem_upload_row, 24);
        // toolbar_conversation_activity takes 25, the last entry, which matches the capacity given
        // to the array.
        INTERNAL_LAYOUT_ID_LOOKUP.put(ChatLayouts.toolbar_conversation_activity, 25);
    }

    /**
     * Returns the other mappers that cover layouts and variable ids this one does not: the base
     * adapters mapper from the data binding library and the mappers of two other modules. A new
     * list sized for its three entries is built on every call.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.norravia.common.DataBinderMapperImpl());
        result.add(new com.norravia.databinding.DataBinderMapperImpl());
        return result;
    }

    /**
     * Builds the binding for a single root view in four steps. It translates layoutId and stops
     * with null if it is not one of this module's 25 layouts. It then requires a tag on the view
     * and matches that tag to the one string expected for the layout.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a missing key, so an id from another module yields 0.
        // That skips straight to the null return, leaving the layout to another mapper.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag is read only after the layout is known to be registered here, so views of
            // other modules are never required to carry one.
            final Object tag = view.getTag();
            // A registered layout whose root view has no tag cannot be matched, so this throws
            // instead of returning null.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Every case follows one pattern: an exact equals against the tag string ending in _0,
            // then a new binding on success. Otherwise it throws an IllegalArgumentException
            // naming the layout and the received tag, so a tag like "layout/chat_form_1" for
            // chat_form throws.
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYATTACHFILES: {
                    // The string constant is the receiver of equals, so a tag that is not a String
                    // just fails the comparison and reaches the exception.
                    if ("layout/activity_attach_files_0".equals(tag)) {
                        return new AttachFilesBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_attach_files is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYCONVERSATION: {
                    if ("layout/activity_conversation_0".equals(tag)) {
                        return new ConversationActivityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_conversation is invalid. Received: " + tag);
                }
                case  LAYOUT_CHATFORM: {
                    if ("layout/chat_form_0".equals(tag)) {
                        return new ChatFormBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for chat_form is invalid. Received: " + tag);
                }
                case  LAYOUT_CHATFORMLIGHT: {
                    if ("layout/chat_form_light_0".equals(tag)) {
                        return new ChatFormBindingImpl2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for chat_form_light is invalid. Received: " + tag);
                }
                case  LAYOUT_CHATMYCONVERSATIONIMAGEITEM: {
                    if ("layout/chat_my_conversation_image_item_0".equals(tag)) {
                        // The binding class for each layout is fixed by its case.
                        // chat_my_conversation_image_item, for example, is bound with
                        // CounterBindingImpl, so changing the class for a layout means editing its
                        // case here.
                        return new CounterBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for chat_my_conversation_image_item is invalid. Received: " + tag);
                }
                case  LAYOUT_CHATMYCONVERSATIONITEM: {
                    if ("layout/chat_my_conversation_item_0".equals(tag)) {
                        return new ConversationAdItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for chat_my_conversation_item is invalid. Received: " + tag);
                }
                case  LAYOUT_CHATMYCONVERSATIONLABELITEM: {
                    if ("layout/chat_my_conversation_label_item_0".equals(tag)) {
                        return new UnreadCountBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for chat_my_conversation_label_item is invalid. Received: " + tag);
                }
                case  LAYOUT_CONVERSATIONCHATINPUT: {
                    if ("layout/conversation_chat_input_0".equals(tag)) {
                        return new ConversationInputBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for conversation_chat_input is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGATTACHMENTSLIST: {
                    if ("layout/dialog_attachments_list_0".equals(tag)) {
                        return new ChatListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_attachments_list is invalid. Received: " + tag);
                }
                case  LAYOUT_EMPTYPAGEBUYING: {
                    if ("layout/empty_page_buying_0".equals(tag)) {
                        // This binding takes an array of root views, so the single view is wrapped
                        // in a one-element array. The same holds for empty_page_selling and
                        // empty_welcome_screen below.
                        return new EmptyPageBuyingBinding(component, new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for empty_page_buying is invalid. Received: " + tag);
                }
                case  LAYOUT_EMPTYPAGESELLING: {
                    if ("layout/empty_page_selling_0".equals(tag)) {
                        return new EmptyPageSellingBinding(component, new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for empty_page_selling is invalid. Received: " + tag);
                }
                case  LAYOUT_EMPTYWELCOMESCREEN: {
                    if ("layout/empty_welcome_screen_0".equals(tag)) {
                        return new ChatConversationsBindingImpl(component, new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for empty_welcome_screen is invalid. Received: " + tag);
                }
                case  LAYOUT_ERRORPAGE: {
                    if ("layout/error_page_0".equals(tag)) {
                        return new ConversationErrorBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for error_page is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTATTACHCV: {
                    if ("layout/fragment_attach_cv_0".equals(tag)) {
                        return new AttachCvBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_attach_cv is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTCHATCONVERSATIONS: {
                    if ("layout/fragment_chat_conversations_0".equals(tag)) {
                        return new MyConversationsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_chat_conversations is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTMYCONVERSATIONS: {
                    if ("layout/fragment_my_conversations_0".equals(tag)) {
                        return new MyConversationsBindingImpl2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_my_conversations is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMCHATMESSAGE: {
                    if ("layout/item_chat_message_0".equals(tag)) {
                        return new ChatMessageBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_chat_message is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMCHATSAFETYTIPS: {
                    if ("layout/item_chat_safety_tips_0".equals(tag)) {
                        return new ExpandableSafetyTipsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_chat_safety_tips is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMCHATSAFETYTIPSELEMENT: {
                    if ("layout/item_chat_safety_tips_element_0".equals(tag)) {
                        return new SimpleTextBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_chat_safety_tips_element is invalid. Received: " + tag);
                }
                case  LAYOUT_LISTITEMMYMESSAGE: {
                    if ("layout/listitem_my_message_0".equals(tag)) {
                        return new ConversationItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for listitem_my_message is invalid. Received: " + tag);
                }
                case  LAYOUT_LISTITEMMYMESSAGEERROR: {
                    if ("layout/listitem_my_message_error_0".equals(tag)) {
                        return new ButtonBarBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for listitem_my_message_error is invalid. Received: " + tag);
                }
                case  LAYOUT_LISTITEMMYMESSAGEHEADER: {
                    if ("layout/listitem_my_message_header_0".equals(tag)) {
                        return new PagedConversationBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for listitem_my_message_header is invalid. Received: " + tag);
                }
                case  LAYOUT_LISTITEMMYMESSAGELOADING: {
                    if ("layout/listitem_my_message_loading_0".equals(tag)) {
                        return new ChatContainerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for listitem_my_message_loading is invalid. Received: " + tag);
                }
                case  LAYOUT_LISTITEMUPLOADROW: {
                    if ("layout/listitem_upload_row_0".equals(tag)) {
                        return new ConversationItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for listitem_upload_row is invalid. Received: " + tag);
                }
                case  LAYOUT_TOOLBARCONVERSATIONACTIVITY: {
                    if ("layout/toolbar_conversation_activity_0".equals(tag)) {
                        return new ConversationActivityBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for toolbar_conversation_activity is invalid. Received: " + tag);
                }
            }
        }

        // Reached when layoutId is not registered here; null tells the caller this mapper has no
        // binding for the layout.
        return null;
    }

    /**
     * Variant for layouts whose binding spans several root views. Only the first view's tag is
     * checked, and only three layouts are handled. Any other registered layout falls out of the
     * switch and gets null, though the single-view method would accept it.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
        // A null or empty array returns null before any lookup, so view[0] below is always
        // present.
        if(view == null || view.length == 0) {
            return null;
        }
        // Same translation as the single-view method; an unregistered layoutId returns null
        // without reading any tag.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag check mirrors the single-view method but reads the first root view; a null
            // tag throws even though the layout was found.
            final Object tag = view[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // The cases here are the three layouts whose bindings take a View array, the same ones
            // the single-view method wraps in an array.
            switch(localizedLayoutId) {
                case  LAYOUT_EMPTYPAGEBUYING: {
                    if ("layout/empty_page_buying_0".equals(tag)) {
                        return new EmptyPageBuyingBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for empty_page_buying is invalid. Received: " + tag);
                }
                case  LAYOUT_EMPTYPAGESELLING: {
                    if ("layout/empty_page_selling_0".equals(tag)) {
                        return new EmptyPageSellingBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for empty_page_selling is invalid. Received: " + tag);
                }
                case  LAYOUT_EMPTYWELCOMESCREEN: {
                    if ("layout/empty_welcome_screen_0".equals(tag)) {
                        return new ChatConversationsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for empty_welcome_screen is invalid. Received: " + tag);
                }
            }
        }

        // Reached for an unregistered layoutId, or for a registered one outside the three
        // multi-view cases.
        return null;
    }

    /**
     * Reverse lookup from a root view tag to its layout resource id. Null gives 0 without touching
     * the map, and an unknown tag also gives 0 because a null Integer is replaced by 0 before any
     * unboxing. For example, "layout/error_page_0" returns ChatLayouts.error_page.
     */
    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // The first read of InnerLayoutIdLookup here initializes that class, which builds its map
        // once.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Turns a binding variable id into its name, for instance BR.viewModel into "viewModel".
     * SparseArray.get returns null for an unknown id, and that null is returned unchanged.
     */
    @Override
    public String convertBrIdToString(int localId) {
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    /**
     * A nested holder, so the id-to-name table is filled only when convertBrIdToString first reads
     * it, not when the mapper class loads.
     */
    private static class InnerBrLookup {
        /**
         * Capacity 31 matches the number of entries put below. Keys are BR ids, so if two BR
         * fields shared a value, the later put would replace the earlier name.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(31);

        static {
            // _all has its own entry, so that id maps to a name rather than to null.
            sKeys.put(BR._all, "_all");
            sKeys.put(BR.actions, "actions");
            sKeys.put(BR.adapter, "adapter");
            sKeys.put(BR.cancelListener, "cancelListener");
            sKeys.put(BR.categoryActions, "categoryActions");
            sKeys.put(BR.clickCallback, "clickCallback");
            sKeys.put(BR.conversationModel, "conversationModel");
            sKeys.put(BR.conversationViewModel, "conversationViewModel");
            sKeys.put(BR.cvViewModel, "cvViewModel");
            sKeys.put(BR.dateFormatter, "dateFormatter");
            sKeys.put(BR.enabledProvider, "enabledProvider");
            sKeys.put(BR.error, "error");
            sKeys.put(BR.firstValue, "firstValue");
            sKeys.put(BR.formViewModel, "formViewModel");
            sKeys.put(BR.fourthValue, "fourthValue");
            sKeys.put(BR.headerClickAction, "headerClickAction");
            sKeys.put(BR.longClickCallback, "longClickCallback");
            sKeys.put(BR.onBackClick, "onBackClick");
            sKeys.put(BR.onClickAction, "onClickAction");
            sKeys.put(BR.onFilterAction, "onFilterAction");
            sKeys.put(BR.onItemSelectedAction, "onItemSelectedAction");
            sKeys.put(BR.onNewAction, "onNewAction");
            sKeys.put(BR.onRefreshAction, "onRefreshAction");
            sKeys.put(BR.onSearchAction, "onSearchAction");
            sKeys.put(BR.onSendClick, "onSendClick");
            sKeys.put(BR.position, "position");
            sKeys.put(BR.retryAction, "retryAction");
            sKeys.put(BR.retryListener, "retryListener");
            sKeys.put(BR.secondValue, "secondValue");
            sKeys.put(BR.thirdValue, "thirdValue");
            sKeys.put(BR.viewModel, "viewModel");
        }
    }

    /**
     * Holder for the tag-to-layout map, initialized on first use by getLayoutId in the same way as
     * InnerBrLookup.
     */
    private static class InnerLayoutIdLookup {
        /**
         * Holds the 25 tags the getDataBinder methods compare against. Each key must match the
         * string in its case exactly, otherwise a view whose tag this map resolves would still be
         * rejected there.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(25);

        static {
            // Each entry pairs the tag "layout/<name>_0" with the resource id of the same layout,
            // so getLayoutId("layout/activity_attach_files_0") returns
            // ChatLayouts.activity_attach_files.
            sKeys.put("layout/activity_attach_files_0", ChatLayouts.activity_attach_files);
            sKeys.put("layout/activity_conversation_0", ChatLayouts.activity_conversation);
            sKeys.put("layout/chat_form_0", ChatLayouts.chat_form);
            sKeys.put("layout/chat_form_light_0", ChatLayouts.chat_form_light);
            sKeys.put("layout/chat_my_conversation_image_item_0", ChatLayouts.chat_my_conversation_image_item);
            sKeys.put("layout/chat_my_conversation_item_0", ChatLayouts.chat_my_conversation_item);
            sKeys.put("layout/chat_my_conversation_label_item_0", ChatLayouts.chat_my_conversation_label_item);
            sKeys.put("layout/conversation_chat_input_0", ChatLayouts.conversation_chat_input);
            sKeys.put("layout/dialog_attachments_list_0", ChatLayouts.dialog_attachments_list);
            sKeys.put("layout/empty_page_buying_0", ChatLayouts.empty_page_buying);
            sKeys.put("layout/empty_page_selling_0", ChatLayouts.empty_page_selling);
            sKeys.put("layout/empty_welcome_screen_0", ChatLayouts.empty_welcome_screen);
            sKeys.put("layout/error_page_0", ChatLayouts.error_page);
            sKeys.put("layout/fragment_attach_cv_0", ChatLayouts.fragment_attach_cv);
            sKeys.put("layout/fragment_chat_conversations_0", ChatLayouts.fragment_chat_conversations);
            sKeys.put("layout/fragment_my_conversations_0", ChatLayouts.fragment_my_conversations);
            sKeys.put("layout/item_chat_message_0", ChatLayouts.item_chat_message);
            sKeys.put("layout/item_chat_safety_tips_0", ChatLayouts.item_chat_safety_tips);
            sKeys.put("layout/item_chat_safety_tips_element_0", ChatLayouts.item_chat_safety_tips_element);
            sKeys.put("layout/listitem_my_message_0", ChatLayouts.listitem_my_message);
            sKeys.put("layout/listitem_my_message_error_0", ChatLayouts.listitem_my_message_error);
            sKeys.put("layout/listitem_my_message_header_0", ChatLayouts.listitem_my_message_header);
            sKeys.put("layout/listitem_my_message_loading_0", ChatLayouts.listitem_my_message_loading);
            sKeys.put("layout/listitem_upload_row_0", ChatLayouts.listitem_upload_row);
            sKeys.put("layout/toolbar_conversation_activity_0", ChatLayouts.toolbar_conversation_activity);
        }
    }
}
