/*
 * Tracks the payment_resign_step1 action with no parameters.
 */
package pl.velvolin.tracker2.event.packages

import pl.velvolin.tracker2.action.ActionTracker

class PaymentResignStep1 : ActionTracker("payment_resign_step1")
