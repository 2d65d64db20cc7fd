/*
 * Posting event named posting_email_valid; only isEdit goes to BasePostingEvent.
 */
package pl.velvolin.tracker2.event.posting

class PostingEmailValidEvent(isEdit: Boolean) : BasePostingEvent("posting_email_valid", isEdit)
