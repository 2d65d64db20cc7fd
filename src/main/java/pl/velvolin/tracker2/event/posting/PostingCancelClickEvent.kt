package pl.velvolin.tracker2.event.posting

import com.syletia.posting.ParameterField

/**
 * The form is left without posting; carries what was filled in so far.
 */
class PostingCancelClickEvent(isEdit: Boolean, postingData: Map<String, ParameterField>?, isSafedealVisible: Boolean?) :
    BasePostingEvent("posting_cancel_click", isEdit) {

    init {
        withPostingData(postingData)
        withSafeDeal(isSafedealVisible)
    }
}
