/*
 * Picks the renderer that wraps a loaded custom template ad, based on the type string in its
 * configuration.
 */
package com.solrarel.advertising.baxterandroid.data.providers.google.nativead.template

import com.google.android.gms.ads.formats.NativeCustomTemplateAd
import com.solrarel.advertising.baxterandroid.data.entities.CustomTemplateConfiguration
import com.solrarel.advertising.baxterandroid.provider.ad.AdProvider

object CustomTemplateRendererFactory {

    fun create(
        fromConfiguration: CustomTemplateConfiguration,
        withTemplate: NativeCustomTemplateAd
    ): AdProvider {
        // Matching uses exact string equality, so a type that differs in case or spacing falls to
        // the else branch. Any unknown type, like "custom_image", gets an ImageTemplateRenderer.
        return when (fromConfiguration.type) {
            "custom_video_content" -> {
                CustomTemplateRenderer(withTemplate)
            }
            "custom_image" -> {
                ImageTemplateRenderer(withTemplate)
            }
            "custom_image_content" -> {
                CustomTemplateContentRenderer(withTemplate)
            }
            "custom_video" -> {
                DefaultTemplateRenderer(withTemplate)
            }
            else -> {
                //default to ImageTemplateRenderer
                ImageTemplateRenderer(withTemplate)
            }
        }
    }
}
