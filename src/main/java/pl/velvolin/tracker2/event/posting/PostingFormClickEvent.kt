/*
 * Builds the posting_form_click event in one of three ways: from the edit flag alone, from the
 * edit flag with an ad id and an optional category, or from an int touch-point type, which never
 * marks an edit.
 */
package pl.velvolin.tracker2.event.posting

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

class PostingFormClickEvent : BasePostingEvent {
    companion object {
        const val HOME_BAR = 1
        const val MY_OLX = 0
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class PostingFormClickType;

    constructor(isEdit: Boolean) : super("posting_form_click", isEdit)

    constructor(isEdit: Boolean, adId: String, categoryId: String? = null) : super(
            "posting_form_click", isEdit
    ) {
        withAdId(adId)
        withCategory(categoryId)
    }

    constructor(@PostingFormClickType postingFormType: Int) : super("posting_form_click", false) {
        // Only MY_OLX maps to my_olx_posting; HOME_BAR and any other int become home_bar_posting.
        val type =
                if ((postingFormType == MY_OLX)) "my_olx_posting" else "home_bar_posting"
        withTouchPointButton(type)
    }
}
