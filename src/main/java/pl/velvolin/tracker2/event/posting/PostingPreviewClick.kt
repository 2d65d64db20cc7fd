package pl.velvolin.tracker2.event.posting

/**
 * The photo preview of the form is opened.
 */
class PostingPreviewClick(isEdit: Boolean, isSafedealVisible: Boolean?) :
    BasePostingEvent("posting_preview_click", isEdit) {

    init {
        withSafeDeal(isSafedealVisible)
    }
}
