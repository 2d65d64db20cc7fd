/*
 * Posting event named posting_person_click; only isEdit goes to BasePostingEvent.
 */
package pl.velvolin.tracker2.event.posting

class PostingPersonClickEvent(isEdit: Boolean) : BasePostingEvent("posting_person_click", isEdit)
