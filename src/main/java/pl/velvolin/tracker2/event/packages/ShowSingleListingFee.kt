/*
 * Tracks the show_single_listing_fee action with no parameters.
 */
package pl.velvolin.tracker2.event.packages

import pl.velvolin.tracker2.action.ActionTracker

class ShowSingleListingFee : ActionTracker("show_single_listing_fee")
