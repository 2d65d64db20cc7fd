/*
 * Mutable holder grouping form data, ad data, status, message and an SMS-verification flag.
 */
package pl.velvolin.data.adding

class Adding(
    var formData: FormData? = null,
    var addingData: AddingData? = null,
    var status: String? = null,
    var message: String? = null,
    var isNeedSmsVerification: Boolean = false
)
