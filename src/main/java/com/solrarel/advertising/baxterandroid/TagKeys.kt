/*
 * Collects resource ids from the library's R class in one object: two ids used as view tag keys,
 * then the ids of the ad layout views. Each is a @JvmField, so Java reads it as a plain static
 * field.
 */
package com.solrarel.advertising.baxterandroid

/**
 * The view ids of the ad layouts, and the tag keys an ad view carries.
 */
object TagKeys {
    /**
     * View.setTag with a key requires an app resource id, which also keeps these tags from
     * clashing with other keys on the same view.
     */
    @JvmField val UNIQUE_SLOT_KEY_TAG = R.id.baxter_unique_slot_key_tag
    @JvmField val DEFAULT_PROVIDER_TAG = R.id.baxter_default_provider_tag

    @JvmField val nativeUnifiedAd = R.id.nativeUnifiedAd
    @JvmField val adAppIcon = R.id.adAppIcon
    @JvmField val adHeadline = R.id.adHeadline
    @JvmField val adAdvertiser = R.id.adAdvertiser
    @JvmField val adStars = R.id.adStars
    @JvmField val adMedia = R.id.adMedia
    @JvmField val adBody = R.id.adBody
    @JvmField val adCallToAction = R.id.adCallToAction
    @JvmField val adBtnCallToAction = R.id.adBtnCallToAction
    @JvmField val adVideoMedia = R.id.adVideoMedia

    @JvmField val customAdAppIcon = R.id.customAdAppIcon
    @JvmField val customAdBtnCallToAction = R.id.customAdBtnCallToAction
    @JvmField val customAdMedia = R.id.customAdMedia
    @JvmField val customAdTvAdvertiser = R.id.customAdTvAdvertiser
    @JvmField val customAdTvBody = R.id.customAdTvBody
    @JvmField val customAdTvHeadline = R.id.customAdTvHeadline
}
