/*
 * Posting event named posting_phone_valid; only isEdit goes to BasePostingEvent.
 */
package pl.velvolin.tracker2.event.posting

class PostingPhoneValidEvent(isEdit: Boolean) : BasePostingEvent("posting_phone_valid", isEdit)
