/*
 * Builds and marks the rows of the conversation listing. decorateReadSection and
 * decorateUnreadSection wrap each conversation model in a ChatListItem and put a section label row
 * first, adding an empty-state image row when the section has no conversations. decorateFinalItems
 * and decorate set isRead on chosen rows in place and return the same list instance.
 */
package com.syletia.chat.myconversations.newlisting.repository

import androidx.paging.PagedList
import com.syletia.chat.database.ChatImageItemModel
import com.syletia.chat.database.ChatLabelItemModel
import com.syletia.chat.database.ChatListItem
import com.syletia.chat.database.PagedConversationModel

/**
 * A null list, an empty list or a null placeholder at the end leaves everything unchanged.
 */
fun decorate(pagedList: PagedList<PagedConversationModel>?): PagedList<PagedConversationModel>? {
    pagedList?.lastOrNull()?.isRead = true
    return pagedList
}

// Marks the last conversation of the whole list and the last one before the "Read" label.
fun PagedList<ChatListItem>.decorateFinalItems(): PagedList<ChatListItem> {
    // Only takes effect when the final row holds a conversation; a final label or image row has no
    // pagedModel.
    lastOrNull()?.pagedModel?.isRead = true
    // Walks backward so the last Read label is found; after previous() returns the element at i,
    // nextIndex() is i. Example: rows [Unread, a, b, Read, c] give index 3. The result is -1 when
    // no label exists.
    val indexLabelRead = listIterator(size).let {
        var index = -1
        while(it.hasPrevious()) {
            val item = it.previous()
            if(item?.labelModel?.labelType == ChatLabelItemModel.LabelType.Read ) {
                index = it.nextIndex()
                break
            }
        }
        index
    }
    // Index 0 means the label has no row above it, and -1 means no label, so both skip. In the
    // example, row 2 (b) is marked.
    if(indexLabelRead > 0) {
        val itemToMarkRead = this[indexLabelRead - 1]
        itemToMarkRead?.pagedModel?.isRead = true
    }
    return this
}

/**
 * Three conversations give four rows [Read label, c1, c2, c3]; none give [Read label, EmptyRead
 * image].
 */
fun List<PagedConversationModel>.decorateReadSection(): List<ChatListItem> {
    val chatListItems = ArrayList<ChatListItem>(size)
    forEach { conversationModel ->
        chatListItems.add(ChatListItem(pagedModel = conversationModel))
    }

    if (chatListItems.size == 0) {
        chatListItems.add(0, ChatListItem(labelModel = ChatLabelItemModel(ChatLabelItemModel.LabelType.Read)))
        chatListItems.add(1, ChatListItem(imageModel = ChatImageItemModel(ChatImageItemModel.ImageType.EmptyRead)))
    } else {
        chatListItems.add(0, ChatListItem(labelModel = ChatLabelItemModel(ChatLabelItemModel.LabelType.Read)))
    }
    return chatListItems
}

/**
 * Same layout as decorateReadSection, with the Unread label and the EmptyUnread image.
 */
fun List<PagedConversationModel>.decorateUnreadSection(): List<ChatListItem> {
    val chatListItems = ArrayList<ChatListItem>(size)
    forEach { conversationModel ->
        chatListItems.add(ChatListItem(pagedModel = conversationModel))
    }

    if (chatListItems.size == 0) {
        chatListItems.add(0, ChatListItem(labelModel = ChatLabelItemModel(ChatLabelItemModel.LabelType.Unread)))
        chatListItems.add(1, ChatListItem(imageModel = ChatImageItemModel(ChatImageItemModel.ImageType.EmptyUnread)))
    } else {
        chatListItems.add(0, ChatListItem(labelModel = ChatLabelItemModel(ChatLabelItemModel.LabelType.Unread)))
    }
    return chatListItems
}
