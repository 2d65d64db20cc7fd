package app.fcm

import android.content.Context

/**
 * Keeps the last Firebase Messaging token of the device in the app's preferences.
 */
class TokenStore(context: Context) {

    private val preferences = context.applicationContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    val token: String?
        get() = preferences.getString(KEY_TOKEN, null)

    fun storeToken(token: String) {
        preferences.edit().putString(KEY_TOKEN, token).apply()
    }

    private companion object {
        const val PREFERENCES = "plush_fcm"
        const val KEY_TOKEN = "fcm_token"
    }
}
