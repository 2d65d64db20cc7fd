/*
 * Posting event named posting_email_click; only isEdit goes to BasePostingEvent.
 */
package pl.velvolin.tracker2.event.posting

class PostingEmailClickEvent(isEdit: Boolean) : BasePostingEvent("posting_email_click", isEdit)
