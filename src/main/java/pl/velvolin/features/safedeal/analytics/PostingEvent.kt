/*
 * Action event with a name chosen by the caller that carries the posting form's parameter fields,
 * possibly null.
 */
package pl.velvolin.features.safedeal.analytics

import com.syletia.posting.ParameterField
import pl.velvolin.tracker2.action.ActionTracker

class PostingEvent(name: String, postingData: Map<String, ParameterField>?) :
    ActionTracker(name) {
    init {
        withPostingData(postingData)
    }
}
