/*
 * Posting event named posting_category_click; only isEdit goes to BasePostingEvent.
 */
package pl.velvolin.tracker2.event.posting

class PostingCategoryClickEvent(isEdit: Boolean) : BasePostingEvent("posting_category_click", isEdit)
