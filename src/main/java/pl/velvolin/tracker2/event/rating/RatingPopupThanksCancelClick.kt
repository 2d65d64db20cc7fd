/*
 * Action event with a fixed name and no parameters, for cancelling the thanks popup.
 */
package pl.velvolin.tracker2.event.rating

import pl.velvolin.tracker2.action.ActionTracker

class RatingPopupThanksCancelClick : ActionTracker("rating_popup_thanks_cancel_click")
