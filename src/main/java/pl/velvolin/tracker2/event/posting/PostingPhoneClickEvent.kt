/*
 * Posting event named posting_phone_click; only isEdit goes to BasePostingEvent.
 */
package pl.velvolin.tracker2.event.posting

class PostingPhoneClickEvent(isEdit: Boolean) : BasePostingEvent("posting_phone_click", isEdit)
