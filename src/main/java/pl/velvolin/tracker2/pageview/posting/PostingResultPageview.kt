/*
 * Open base that takes the edit flag for naming from postingResult.isEdit and applies
 * withPostingResult in its init.
 */
package pl.velvolin.tracker2.pageview.posting

import pl.velvolin.data.PostingResult

open class PostingResultPageview(actionType: String, postingResult: PostingResult) :
        PostingActionPageview(actionType, postingResult.isEdit) {
    init {
        withPostingResult(postingResult)
    }
}
