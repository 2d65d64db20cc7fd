/*
 * Posting event named posting_location_valid; only isEdit goes to BasePostingEvent.
 */
package pl.velvolin.tracker2.event.posting

class PostingLocationValidEvent(isEdit: Boolean) : BasePostingEvent("posting_location_valid", isEdit)
