/*
 * Action event posting_delivery_available built on ActionTracker, handing the posting parameter
 * map to withPostingData at construction.
 */
package pl.velvolin.tracker2.pageview.delivery

import com.syletia.posting.ParameterField
import pl.velvolin.tracker2.action.ActionTracker

class PostingDeliveryAvailable(adParams: Map<String, ParameterField>) : ActionTracker("posting_delivery_available") {
    init {
        withPostingData(adParams)
    }
}
