/*
 * Tracks the funds_explanation action with no parameters.
 */
package pl.velvolin.tracker2.event.myads

import pl.velvolin.tracker2.action.ActionTracker

class FundsExplanation : ActionTracker ("funds_explanation")
