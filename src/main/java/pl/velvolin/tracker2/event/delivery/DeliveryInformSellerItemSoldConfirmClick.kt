/*
 * Action event with a fixed name and no parameters, for confirming the item-sold notice to the
 * seller.
 */
package pl.velvolin.tracker2.event.delivery

import pl.velvolin.tracker2.action.ActionTracker

class DeliveryInformSellerItemSoldConfirmClick : ActionTracker("delivery_inform_seller_item_sold_confirm_click")
