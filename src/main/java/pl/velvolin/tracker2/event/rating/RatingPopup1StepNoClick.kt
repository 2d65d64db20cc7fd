/*
 * Action event with a fixed name and no parameters, for answering no on the first step.
 */
package pl.velvolin.tracker2.event.rating

import pl.velvolin.tracker2.action.ActionTracker

class RatingPopup1StepNoClick : ActionTracker("rating_popup_1step_no_click")
