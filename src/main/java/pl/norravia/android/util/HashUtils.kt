/*
 * Hashing and encoding helpers that return digests as uppercase hex built by toHex; hmacSha1 and
 * sha1 pass algorithm errors to the caller, while md5 falls back instead.
 */
package pl.norravia.android.util

import android.util.Base64
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.InvalidKeyException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

object HashUtils {
    @JvmStatic
    val instance: HashUtils
        get() = this

    private val hexDigits = "0123456789ABCDEF".toCharArray()

    /**
     * Each byte becomes two chars, high nibble first: byte -1 gives n = 255, so "FF"; byte 10
     * gives "0A".
     */
    private fun toHex(bytes: ByteArray): String {
        val chars = CharArray(bytes.size * 2)
        for (i in bytes.indices) {
            val n = 0xff and bytes[i].toInt()
            chars[i * 2] = hexDigits[n ushr 4]
            chars[i * 2 + 1] = hexDigits[n and 0x0f]
        }
        return String(chars)
    }

    @Throws(NoSuchAlgorithmException::class, InvalidKeyException::class)
    fun hmacSha1(data: String, key: String): String {
        val secretKey = SecretKeySpec(key.toByteArray(), "HmacSHA1")
        val mac = Mac.getInstance("HmacSHA1")
        mac.init(secretKey)

        // Key and data are taken as UTF-8 bytes; the 20-byte MAC becomes 40 hex chars.
        return toHex(mac.doFinal(data.toByteArray()))
    }

    fun base64Encode(data: String): String {
        // Without NO_WRAP, Android's Base64 adds line breaks, so the result ends in a newline.
        return Base64.encodeToString(data.toByteArray(), Base64.URL_SAFE)
    }

    fun md5(key: String): String {
        return try {
            MessageDigest.getInstance("MD5").apply { update(key.toByteArray()) }.digest().let { toHex(it) }
        } catch(e: NoSuchAlgorithmException) {
            // When MD5 is unavailable, the string's hashCode in decimal is returned instead of 32
            // hex chars.
            key.hashCode().toString()
        }
    }

    @Throws(NoSuchAlgorithmException::class, UnsupportedEncodingException::class)
    fun sha1(text: String): String? {
        val digest = MessageDigest.getInstance("SHA-1")
        val charset = Charset.forName("iso-8859-1")
        // ISO-8859-1 writes one byte per char, so text.length equals the byte count.
        digest.update(text.toByteArray(charset), 0, text.length)
        val hash = digest.digest()
        return toHex(hash)
    }
}
