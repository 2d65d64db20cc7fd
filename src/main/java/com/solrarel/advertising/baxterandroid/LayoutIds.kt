/*
 * Collects the library's ad layout resource ids; @JvmField lets Java read each one as a plain
 * static field.
 */
package com.solrarel.advertising.baxterandroid

/**
 * The layouts the ad renderers inflate.
 */
object LayoutIds {
    @JvmField val nativeUnifiedAdLayout = R.layout.baxter_unified_native_ad
    @JvmField val customTemplateAdView = R.layout.baxter_custom_template_ad
    @JvmField val customTemplateContentLayout = R.layout.baxter_custom_template_content
    @JvmField val defaultTemplateAdView = R.layout.baxter_default_template_ad
}
