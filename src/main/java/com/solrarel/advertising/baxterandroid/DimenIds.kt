package com.solrarel.advertising.baxterandroid

/**
 * The dimensions the ad renderers read.
 */
object DimenIds {
    @JvmField val buttonStrokeWidth = R.dimen.baxter_button_stroke_width
    @JvmField val ctaStrokeWidth = R.dimen.baxter_cta_stroke_width
}
