/*
 * On any observed-ad event, notifies the current ad-details listeners and rebuilds the activity's
 * options menu.
 */
package observed

import android.app.Activity
import pl.velvolin.app.ad.fragment.AdFragmentListener

/**
 * The provider is called on each event, so listeners added later are reached; a null list means
 * none are called.
 */
class AdDetailsRefresher(private val activity: Activity, private val adDetailsInterfaceProvider: () -> List<AdFragmentListener>?) : ObservedAdsReceiver.AdObservedListener {
	
	override fun onError(message: String) {
		for (adFragmentListener in adDetailsInterfaceProvider().orEmpty()) {
			adFragmentListener.onAdDetailsShown()
		}
		activity.invalidateOptionsMenu()
	}
	
	override fun onAdObservedChanged(adId: String?, isAdded: Boolean) {
		for (adFragmentListener in adDetailsInterfaceProvider().orEmpty()) {
			adFragmentListener.onFavoriteClicked()
		}
		activity.invalidateOptionsMenu()
	}
}
