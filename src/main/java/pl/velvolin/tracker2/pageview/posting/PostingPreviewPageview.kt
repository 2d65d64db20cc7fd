/*
 * Pageview posting_preview or editing_preview that passes the raw posting data first, then calls
 * the location, params, location-name and nullable visibility builders in that order.
 */
package pl.velvolin.tracker2.pageview.posting

import com.syletia.posting.ParameterField

class PostingPreviewPageview(isEdit: Boolean, postingData: Map<String, ParameterField>?, isSafedealVisible: Boolean?) :
        PostingActionPageview("posting_preview", isEdit) {

    init {
        withPostingData(postingData)
        withLocation()
        withParams()
        withLocationNames()

        withSafeDeal(isSafedealVisible)
    }
}
