/*
 * Supplies posting keys from each field's postKey, with null becoming an empty string. When SMS is
 * enabled, the phone key is renamed to sms_phone, and every other key passes through unchanged.
 */
package pl.velvolin.helpers.params

import com.syletia.posting.ParameterField

class SmsAwareKeyProvider(private val smsEnabled: Boolean) : KeyProvider {

    override fun providePostKey(field: ParameterField): String = mapSmsPhone(field.postKey ?: "")

    private fun mapSmsPhone(key: String): String =
            if (smsEnabled && "phone" == key) {
                "sms_phone"
            } else {
                key
            }
}
