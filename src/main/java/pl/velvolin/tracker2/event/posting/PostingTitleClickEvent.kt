/*
 * Posting event named posting_title_click; only isEdit goes to BasePostingEvent.
 */
package pl.velvolin.tracker2.event.posting

class PostingTitleClickEvent(isEdit: Boolean) : BasePostingEvent("posting_title_click", isEdit)
