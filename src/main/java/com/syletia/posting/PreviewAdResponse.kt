package com.syletia.posting

/**
 * Result of checking the posting form without saving: the ad as it would be posted, or the errors
 * of each field.
 */
class PreviewAdResponse {
    var previewAdId: AdsPostResponse.Data? = null
    var userId: String? = null
    var errorCode: String? = null
    var errors: HashMap<String, String>? = null
    var errorMessage: String? = null
    var previewUrl: String? = null
}
