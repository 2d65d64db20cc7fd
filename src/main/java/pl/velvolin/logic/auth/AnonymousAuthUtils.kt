/*
 * Keeps one persistent device identifier and builds a signed token from an id. getDeviceIdentifier
 * reads the id saved under "device_identifier", or creates and saves one if none is stored.
 * generateOauthValidationToken puts the id into a JSON object {"id": ...} and Base64-encodes it.
 * It then appends a dot and a lowercased HmacSha1 value, which HashUtils computes from that
 * encoded text and "device".
 */
package pl.velvolin.logic.auth

import android.content.Context
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation
import org.json.JSONObject
import pl.norravia.android.util.HashUtils
import pl.velvolin.helpers.Helpers
import pl.velvolin.helpers.Log
import pl.velvolin.helpers.m.PreferencesHelper
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.Locale

@Instrumented
object AnonymousAuthUtils {
    private val TAG = AnonymousAuthUtils::class.java.simpleName

    @JvmStatic
    fun getDeviceIdentifier(context: Context): String {
        var deviceId = PreferencesHelper.getString(context, "device_identifier", null)
        // A null and an empty stored value both count as missing, so the id is created and saved
        // at most once; every later call returns the saved value.
        if (deviceId == null || deviceId.isEmpty()) {
            deviceId = Helpers.generateDeviceId()
            PreferencesHelper.putString(context, "device_identifier", deviceId)
        }

        return deviceId
    }

    fun generateOauthValidationToken(deviceId: String): String? {

        val identifier = LinkedHashMap<String, String>()
        identifier["id"] = deviceId
        val jsonPart = JSONObjectInstrumentation.toString(JSONObject(identifier))
        // Stays null when hashing throws NoSuchAlgorithmException or InvalidKeyException; those
        // are only logged at debug level, so callers must handle a null token.
        var deviceToken: String? = null
        try {
            val base64JsonPart = HashUtils.instance.base64Encode(jsonPart)
            // Locale.ROOT keeps the lowercasing the same on every device locale, for example
            // Turkish.
            val oauthPart = HashUtils.instance.hmacSha1(base64JsonPart, "device").lowercase(Locale.ROOT)
            // The token has the shape "<base64 JSON>.<lowercase hash>".
            deviceToken = String.format("%s.%s", base64JsonPart, oauthPart)
        } catch (e: NoSuchAlgorithmException) {
            Log.debugWithThrowable(TAG, "generateOauthValidationToken: ", e)
        } catch (e: InvalidKeyException) {
            Log.debugWithThrowable(TAG, "generateOauthValidationToken: ", e)
        }

        return deviceToken
    }
}
