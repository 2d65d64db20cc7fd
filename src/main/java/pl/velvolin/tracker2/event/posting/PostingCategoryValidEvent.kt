/*
 * Posting event named posting_category_valid; only isEdit goes to BasePostingEvent.
 */
package pl.velvolin.tracker2.event.posting

class PostingCategoryValidEvent(isEdit: Boolean) : BasePostingEvent("posting_category_valid", isEdit)
