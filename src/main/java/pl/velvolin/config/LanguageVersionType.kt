package pl.velvolin.config

/**
 * The language version of the site the app talks to; checks such as the delivery type and
 * feature toggles branch on it.
 */
enum class LanguageVersionType {
    PL, BG, PT, RO, UA, UZ
}
