/*
 * Action event with a fixed name and no parameters, for the seller deleting.
 */
package pl.velvolin.tracker2.event.delivery

import pl.velvolin.tracker2.action.ActionTracker

class SafeDealSellerDeleteClick : ActionTracker("sd_seller_delete_click")
