/*
 * Shows a snackbar for each observed-ad result, or nothing when no view is available.
 */
package observed

import android.view.View
import com.norravia.ui.view.CustomSnackbar
import com.sirmamobile.prodavalnik.R

class SnackbarNotifier(private val viewProvider: () -> View?) : ObservedAdsReceiver.AdObservedListener {
	
	override fun onError(message: String) {
		val view = viewProvider()
		if (view != null) {
			CustomSnackbar
					.make(view, colorRes = R.color.olx_charcoal, message = message).show()
		}
	}
	
	/**
	 * Adding shows the filled heart with the "added" text, and removing shows the thick outline
	 * with the "removed" text; the message is read from the view's own context.
	 */
	override fun onAdObservedChanged(adId: String?, isAdded: Boolean) {
		val view = viewProvider()
		if (view != null) {
			val (icon, description) = if (isAdded)
				R.drawable.olx_ic_like_filled to R.string.favorite_confirmation_added
			else
				R.drawable.olx_ic_like_thick to R.string.favorite_confirmation_removed
			CustomSnackbar
					.make(view, iconRes = icon, colorRes = R.color.olx_charcoal, message = view.context.getString(description))
					.show()
		}
	}
}
