/*
 * Ad action event named share_ad_button; the ad may be null.
 */
package pl.velvolin.tracker2.events.ad

import pl.velvolin.data.openapi.Ad

class ShareAdButton(ad: Ad?) : AdEvent("share_ad_button", ad)
