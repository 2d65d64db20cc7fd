package com.syletia.posting

/**
 * Result of posting or editing an ad: the new ad's id and state, its links, or the errors of each
 * field.
 */
class AddAdResponse(
    var status: String? = null,
    var adId: String? = null,
    var errors: HashMap<String, String> = HashMap(),
    var message: String? = null,
    var adUrl: String? = null,
    var isPaidAd: Boolean? = null,
    var adStatus: String? = null,
    var formErrors: Map<String, String> = HashMap(),
    var params: Map<String, String> = HashMap(),
    var paymentUrl: String? = null,
    var isPromoted: Boolean? = null,
    var ad: Ad? = null
) {
    var data: AdsPostResponse.Data? = null
    var state: String? = null
    var mAttributes: MutableMap<String, String>? = null
    var paymentUrls: MutableMap<String, String>? = null
    var errorType: String? = null
}
