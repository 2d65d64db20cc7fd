/*
 * Decodes Base64 text, decrypts it with Triple DES in ECB mode with no padding, and returns the
 * plaintext as trimmed text.
 */
package pl.velvolin.helpers.crypt

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

object TripleDesCrypt {

    @Throws(Exception::class)
    private fun decryptBytes(input: ByteArray, key: String): ByteArray {
        // The key bytes must have a length the DESede provider accepts, otherwise init throws.
        val keyBytes = key.toByteArray()

        // Create a new SecretKeySpec for the specified key data and algorithm
        // for this key.
        val keySpec = SecretKeySpec(keyBytes, "DESede")

        // Instantiate the cipher
        val cipher = Cipher.getInstance("DESede/ECB/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, keySpec)
        return cipher.doFinal(input)
    }

    @Throws(Exception::class)
    private fun decryptToString(input: ByteArray, key: String): String {
        val decrypted = decryptBytes(input, key)
        // trim removes only leading and trailing whitespace, not other filler characters.
        return String(decrypted).trim()
    }

    @Throws(Exception::class)
    fun decryptBase64(base64EncryptedString: String, encryptionKey: String): String {
        // Text that is not valid Base64 makes decode throw IllegalArgumentException.
        val encrypted = Base64.decode(base64EncryptedString, Base64.DEFAULT)
        return decryptToString(encrypted, encryptionKey)
    }
}
