package pl.velvolin.features.safedeal.data.uapay

/**
 * Holds a mapped value together with an optional error.
 */
class UaPayResult<T>(
    val status: Int? = null,
    val value: T? = null,
    val error: UaPayError? = null
)
