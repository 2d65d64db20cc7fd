/*
 * Manages the floating favourite button on an ad screen. It styles the price header with rounded
 * top corners, shows the button while the scroll stays below a threshold tied to the image height,
 * and switches to a menu item past that point. On click it toggles the observed state and tracks
 * the action. Public methods do nothing unless the enabled provider returns true, and the ad, menu
 * item and states come from providers read at each use.
 */
package pl.velvolin.app.ad.fragment

import android.content.Context
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.sirmamobile.prodavalnik.R
import pl.velvolin.data.openapi.Ad
import pl.velvolin.tracker2.event.favourites.FavouriteAdClick
import pl.velvolin.tracker2.event.favourites.FavouriteAdDeleted

internal class FavoriteFabController(
    private val view: View,
    private val viewModel: AdViewModel,
    private val favoriteMenuProvider: () -> MenuItem?,
    private val adProvider: () -> Ad?,
    private val enabledState: () -> Boolean,
    private val observedState: () -> Boolean
) {

    private val context = view.context
    private val favoriteButton = view.findViewById<FloatingActionButton>(R.id.floatingFavoriteButton)

    /**
     * Sixty percent of the image height, compared against the scroll offset in
     * updateFavoriteVisibility.
     */
    private val imageHeightThreshold =
        context.resources.getDimension(R.dimen.ad_image_height) * 0.6f

    private val isEnabled: Boolean get() = enabledState()

    fun styleAdPriceBackground() {
        if (!isEnabled) {
            return
        }

        setupFavoriteButton()

        val backgrundLayout = view.findViewById<View>(R.id.ad_details_price_title)
        val context: Context = backgrundLayout.context
        val cornerSize = backgrundLayout.resources.getDimension(R.dimen.olx_grid_16)

        val shapeAppearanceModel = ShapeAppearanceModel.Builder()
            .setTopLeftCornerSize(cornerSize)
            .setTopRightCornerSize(cornerSize)
            .build()

        val shapeDrawable = MaterialShapeDrawable(shapeAppearanceModel)
        val backgroundColor = ContextCompat.getColor(context, R.color.olx_white)

        shapeDrawable.setTint(backgroundColor)
        backgrundLayout.background = shapeDrawable
    }

    fun onScroll(scrollY: Int) {
        if (!isEnabled) {
            return
        }

        updateFavoriteVisibility(scrollY)
        // The icon is refreshed on every scroll from the observed-state provider, so it follows
        // changes made elsewhere.
        setFavoriteIcon(observedState())
    }

    private fun setFavoriteIcon(observed: Boolean) {
        favoriteButton?.setImageResource(
            if (observed) R.drawable.olx_ic_like_filled else R.drawable.olx_ic_like_thick
        )
    }

    private fun setupFavoriteButton() {
        favoriteButton?.let { button ->
            button.setOnClickListener(FavoriteClickListener(button, this))
            button.visibility = if (isEnabled) View.VISIBLE else View.GONE
        }
    }

    fun updateFavoriteVisibility(scrollY: Int) {
        if (!isEnabled) {
            return
        }

        // For example, a 300px image gives a threshold of 180. At scrollY 100 the button shows and
        // the menu item is hidden; at scrollY 200 it is the reverse.
        if (scrollY < imageHeightThreshold) {
            favoriteButton?.show()
            favoriteMenuProvider()?.isVisible = false
        } else {
            favoriteButton?.hide()
            favoriteMenuProvider()?.isVisible = true
        }
    }
    private class FavoriteClickListener(
        private val button: FloatingActionButton,
        private val controller: FavoriteFabController
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            // Clicks do nothing until an ad is available.
            val ad = controller.adProvider() ?: return
            if (button.context != null) {
                // Tracks a deletion if the ad is already observed, otherwise an add click.
                if (controller.viewModel.isAdObserved(ad.id)) {
                    FavouriteAdDeleted(ad).track(button.context)
                } else {
                    FavouriteAdClick(ad).track(button.context)
                }
                // The icon is set to the inverse of the current state before the toggle, because
                // the toggle runs in a background coroutine and may not have applied yet.
                controller.setFavoriteIcon(!controller.viewModel.isAdObserved(ad.id))
                controller.viewModel.toggleObservedAdId(ad.id)
            }
        }
    }
}
