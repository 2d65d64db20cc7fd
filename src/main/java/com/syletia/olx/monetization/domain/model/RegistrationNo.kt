/*
 * Holds a registration number split into two prefixes, a value and a postfix, each nullable, with
 * metadata listing allowed prefixes, postfixes and a template.
 */
package com.syletia.olx.monetization.domain.model

data class RegistrationNo(
    val prefix1: String?,
    val prefix2: String?,
    val value: String?,
    val postfix: String?,
    val metadata: RegistrationNoMetadata
) {
    data class RegistrationNoMetadata(
        val prefixes1: List<String>,
        val prefixes2: List<String>,
        val postfixes: List<String>,
        val template: String
    )
}
