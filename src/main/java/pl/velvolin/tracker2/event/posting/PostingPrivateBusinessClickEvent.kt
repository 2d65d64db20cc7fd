/*
 * Posting event named posting_private_business_click; only isEdit goes to BasePostingEvent.
 */
package pl.velvolin.tracker2.event.posting

class PostingPrivateBusinessClickEvent(isEdit: Boolean) : BasePostingEvent("posting_private_business_click", isEdit)
