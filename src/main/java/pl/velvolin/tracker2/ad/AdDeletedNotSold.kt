/*
 * Reports the "ad_deleted_not_sold" action for an ad known only by its id.
 */
package pl.velvolin.tracker2.ad

class AdDeletedNotSold(adId: String) :
    AdAction(
        "ad_deleted_not_sold",
        adId
    )
