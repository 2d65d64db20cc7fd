/*
 * Renders a custom-template native ad into a BaxterAdView as a reduced layout with only a media
 * slot and a call-to-action button. attach clears the container and inflates the layout detached.
 * It then binds media and the button and sets up click handling and tracking on the container.
 * Only after that is the filled view added. Media prefers the ad's video view, falls back to the
 * image asset, and hides the slot when neither exists.
 */
package com.solrarel.advertising.baxterandroid.data.providers.google.nativead.template

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import com.google.android.gms.ads.formats.NativeCustomTemplateAd
import com.solrarel.advertising.baxterandroid.LayoutIds
import com.solrarel.advertising.baxterandroid.TagKeys
import com.solrarel.advertising.baxterandroid.data.providers.google.dfp.BaseNativeTemplateAd
import com.solrarel.advertising.baxterandroid.ui.BaxterAdView

class DefaultTemplateRenderer(private val nativeAd: NativeCustomTemplateAd) :
        BaseNativeTemplateAd(nativeAd) {

    override fun attach(context: Context, baxterView: BaxterAdView) {
        baxterView.removeAllViews()
        val view: View = LayoutInflater.from(context).inflate(LayoutIds.defaultTemplateAdView, null)
        bindMedia(view, context)
        bindCallToAction(view)
        bindClickListener(baxterView)
        enableTracking(baxterView)
        baxterView.addView(view)
    }

    private fun bindButtonColor(view: View) {
        // The button background is coloured directly with no drawable-type check; nothing is set
        // when the string is absent or fails to parse.
        ctaBackgroundColor?.let { parseColorOrNull(it) }?.let { color ->
            view.findViewById<Button>(TagKeys.adBtnCallToAction).setBackgroundColor(color)
        }
    }

    private fun bindButtonTextColor(view: View) {
        ctaTextColor?.let { parseColorOrNull(it) }?.let { color ->
            view.findViewById<Button>(TagKeys.adBtnCallToAction).setTextColor(color)
        }
    }

    /** For call to action. */
    private fun bindCallToAction(view: View) {
        if (callToAction == null) {
            view.findViewById<Button>(TagKeys.adBtnCallToAction).visibility = View.GONE
        } else {
            view.findViewById<Button>(TagKeys.adBtnCallToAction).visibility = View.VISIBLE
            view.findViewById<Button>(TagKeys.adBtnCallToAction).text = callToAction
            // Text and background colours are applied only when the button is visible.
            bindButtonTextColor(view)
            bindButtonColor(view)
        }
    }
    /**
     * If there's an image asset, creates a media.
     */
    private fun bindMediaImage(view: View, context: Context) {
        // If there's no image asset, hide it.
        if (image == null) {
            view.findViewById<FrameLayout>(TagKeys.adVideoMedia).visibility = View.GONE
        } else {
            view.findViewById<FrameLayout>(TagKeys.adVideoMedia).visibility = View.VISIBLE
            // adjustViewBounds keeps the image's aspect ratio inside the media frame.
            val imageView = ImageView(context)
            imageView.adjustViewBounds = true
            imageView.setImageDrawable(image)
            view.findViewById<FrameLayout>(TagKeys.adVideoMedia).addView(imageView)
        }
    }

    /** The main media view verifies if there's video content and tries to use that instead. */
    private fun bindMedia(view: View, context: Context) {
        if (nativeAd.videoController.hasVideoContent()) {
            // The SDK media view is detached from any previous parent before it is added, because
            // a View can have only one parent.
            val mediaView = nativeAd.videoMediaView
            (mediaView.parent as? ViewGroup)?.removeAllViews()

            view.findViewById<FrameLayout>(TagKeys.adVideoMedia).addView(mediaView)
        } else {
            bindMediaImage(view, context)
        }
    }
}
