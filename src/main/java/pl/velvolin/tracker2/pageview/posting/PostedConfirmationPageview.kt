/*
 * Pageview posted_confirmation; its name has no posting_ prefix, so an edit leaves it unchanged,
 * and the parent runs withPostingResult before this init.
 */
package pl.velvolin.tracker2.pageview.posting

import pl.velvolin.data.PostingResult

class PostedConfirmationPageview(postingResult: PostingResult, isSafedealVisible: Boolean?) : PostingResultPageview("posted_confirmation", postingResult) {
    init {
        withLocationNames()
        withPostingResult(postingResult)
        withSellerType()

        withSafeDeal(isSafedealVisible)
    }
}
