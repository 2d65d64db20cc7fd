/*
 * Renders a Google custom native template ad as an image-and-text card inside a BaxterAdView.
 * attach inflates a fresh layout and binds each asset the base class exposes into its subview,
 * hiding subviews whose asset is null and logging either way. It then adds the layout to the
 * container and runs the base class tracking and click setup on the container. Call-to-action
 * styling comes from optional color strings parsed through parseColorOrNull, so a missing or bad
 * value leaves the layout's own styling in place.
 */
package com.solrarel.advertising.baxterandroid.data.providers.google.nativead.template

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.gms.ads.formats.NativeCustomTemplateAd
import com.solrarel.advertising.baxterandroid.DimenIds
import com.solrarel.advertising.baxterandroid.LayoutIds
import com.solrarel.advertising.baxterandroid.TagKeys
import com.solrarel.advertising.baxterandroid.common.BaxterLogger
import com.solrarel.advertising.baxterandroid.data.providers.google.dfp.BaseNativeTemplateAd
import com.solrarel.advertising.baxterandroid.ui.BaxterAdView

/**
 * Returns the ARGB int for a parsable color string, or null after logging. For example, "#FF0000"
 * gives 0xFFFF0000, while "blue-ish" throws IllegalArgumentException, which is caught and turned
 * into null so callers skip that styling. Only IllegalArgumentException is caught.
 */
internal fun parseColorOrNull(color: String): Int? = try {
    Color.parseColor(color)
} catch (e: IllegalArgumentException) {
    BaxterLogger.logError("Unparseable color: $color")
    null
}

/**
 * The assets read below (advertiserName, body, headline, logo, image, callToAction and the cta
 * colors) come from BaseNativeTemplateAd, which is built from the same template ad.
 */
internal class CustomTemplateContentRenderer(
    nativeCustomTemplateAd: NativeCustomTemplateAd
) : BaseNativeTemplateAd(nativeCustomTemplateAd) {

    private fun bindAdvertiserView(
        adView: View
    ) {
        // Each bind step looks its subview up by id in the freshly inflated layout. A null asset
        // hides the subview with GONE; otherwise the subview is shown and filled. Both cases log
        // through logError.
        if (advertiserName == null) {
            BaxterLogger.logError("AdAdvertiserView not available")
            adView.findViewById<AppCompatTextView>(TagKeys.customAdTvAdvertiser).visibility = View.GONE
        } else {
            BaxterLogger.logError("AdAdvertiserView available")
            adView.findViewById<AppCompatTextView>(TagKeys.customAdTvAdvertiser).visibility = View.VISIBLE
            adView.findViewById<AppCompatTextView>(TagKeys.customAdTvAdvertiser).text = advertiserName
        }
    }

    private fun bindBodyView(
        adView: View
    ) {
        if (body == null) {
            BaxterLogger.logError("AdBodyView not available")
            adView.findViewById<AppCompatTextView>(TagKeys.customAdTvBody).visibility = View.GONE
        } else {
            BaxterLogger.logError("AdBodyView available")
            adView.findViewById<AppCompatTextView>(TagKeys.customAdTvBody).visibility = View.VISIBLE
            adView.findViewById<AppCompatTextView>(TagKeys.customAdTvBody).text = body
        }
    }

    /**
     * Applies the call-to-action background color if specified
     */
    private fun applyButtonBackgroundColor(
        adView: View
    ) {
        // A missing color string and an unparseable one both give null here, and in either case
        // the button keeps its layout background.
        val backgroundColor = ctaBackgroundColor?.let { parseColorOrNull(it) }
        if (backgroundColor != null) {
            val callToActionView = adView.findViewById<AppCompatButton>(TagKeys.customAdBtnCallToAction)
            val background = callToActionView.background
            // Only a GradientDrawable background is recolored, and any other background type is
            // left untouched. mutate gives this button its own drawable state, so the change does
            // not reach other views that share the same drawable resource.
            if (background is GradientDrawable) {
                background.mutate()
                // Color.parseColor accepts forms such as "#RRGGBB", "#AARRGGBB" or a colour name
                // like "red". Other input, for example "#F00", is logged and skipped.
                background.setColor(backgroundColor)
            }
        }
    }

    /**
     * Applies the call-to-action stroke if specified
     */
    private fun applyButtonStroke(
        adView: View,
        context: Context
    ) {
        // The border uses the same null handling as the background, so the stroke is drawn only
        // when a border color parses.
        val borderColor = ctaBorderColor?.let { parseColorOrNull(it) }
        if (borderColor != null) {
            val callToActionView = adView.findViewById<AppCompatButton>(TagKeys.customAdBtnCallToAction)
            val background = callToActionView.background
            if (background is GradientDrawable) {
                background.mutate()
                // The width is the ctaStrokeWidth dimension converted to whole pixels for the
                // current screen density.
                background.setStroke(
                    context.resources.getDimensionPixelSize(
                        DimenIds.ctaStrokeWidth
                    ),
                    borderColor
                )
            }
        }
    }

    /**
     * Applies the call-to-action text color if specified
     */
    private fun applyButtonTextColor(
        adView: View
    ) {
        // Text color does not depend on the background type, so it is set on the button directly.
        val textColor = ctaTextColor?.let { parseColorOrNull(it) }
        if (textColor != null) {
            val callToActionView = adView.findViewById<AppCompatButton>(TagKeys.customAdBtnCallToAction)
            // The same parsing rule applies as for the background: an unparseable string is skipped.
            callToActionView.setTextColor(textColor)
        }
    }

    private fun bindCallToActionView(
        adView: View,
        context: Context
    ) {
        // Styling is applied only when the button is shown, so a hidden button keeps the layout's
        // look.
        if (callToAction == null) {
            BaxterLogger.logError("Call to action not available")
            adView.findViewById<AppCompatButton>(TagKeys.customAdBtnCallToAction).visibility = View.GONE
        } else {
            BaxterLogger.logError("Call to action available")
            adView.findViewById<AppCompatButton>(TagKeys.customAdBtnCallToAction).visibility = View.VISIBLE
            adView.findViewById<AppCompatButton>(TagKeys.customAdBtnCallToAction).text = callToAction
            // Stroke and fill go onto the same mutated GradientDrawable; setColor changes only the
            // fill, so the stroke set here survives.
            applyButtonStroke(adView, context)
            applyButtonBackgroundColor(adView)
            applyButtonTextColor(adView)
        }
    }

    private fun bindHeadlineView(
        adView: View
    ) {
        if (headline == null) {
            BaxterLogger.logError("AdHeadlineView not available")
            adView.findViewById<AppCompatTextView>(TagKeys.customAdTvHeadline).visibility = View.GONE
        } else {
            BaxterLogger.logError("AdHeadlineView available")
            adView.findViewById<AppCompatTextView>(TagKeys.customAdTvHeadline).visibility = View.VISIBLE
            adView.findViewById<AppCompatTextView>(TagKeys.customAdTvHeadline).text = headline
        }
    }

    private fun bindIconView(
        adView: View
    ) {
        if (logo == null) {
            BaxterLogger.logError("AdIcon not available")
            adView.findViewById<AppCompatImageView>(TagKeys.customAdAppIcon).visibility = View.GONE
        } else {
            BaxterLogger.logError("AdIcon available")
            adView.findViewById<AppCompatImageView>(TagKeys.customAdAppIcon).visibility = View.VISIBLE
            adView.findViewById<AppCompatImageView>(TagKeys.customAdAppIcon).setImageDrawable(logo)
        }
    }

    /**
     * The image is shown in a new ImageView created here. adjustViewBounds lets its height follow
     * the drawable's aspect ratio, and the view is added to the customAdMedia frame. That frame
     * comes from a layout inflated on each attach, so it starts without an earlier image.
     */
    private fun bindImageView(adView: View, context: Context) {
        if (image == null) {
            BaxterLogger.logError("AdImageView not available")
            adView.findViewById<FrameLayout>(TagKeys.customAdMedia).visibility = View.GONE
        } else {
            BaxterLogger.logError("AdImageView available")
            adView.findViewById<FrameLayout>(TagKeys.customAdMedia).visibility = View.VISIBLE

            val imageView = ImageView(context)
            imageView.adjustViewBounds = true
            imageView.setImageDrawable(image)
            adView.findViewById<FrameLayout>(TagKeys.customAdMedia).addView(imageView)
        }
    }

    /**
     * Binds every asset on the layout before it is added to the container; context is needed for
     * the stroke dimension and to create the image view.
     */
    private fun bindAllViews(
        adView: View,
        context: Context
    ) {
        bindIconView(adView)
        bindHeadlineView(adView)
        bindAdvertiserView(adView)
        bindImageView(adView, context)
        bindBodyView(adView)
        bindCallToActionView(adView, context)
    }

    @SuppressLint("InflateParams")
    override fun attach(
        context: Context,
        baxterView: BaxterAdView
    ) {
        // Clears earlier content, so a repeated attach replaces the ad.
        baxterView.removeAllViews()
        // With no parent, the layout root's own layout params are ignored, and addView gives it
        // the container's default params.
        val adView = LayoutInflater.from(context)
            .inflate(
                LayoutIds.customTemplateContentLayout,
                null
            )

        bindAllViews(adView, context)
        baxterView.addView(adView)
        // The base class tracking and click setup get the container only after the content view is
        // inside it.
        enableTracking(baxterView)
        bindClickListener(baxterView)
    }
}
