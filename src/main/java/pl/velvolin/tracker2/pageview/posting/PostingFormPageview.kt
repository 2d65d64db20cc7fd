/*
 * Pageview posting_form or editing_form; the ad id is added only when editing, and category and
 * visibility are always passed.
 */
package pl.velvolin.tracker2.pageview.posting

class PostingFormPageview(isEdit: Boolean, adId: String?, isSafedealVisible: Boolean?, category: String?) :
        PostingActionPageview("posting_form", isEdit) {
    init {
        if (isEdit) withAdId(adId)

        withCategory(category)

        withSafeDeal(isSafedealVisible)
    }

}
