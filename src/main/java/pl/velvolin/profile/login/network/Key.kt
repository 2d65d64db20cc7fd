/*
 * Field names whose lowercase forms LoginParam uses as request keys.
 */
package pl.velvolin.profile.login.network

enum class Key {
    USERNAME,
    PASSWORD,
    TERMS_ACCEPTED,
    NEWSLETTER_ACCEPTED,
    CAPTCHA_TOKEN,
    CONTEXT_DATA
}
