/*
 * Converts an ad-posting response into the add and preview response objects. A data payload fills
 * ids, status and link maps. A validation error fills a field-to-message map whose keys are
 * normalized first. Null-valued entries are dropped from every map that is built.
 */
package com.syletia.posting

private fun normalizeParamKey(key: String): String {
    // Strips every "parameters." prefix, then folds both salary bounds into one key; e.g.
    // "parameters.salary.to" gives "salary".
    return when (key.replace("parameters.", "")) {
        "param_price" -> "price"
        "salary.from", "salary.to" -> "salary"
        else -> key.replace("parameters.", "")
    }
}

private fun AdsPostResponse.Metadata?.resolveActivationStatus(): String {
    // Yields "limited" only for the reason error_payment_required and "payment" otherwise,
    // including when metadata is null; the result becomes the key of the activation link.
    return when (this?.adActivationResult?.reason?.takeIf { it == "error_payment_required" }) {
        "error_payment_required" -> "limited"
        else -> "payment"
    }
}

fun AdsPostResponse.toI2AddResponse(): AddAdResponse {
    return AddAdResponse().apply {
        this@toI2AddResponse.data?.let { ad ->
            status = "ok"
            adId = ad.id
            data = ad
            state = ad.status
            mAttributes = mapOf(
                "ad_status" to ad.status,
                "id" to ad.id,
                "is_logged" to "true",
            ).mapNotNull { (key, value) -> value?.let { key to it } }.toMap().toMutableMap()
            this@toI2AddResponse.links?.let { links ->
                paymentUrls = mapOf(
                    "view" to links.view?.href,
                    this@toI2AddResponse.metadata.resolveActivationStatus() to links.activation?.href,
                ).mapNotNull { (key, value) -> value?.let { key to it } }.toMap().toMutableMap()
            }
        }

        this@toI2AddResponse.error?.run {
            // Because salary.from and salary.to share the key "salary", toMap keeps the later
            // detail.
            errors = HashMap(validation.map { normalizeParamKey(it.field) to it.detail }.toMap())
            state = "error"
            errorType = "data"
        } ?: run { errorType = null }
    }
}

fun AdsPostResponse.toI2(): PreviewAdResponse {
    return PreviewAdResponse().apply {
        this@toI2.data?.let { ad ->
            previewAdId = ad
            userId = null
            errorCode = null
        }
        this@toI2.error?.run {
            errors = HashMap(validation.map { normalizeParamKey(it.field) to it.detail }.toMap())
            errorCode = "error"
            errorMessage = "data"
        } ?: run { errorMessage = null }
        previewUrl = null
    }
}
