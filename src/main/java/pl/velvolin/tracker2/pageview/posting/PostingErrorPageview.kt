/*
 * Pageview posting_error (editing_error on edit) that adds field errors, category, location,
 * business status, photos and the visibility flag.
 */
package pl.velvolin.tracker2.pageview.posting

import com.syletia.posting.ParameterField

class PostingErrorPageview(isEdit: Boolean, errors: Map<String, String>, postingData: Map<String, ParameterField>?, isSafedealVisible: Boolean?) :
        PostingActionPageview("posting_error", isEdit) {

    init {
        withPostingErrors(errors)
        // A null map or a missing category_id key passes null; apollo_images below is read the
        // same way.
        withCategory(postingData?.get("category_id")?.value)
        withLocation()
        withLocationNames()
        withBusniessStatus()
        withAdPhoto(postingData?.get("apollo_images")?.value)
        withSafeDeal(isSafedealVisible)
    }

}
