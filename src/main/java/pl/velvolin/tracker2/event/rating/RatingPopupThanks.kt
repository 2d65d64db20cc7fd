/*
 * Action event with a fixed name and no parameters, for the rating thanks popup.
 */
package pl.velvolin.tracker2.event.rating

import pl.velvolin.tracker2.action.ActionTracker

class RatingPopupThanks : ActionTracker("rating_popup_thanks")
