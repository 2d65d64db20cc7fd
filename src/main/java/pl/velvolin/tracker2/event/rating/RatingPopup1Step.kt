/*
 * Action event with a fixed name and no parameters, for the first rating popup step.
 */
package pl.velvolin.tracker2.event.rating

import pl.velvolin.tracker2.action.ActionTracker

class RatingPopup1Step : ActionTracker("rating_popup_1step")
