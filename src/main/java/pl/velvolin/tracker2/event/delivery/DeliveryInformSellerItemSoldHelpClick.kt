/*
 * Action event with a fixed name and no parameters, for the help link on the item-sold notice.
 */
package pl.velvolin.tracker2.event.delivery

import pl.velvolin.tracker2.action.ActionTracker

class DeliveryInformSellerItemSoldHelpClick : ActionTracker("delivery_inform_seller_item_sold_help_click")
