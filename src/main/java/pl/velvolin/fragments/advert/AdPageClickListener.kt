/*
 * Handles clicks on the ad page for one ad, choosing the action by the clicked view's id. Map
 * clicks turn the ad's location into a map object, log a tracking event and open the map. Report
 * opens the abuse screen for the ad id. Seller views log a listing click before routing to the
 * seller's ads. Any other id is ignored.
 */
package pl.velvolin.fragments.advert

import android.app.Activity
import android.view.View
import com.google.android.gms.maps.model.LatLng
import com.norravia.common.util.Tracker
import com.sirmamobile.prodavalnik.R
import org.koin.java.KoinJavaComponent
import pl.norravia.location.picker.ObjectMapLauncher
import pl.norravia.location.map.model.MapObject
import pl.velvolin.activities.abuse.AbuseActivity
import pl.velvolin.data.openapi.Ad
import pl.velvolin.routing.Routing
import pl.velvolin.tracker2.events.ad.SellerListingClick

class AdPageClickListener(
        private val activity: Activity,
        private val ad: Ad
): View.OnClickListener {
    private val radiusScale = 1000
    private val detailedRadius = 500
    private val defaultRadius = 2500
    override fun onClick(view: View) {
        when(view.id){
            R.id.btnMap, R.id.jobs_user_map_position ->{
                ad.map.let { latlon ->
                    val approxRadiusMeterInt = (latlon.radius * radiusScale).toInt()
                    // The scaled radius is only tested for zero. For example, 0.0004 becomes 0.4
                    // and truncates to 0, giving radius 0 and marker type 1. A radius of 0.3
                    // becomes 300, so the map gets 500 for a detailed location and 2500 otherwise,
                    // with marker type 2.
                    val isEmptyRadius = approxRadiusMeterInt == 0
                    val radius = if (isEmptyRadius) approxRadiusMeterInt else if (latlon.isShowDetailed) detailedRadius else defaultRadius
                    val markerType = if (isEmptyRadius) 1 else 2
                    val latlonObj = LatLng(latlon.lat.toDouble(), latlon.lon.toDouble())
                    // The tracker is resolved from Koin on every map click, not held by the
                    // listener.
                    KoinJavaComponent.inject<Tracker>(Tracker::class.java).value.trackEventWithLocation(
                        "map_click",
                        page = "ad_page",
                    )
                    ObjectMapLauncher.launch(
                        activity, MapObject(
                            latlonObj, radius, latlon.zoom,
                            ad.title, ad.description, markerType
                    ))
                }
            }
            R.id.btnReport -> AbuseActivity.start(activity, ad.id)
            R.id.btnUserClickableLayout, R.id.seller_photo_container, R.id.linkUserAds -> {
                SellerListingClick(ad).track(activity)
                Routing.openSellerAds(activity, ad)
            }
            else -> {}
        }
    }
}
