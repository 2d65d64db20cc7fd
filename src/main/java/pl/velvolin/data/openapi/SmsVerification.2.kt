package pl.velvolin.data.openapi

/**
 * A missing is_valid counts as not valid.
 */
fun SmsVerificationResponse.mapToModel() = SmsVerification(isValid ?: false)
