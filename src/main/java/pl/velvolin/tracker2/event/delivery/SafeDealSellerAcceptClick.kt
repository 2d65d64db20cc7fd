/*
 * Action event with a fixed name and no parameters, for the seller accepting.
 */
package pl.velvolin.tracker2.event.delivery

import pl.velvolin.tracker2.action.ActionTracker

class SafeDealSellerAcceptClick : ActionTracker("sd_seller_accept_click")
