package com.syletia.chat.conversation.input

/**
 * Layout state of the message input: expanded while the action buttons are shown, collapsed while
 * text is typed, compact with all buttons laid out in one row.
 */
enum class ExpandableState {
    EXPANDED,
    COLLAPSED,
    COMPACT
}
