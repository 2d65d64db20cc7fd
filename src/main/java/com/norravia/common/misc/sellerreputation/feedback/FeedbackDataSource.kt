/*
 * Declares what the feedback feature needs from its host app. It covers context lifecycle, opening
 * help and contact URLs, analytics tracking, and suspending lookups of seller profiles and ad
 * details.
 */
package com.norravia.common.misc.sellerreputation.feedback

import android.content.Context

interface FeedbackDataSource {
    fun attachContext(context: Context)
    fun detachContext(context: Context)
    fun openHelpUrl(context: Context)
    fun openContactUrl(context: Context)

    fun trackScreen(
        screen: String,
        category: String?,
        section: String?,
        additionalInfo: Map<String, Any?>
    )

    fun trackEvent(
        screen: String,
        category: String?,
        section: String?,
        additionalInfo: Map<String, Any?>
    )

    /**
     * Returns null when no profile is available. Callers must handle that case rather than assume
     * a result.
     */
    suspend fun fetchSellerProfile(sellerId: String): SellerProfileInfo?

    suspend fun fetchAdDetails(adId: String, imageWidth: Int, imageHeight: Int): AdDetailsInfo?
}
