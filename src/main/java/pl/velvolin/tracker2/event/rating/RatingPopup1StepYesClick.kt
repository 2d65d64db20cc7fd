/*
 * Action event with a fixed name and no parameters, for answering yes on the first step.
 */
package pl.velvolin.tracker2.event.rating

import pl.velvolin.tracker2.action.ActionTracker

class RatingPopup1StepYesClick : ActionTracker("rating_popup_1step_yes_click")
