/*
 * Reports the "ad_deleted_sold" action for an ad known only by its id.
 */
package pl.velvolin.tracker2.ad

class AdDeletedSold(adId: String) :
    AdAction(
        "ad_deleted_sold",
        adId
    )
