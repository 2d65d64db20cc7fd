/*
 * Action event with the fixed name "sd_seller_accept_yes_click" and no extra data.
 */
package pl.velvolin.features.safedeal.analytics.selleraccept

import pl.velvolin.tracker2.action.ActionTracker

class SellerAcceptYesClickEvent :
    ActionTracker("sd_seller_accept_yes_click")
