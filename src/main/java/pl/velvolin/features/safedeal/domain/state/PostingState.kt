/*
 * Posting either has no result yet (Empty) or holds the PostingResult.
 */
package pl.velvolin.features.safedeal.domain.state

import pl.velvolin.data.PostingResult

sealed class PostingState {
    object Empty : PostingState()
    class Posted(val postingResult: PostingResult) : PostingState()
}
