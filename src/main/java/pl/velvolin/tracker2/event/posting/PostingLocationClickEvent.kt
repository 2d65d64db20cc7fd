/*
 * Posting event named posting_location_click; only isEdit goes to BasePostingEvent.
 */
package pl.velvolin.tracker2.event.posting

class PostingLocationClickEvent(isEdit: Boolean) : BasePostingEvent("posting_location_click", isEdit)
