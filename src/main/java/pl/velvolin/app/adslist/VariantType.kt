/*
 * Two variants, each paired with a private one-letter string value.
 */
package pl.velvolin.app.adslist

enum class VariantType (private val value: String) {
    CONTROL("a"), TREATMENT("b");

    companion object
}
