/*
 * Tracks the listing_fee_selected action with the previous touch-point button and the feature code
 * and type.
 */
package pl.velvolin.tracker2.event.packages

import pl.velvolin.tracker2.action.ActionTracker

class ListingFeeSelected(featureCode: String?, featureType: String?) : ActionTracker("listing_fee_selected") {
    init {
        withPreviousTouchPointButton()
        // Both feature values are passed straight through to the extras, even when they are null.
        addExtra("f_feature_code", featureCode)
        addExtra("f_feature_type", featureType)
    }
}
