/*
 * Posting event named posting_description_valid; only isEdit goes to BasePostingEvent.
 */
package pl.velvolin.tracker2.event.posting

class PostingDescriptionValidEvent(isEdit: Boolean) : BasePostingEvent("posting_description_valid", isEdit)
