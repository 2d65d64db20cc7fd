/*
 * Posting event named posting_title_valid; only isEdit goes to BasePostingEvent.
 */
package pl.velvolin.tracker2.event.posting

class PostingTitleValidEvent(isEdit: Boolean) : BasePostingEvent("posting_title_valid", isEdit)
