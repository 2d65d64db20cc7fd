/*
 * Holds a VAT number as a nullable prefix and value, with allowed prefixes and a template.
 */
package com.syletia.olx.monetization.domain.model

data class VatNo(
    val prefix: String?,
    val value: String?,
    val metadata: VatNoMetadata
) {
    data class VatNoMetadata(
        val prefixes: List<String>,
        val template: String
    )
}
