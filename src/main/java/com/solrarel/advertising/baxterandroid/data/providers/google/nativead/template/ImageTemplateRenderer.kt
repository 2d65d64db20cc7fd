/*
 * Renders an image-only custom-template ad by placing a single ImageView, filled from the asset
 * named "Image", into a cleared BaxterAdView, then enabling tracking and click binding on the
 * container.
 */
package com.solrarel.advertising.baxterandroid.data.providers.google.nativead.template

import android.content.Context
import android.widget.ImageView
import com.google.android.gms.ads.formats.NativeAd
import com.google.android.gms.ads.formats.NativeCustomTemplateAd
import com.solrarel.advertising.baxterandroid.data.providers.google.dfp.BaseNativeTemplateAd
import com.solrarel.advertising.baxterandroid.ui.BaxterAdView

class ImageTemplateRenderer(private val nativeAd: NativeCustomTemplateAd) :
        BaseNativeTemplateAd(nativeAd) {

    override fun attach(context: Context, baxterView: BaxterAdView) {
        baxterView.removeAllViews()
        val imageView = ImageView(context)
        val image: NativeAd.Image? = nativeAd.getImage("Image")
        // When the asset is missing the drawable is null, and an empty ImageView is still added
        // and tracked.
        imageView.setImageDrawable(image?.drawable)
        imageView.adjustViewBounds = true
        baxterView.addView(imageView)
        enableTracking(baxterView)
        bindClickListener(baxterView)
    }
}
