/*
 * Posting event named posting_private_business_valid; only isEdit goes to BasePostingEvent.
 */
package pl.velvolin.tracker2.event.posting

class PostingPrivateBusinessValidEvent(isEdit: Boolean) : BasePostingEvent("posting_private_business_valid", isEdit)
