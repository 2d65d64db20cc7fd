/*
 * Decodes the outcome of an email management request: a status, error text, an error key and
 * per-field form errors.
 */
package pl.velvolin.data.net.responses

import kotlinx.serialization.Serializable

@Serializable
class ManageViaEmailResponse(
        val error: String? = null,
        val errorKey: String? = null,
        val status: String? = null,
        val formErrors: Map<String, String>? = null,
) {

    companion object {
        const val OK = "ok"
    }

}
