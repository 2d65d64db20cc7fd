/*
 * Reports the "ad_deleting" action for an ad known only by its id.
 */
package pl.velvolin.tracker2.ad

class AdDeleting(adId: String) :
    AdAction(
        "ad_deleting",
        adId
    )
