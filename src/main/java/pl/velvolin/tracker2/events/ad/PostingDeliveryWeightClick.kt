/*
 * Action event with no ad data, named posting_delivery_weight_click.
 */
package pl.velvolin.tracker2.events.ad

import pl.velvolin.tracker2.action.ActionTracker

class PostingDeliveryWeightClick : ActionTracker("posting_delivery_weight_click")
