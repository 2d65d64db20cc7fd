/*
 * Groups string and URI utilities: URL localization and versioning for API calls, superscript
 * markup wrapping, query parameter lookup, and generation of a random device identifier. toApiUrl
 * chains localizeUrl, fed with the language path and site domain from injected config, into
 * ApiUriHelper. The random generator is shared object state and is replaced during each device id
 * generation, so randomAlphanumeric draws from the fresh instance afterwards.
 */
package pl.velvolin.helpers

import android.net.Uri
import android.os.Build
import format.LocaleFormatter
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.norravia.android.util.HashUtils
import pl.velvolin.config.AppConfig
import java.util.Random
import java.util.UUID
import kotlin.random.asKotlinRandom

object Helpers : KoinComponent {

    private const val ALPHA_CHARS = "0123456789qwertyuiopQWERTYUIOPasdfghjklASDFGHJKLzxcvbnmZXCVBNM"

    private var random = Random().asKotlinRandom()
    private val appConfig by inject<AppConfig>()
    private val localeProvider by inject<LocaleFormatter>()

    /**
     * Inserts the language segment before the i2 path under the domain: with domain "d/" and lang
     * "en", "d/i2/ads" becomes "d/en/i2/ads". A blank lang leaves the URL unchanged, and every
     * occurrence is replaced.
     */
    fun localizeUrl(url: String, lang: String, domain: String): String {
        var transformed = url

        if (lang.isNotBlank()) {
            transformed = transformed.replace(domain + "i2", domain + lang + "/i2")
        }

        return transformed
    }

    /**
     * Returns an empty string for null input, and every sup tag pair gets an inner small tag.
     */
    fun wrapSuperscript(text: String?): String {
        var textWrapped = ""

        if (text != null) {
            textWrapped = text.replace("<sup>", "<sup><small>").replace("</sup>", "</small></sup>")
        }
        return textWrapped
    }

    /**
     * Builds a random, device-specific seed and hashes it. It then appends 16 random alphanumerics
     * and a two-character suffix taken from a second hash of that combined string.
     */
    fun generateDeviceId(): String {

        val uid = StringBuilder()
        uid.append(random.nextInt(100000000))
        uid.append(UUID.randomUUID().toString())
        uid.append(Build.DEVICE)
        uid.append(Build.MANUFACTURER)
        uid.append(Build.PRODUCT)
        uid.append(Build.MODEL)
        random = Random().asKotlinRandom()
        uid.append(random.nextInt(100000000))

        val uidHash = try {
            HashUtils.md5(uid.toString())
        } catch (e: Exception) {
            // The seed holds at least one digit plus a 36-character UUID, so 32 characters are
            // always available here.
            uid.substring(0, 32)
        }

        val fake = uidHash + randomAlphanumeric(16)

        val hash = try {
            HashUtils.sha1(fake) ?: "aa"
        } catch (e: Exception) {
            "aa"

        }

        // the first two characters of the hash are appended as a check suffix
        val hashPart = hash.substring(0, 2)

        return fake + hashPart

    }

    private fun randomAlphanumeric(count: Int): String {

        val sb = StringBuilder(count)

        for (i in 0 until count) {

            sb.append(ALPHA_CHARS[random.nextInt(ALPHA_CHARS.length)])

        }

        return sb.toString()
    }

    /**
     * Yields an empty string both when the key is absent and when its value is null.
     */
    fun getQueryParam(uri: Uri, key: String) =
            if (uri.getQueryParameterNames().contains(key)) {
                uri.getQueryParameter(key).orEmpty()
            } else {
                ""
            }

    fun toApiUrl(url: String): String {
        return ApiUriHelper.buildVersionedUrl(this.localizeUrl(url, localeProvider.getLangPath(), appConfig.countryConfig.site.domain))
    }

    /**
     * Splits the raw encoded query on '&' and takes each pair's text up to '=' as the decoded
     * name, keeping first-seen order, so "a=1&b&c=3" gives a, b, c. An empty query still yields
     * one empty name.
     */
    private fun Uri.getQueryParameterNames(): Set<String> {
        if (isOpaque) {
            throw UnsupportedOperationException("This isn't a hierarchical URI.")
        }

        val query = encodedQuery ?: return emptySet()

        val names = LinkedHashSet<String>()

        var start = 0
        do {
            val next = query.indexOf('&', start)
            val end = if (next == -1) query.length else next

            var separator = query.indexOf('=', start)
            // An '=' found past the current '&' belongs to a later pair, so a pair like "b" has no
            // value and its whole text becomes the name.
            if (separator > end || separator == -1) {
                separator = end
            }

            val name = query.substring(start, separator)
            names.add(Uri.decode(name))

            start = end + 1
        } while (start < query.length)

        return names.toSet()
    }
}
