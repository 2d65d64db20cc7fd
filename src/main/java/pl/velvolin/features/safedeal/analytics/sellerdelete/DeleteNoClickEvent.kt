/*
 * Action event with the fixed name "sd_seller_delete_no_click" and no extra data.
 */
package pl.velvolin.features.safedeal.analytics.sellerdelete

import pl.velvolin.tracker2.action.ActionTracker

class DeleteNoClickEvent :
    ActionTracker("sd_seller_delete_no_click")
