package com.syletia.olx.monetization.domain.model

/**
 * Model representing company-related data with metadata for structured naming.
 * Example of prefix is "company:" required "{prefix} {value}" for the template field.
 *
 * @property prefix: Optional company identifier (e.g., "company:").
 * @property value: The company's name (e.g., "Technologies BV" or "Square").
 * @property metadata: Additional company metadata, including prefixes and template.
 */
data class CompanyName(
    val prefix: String?,
    val value: String?,
    val metadata: CompanyNameMetadata
) {
    /**
     * Metadata class representing structured information about the company.
     *
     * @property prefixes: List of possible prefixes for the company name.
     * @property template: Template string for formatting the company name.
     */
    data class CompanyNameMetadata(
        val prefixes: List<String>,
        val template: String
    )
}
