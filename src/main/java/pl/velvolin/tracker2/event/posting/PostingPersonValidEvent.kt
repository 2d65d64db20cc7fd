/*
 * Posting event named posting_person_valid; only isEdit goes to BasePostingEvent.
 */
package pl.velvolin.tracker2.event.posting

class PostingPersonValidEvent(isEdit: Boolean) : BasePostingEvent("posting_person_valid", isEdit)
