/*
 * Renders a custom-template native ad into a BaxterAdView by inflating a fixed layout, filling
 * each slot from the asset properties inherited from BaseNativeTemplateAd, and then attaching it.
 * attach drives the flow: populate runs six bind steps on the detached view, and each step hides
 * its slot with GONE when the asset is null and otherwise shows and fills it. The call-to-action
 * step also styles the button from optional colour strings. The media step prefers the ad's video
 * view over a static image.
 */
package com.solrarel.advertising.baxterandroid.data.providers.google.nativead.template

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.formats.NativeCustomTemplateAd
import com.solrarel.advertising.baxterandroid.DimenIds
import com.solrarel.advertising.baxterandroid.LayoutIds
import com.solrarel.advertising.baxterandroid.TagKeys
import com.solrarel.advertising.baxterandroid.data.providers.google.dfp.BaseNativeTemplateAd
import com.solrarel.advertising.baxterandroid.ui.BaxterAdView

class CustomTemplateRenderer(private val nativeAd: NativeCustomTemplateAd) :
        BaseNativeTemplateAd(nativeAd) {

    /**
     * Clearing the container first means repeated attach calls leave one ad view rather than a
     * stack of them.
     */
    override fun attach(context: Context, baxterView: BaxterAdView) {
        baxterView.removeAllViews()
        // Inflated with a null parent, so the layout root's own layout params are not applied; the
        // view is added to the container later.
        val view: View = LayoutInflater.from(context).inflate(LayoutIds.customTemplateAdView, null)
        populate(view, context)
        baxterView.addView(view)
        // Tracking and click binding run only after addView, so the filled ad view is already
        // inside baxterView at that point.
        enableTracking(baxterView)
        bindClickListener(baxterView)
    }

    private fun populate(view: View, context: Context) {
        bindAppIcon(view)
        bindHeadline(view)
        bindAdvertiser(view)
        bindMedia(view, context)
        bindBody(view)
        bindCallToAction(view, context)
    }

    /** For ADVERTISER. */
    private fun bindAdvertiser(view: View) {
        if (advertiserName == null) {
            view.findViewById<TextView>(TagKeys.customAdTvAdvertiser).visibility = View.GONE
        } else {
            view.findViewById<TextView>(TagKeys.customAdTvAdvertiser).visibility = View.VISIBLE
            view.findViewById<TextView>(TagKeys.customAdTvAdvertiser).text = advertiserName
        }
    }
    /** For BODY. */
    private fun bindBody(view: View) {
        if (body == null) {
            view.findViewById<TextView>(TagKeys.customAdTvBody).visibility = View.GONE
        } else {
            view.findViewById<TextView>(TagKeys.customAdTvBody).visibility = View.VISIBLE
            view.findViewById<TextView>(TagKeys.customAdTvBody).text = body
        }
    }

    /** For call to action. */
    private fun applyButtonStroke(view: View, context: Context) {
        // The stroke is applied only when a border colour string is present, it parses, and the
        // button background is a GradientDrawable; in any other case the button is left unchanged.
        ctaBorderColor?.let { parseColorOrNull(it) }?.let { color ->
            val background = view.findViewById<Button>(TagKeys.customAdBtnCallToAction).background as? GradientDrawable
            // mutate() gives this button its own drawable state, so the stroke does not spread to
            // other views that share the same drawable.
            background?.let { gradient ->
                gradient.mutate()
                // An unreadable colour string is logged and skipped.
                gradient.setStroke(
                        context.resources.getDimensionPixelSize(DimenIds.buttonStrokeWidth),
                        color
                )
            }
        }
    }

    private fun applyButtonColor(view: View) {
        // The fill colour uses the same guards as the stroke: the colour must parse and the
        // background must be a GradientDrawable.
        ctaBackgroundColor?.let { parseColorOrNull(it) }?.let { color ->
            val background = view.findViewById<Button>(TagKeys.customAdBtnCallToAction).background as? GradientDrawable
            background?.let { gradient ->
                gradient.mutate()
                gradient.setColor(color)
            }
        }
    }

    private fun applyButtonTextColor(view: View) {
        // No drawable check is needed here, since the text colour is set on the button itself.
        ctaTextColor?.let { parseColorOrNull(it) }?.let { color ->
            view.findViewById<Button>(TagKeys.customAdBtnCallToAction).setTextColor(color)
        }
    }

    private fun bindCallToAction(view: View, context: Context) {
        if (callToAction == null) {
            view.findViewById<Button>(TagKeys.customAdBtnCallToAction).visibility = View.GONE
        } else {
            view.findViewById<Button>(TagKeys.customAdBtnCallToAction).visibility = View.VISIBLE
            view.findViewById<Button>(TagKeys.customAdBtnCallToAction).text = callToAction
            // Colours are applied only when the button is shown, so a hidden button keeps the
            // layout's default styling.
            applyButtonStroke(view, context)
            applyButtonColor(view)
            applyButtonTextColor(view)
        }
    }

    /** For HEADLINE. */
    private fun bindHeadline(view: View) {
        if (headline == null) {
            view.findViewById<TextView>(TagKeys.customAdTvHeadline).visibility = View.GONE
        } else {
            view.findViewById<TextView>(TagKeys.customAdTvHeadline).visibility = View.VISIBLE
            view.findViewById<TextView>(TagKeys.customAdTvHeadline).text = headline
        }
    }

    /** For APP ICON/LOGO. */
    private fun bindAppIcon(view: View) {
        if (logo == null) {
            view.findViewById<ImageView>(TagKeys.customAdAppIcon).visibility = View.GONE
        } else {
            view.findViewById<ImageView>(TagKeys.customAdAppIcon).visibility = View.VISIBLE
            view.findViewById<ImageView>(TagKeys.customAdAppIcon).setImageDrawable(logo)
        }
    }

    /**
     * If there's an image asset, creates a media.
     */
    private fun bindMediaImage(view: View, context: Context) {
        // If there's no image asset, hide it.
        if (image == null) {
            view.findViewById<FrameLayout>(TagKeys.customAdMedia).visibility = View.GONE
        } else {
            view.findViewById<FrameLayout>(TagKeys.customAdMedia).visibility = View.VISIBLE
            // A new ImageView is created on each call, and adjustViewBounds keeps the image's
            // aspect ratio as it scales.
            val imageView = ImageView(context)
            imageView.adjustViewBounds = true
            imageView.setImageDrawable(image)
            view.findViewById<FrameLayout>(TagKeys.customAdMedia).addView(imageView)
        }
    }

    /** The main media view verifies if there's video content and tries to use that instead. */
    private fun bindMedia(view: View, context: Context) {
        // Video takes priority: when the controller reports video content, the image asset is
        // ignored even if it is present.
        if (nativeAd.videoController.hasVideoContent()) {
            // A View can have only one parent, so any earlier parent of the SDK media view is
            // emptied first; without this step, addView would throw.
            val mediaView = nativeAd.videoMediaView
            (mediaView.parent as? ViewGroup)?.removeAllViews()

            view.findViewById<FrameLayout>(TagKeys.customAdMedia).addView(mediaView)
        } else {
            bindMediaImage(view, context)
        }
    }
}
