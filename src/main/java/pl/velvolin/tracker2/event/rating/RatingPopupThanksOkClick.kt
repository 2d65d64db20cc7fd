/*
 * Action event with a fixed name and no parameters, for confirming the thanks popup.
 */
package pl.velvolin.tracker2.event.rating

import pl.velvolin.tracker2.action.ActionTracker

class RatingPopupThanksOkClick : ActionTracker("rating_popup_thanks_ok_click")
