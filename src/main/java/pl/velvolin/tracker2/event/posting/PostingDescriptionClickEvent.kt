/*
 * Posting event named posting_description_click; only isEdit goes to BasePostingEvent.
 */
package pl.velvolin.tracker2.event.posting

class PostingDescriptionClickEvent(isEdit: Boolean) : BasePostingEvent("posting_description_click", isEdit)
