package com.syletia.olx.monetization.domain.model

/**
 * Formats the company name based on its metadata template.
 * If the company name is valid and filled, the template is applied with the prefix and value.
 * Otherwise, an empty string is returned.
 *
 * @param companyName: The company name to format.
 * @return The formatted company name as a string, or an empty string if not valid.
 */
fun formatCompanyName(companyName: CompanyName?): String {
    // Every occurrence of each placeholder is replaced, and a placeholder missing from the
    // template is ignored. With template "{prefix} {value}", prefix "company:" and value "Square",
    // the result is "company: Square".
    return if (companyName != null && isCompanyNameFilled(companyName)) {
        companyName.metadata.template
            .replace("{prefix}", companyName.prefix.orEmpty())
            .replace("{value}", requireNotNull(companyName.value))
    } else {
        ""
    }
}

/**
 * Formats the alternative company name based on the provided format.
 * If the company name is valid and filled, the template is applied with both prefixes, the value
 * and the postfix.
 * Otherwise, an empty string is returned.
 *
 * @param registrationNo: The alternative company name to format.
 * @return The formatted company name as a string, or an empty string if not valid.
 */
fun formatDoubleCompanyName(registrationNo: RegistrationNo?): String {
    // A null registrationNo, or one that fails the fill check, yields an empty string rather than
    // a partly filled template.
    return if (registrationNo != null && isDoubleCompanyNameFilled(registrationNo)) {
        registrationNo.metadata.template
            .replace("{prefix1}", registrationNo.prefix1.orEmpty())
            .replace("{prefix2}", registrationNo.prefix2.orEmpty())
            .replace("{value}", requireNotNull(registrationNo.value))
            .replace("{postfix}", registrationNo.postfix.orEmpty())
    } else {
        ""
    }
}

/**
 * Formats the alternative company name based on the provided format.
 * If the company name is valid and filled, the template is applied with the prefix and value.
 * Otherwise, an empty string is returned.
 *
 * @param vatNo: The alternative company name to format.
 * @return The formatted company name as a string, or an empty string if not valid.
 */
fun formatAltCompanyName(vatNo: VatNo?): String {
    return if (vatNo != null && isAltCompanyNameFilled(vatNo)) {
        vatNo.metadata.template
            .replace("{prefix}", vatNo.prefix.orEmpty())
            .replace("{value}", requireNotNull(vatNo.value))
    } else {
        ""
    }
}

/**
 * Validates if the provided company name is filled according to the metadata rules.
 * Checks if the prefixes available in the metadata (if any) are filled correctly, and
 * checks if the company value is non-empty.
 * If the conditions are met, it returns true, otherwise false.
 *
 * @param companyName: The company name object to validate.
 * @return True if the company name is valid, otherwise false.
 */
fun isCompanyNameFilled(companyName: CompanyName?): Boolean {
    // Null input yields false through the elvis default.
    return companyName?.let {
        // Blank counts as missing, so a prefix of only spaces fails when prefixes are listed. The
        // prefix is not checked against the list, and with no prefixes listed a null prefix
        // passes.
        if (companyName.metadata.prefixes.isNotEmpty() && companyName.prefix.isNullOrBlank()) return false
        if (companyName.value.isNullOrBlank()) return false
        true
    } ?: false
}

/**
 * Validates if the provided alternative company name is filled according to the metadata rules.
 * Checks if the prefixes available in the metadata (if any) are filled correctly, and
 * checks if the company value is non-empty. If the metadata list checked for the postfix is not
 * empty, the postfix is validated the same way.
 * If the conditions are met, it returns true, otherwise false.
 *
 * @param registrationNo: The alternative company name object to validate.
 * @return True if the company name is valid, otherwise false.
 */
fun isDoubleCompanyNameFilled(registrationNo: RegistrationNo?): Boolean {
    return registrationNo?.let {
        // Each prefix is required only when its own list is non-empty. The value is required in
        // every case.
        if (registrationNo.metadata.prefixes1.isNotEmpty() && registrationNo.prefix1.isNullOrBlank()) return false
        if (registrationNo.metadata.prefixes2.isNotEmpty() && registrationNo.prefix2.isNullOrBlank()) return false
        if (registrationNo.value.isNullOrBlank()) return false
        // The postfix is required only when the postfix list is non-empty.
        if (registrationNo.metadata.postfixes.isNotEmpty() && registrationNo.postfix.isNullOrBlank()) return false
        true
    } ?: false
}

/**
 * Validates if the provided alternative company name is filled according to the metadata rules.
 * Checks if the prefixes available in the metadata (if any) are filled correctly, and
 * checks if the company value is non-empty.
 * If the conditions are met, it returns true, otherwise false.
 *
 * @param vatNo: The alternative company name object to validate.
 * @return True if the company name is valid, otherwise false.
 */
fun isAltCompanyNameFilled(vatNo: VatNo?): Boolean {
    return vatNo?.let {
        // Same rule as isCompanyNameFilled: the prefix is needed only when prefixes are listed,
        // and the value must always be non-blank.
        if (vatNo.metadata.prefixes.isNotEmpty() && vatNo.prefix.isNullOrBlank()) return false
        if (vatNo.value.isNullOrBlank()) return false
        true
    } ?: false
}
