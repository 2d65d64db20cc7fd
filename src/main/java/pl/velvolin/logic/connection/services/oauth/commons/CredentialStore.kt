/*
 * Keeps OAuth access and refresh tokens in SharedPreferences. On API 23 and above it uses an
 * encrypted file, moving any tokens from the plain file into it and clearing the plain file. If
 * that setup fails, it logs the error and falls back to the plain file. An in-memory Credentials
 * set by updateCredentials takes priority in loadCredentials until clearCredentials or
 * invalidateCredentials drops it; invalidateCredentials first persists it.
 */
package pl.velvolin.logic.connection.services.oauth.commons

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import com.norravia.common.util.CrashLogger
import pl.norravia.oauth.AuthManager
import pl.norravia.oauth.Credentials

class CredentialStore(
    private val context: Context,
    private val bugTracker: CrashLogger
) : AuthManager {

    private val preferences: SharedPreferences

    /**
     * Null means loadCredentials reads the tokens from preferences.
     */
    private var credentials: Credentials? = null

    init {
        preferences = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            openEncryptedPreferences()
        } else {
            context.getSharedPreferences(OLD_USER_CREDENTIALS_PREFS_NAME, Context.MODE_PRIVATE)
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private fun openEncryptedPreferences(): SharedPreferences {
        // Opened before the try so the catch can return it as the fallback.
        val unsecuredPrefs = context.getSharedPreferences(OLD_USER_CREDENTIALS_PREFS_NAME, Context.MODE_PRIVATE)
        return try {
            val masterKey = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)
            val securedPrefs = EncryptedSharedPreferences.create(
                EXTERNAL_CREDENTIALS_PREFS_NAME,
                masterKey,
                context,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
            // Migration runs only when the plain file holds at least one entry of any key.
            if (unsecuredPrefs.all.isNotEmpty()) {
                securedPrefs.edit().run {
                    putString(ACCESS_TOKEN_KEY, unsecuredPrefs.getString(ACCESS_TOKEN_KEY, null))
                    putString(REFRESH_TOKEN_KEY, unsecuredPrefs.getString(REFRESH_TOKEN_KEY, null))
                    apply()
                }
                unsecuredPrefs.edit().run {
                    clear()
                    apply()
                }
            }
            securedPrefs
        } catch (e: Exception) {
            // Any failure creating the master key or the encrypted file lands here, so the tokens
            // are then kept unencrypted.
            bugTracker.recordException(e)
            unsecuredPrefs
        }
    }

    @Synchronized
    override fun saveCredentials(credentials: Credentials) {
        saveAccessToken(credentials.accessToken)
        saveRefreshToken(credentials.refreshToken)
    }

    @Synchronized
    override fun loadCredentials(): Credentials {
        if (credentials != null) {
            // Callers get a copy, so changes they make don't reach the cached instance.
            return credentials!!.copy()
        }

        var accessToken: String? = null
        var refreshToken: String? = null
        try {
            accessToken = preferences.getString(ACCESS_TOKEN_KEY, null)
            refreshToken = preferences.getString(REFRESH_TOKEN_KEY, null)
        } catch (se: SecurityException) {
            bugTracker.recordException(se)
            preferences.edit().run {
                clear()
                apply()
            }
        }

        // Arguments are passed refresh token first, then access token.
        return Credentials(refreshToken, accessToken)
    }

    @Synchronized
    override fun updateCredentials(credentials: Credentials) {
        this.credentials = credentials
    }

    @Synchronized
    override fun clearCredentials() {
        credentials = null
    }

    override fun refreshCredentials() {
        // Removes only the stored tokens; the in-memory credentials are left as they are.
        preferences.edit().run {
            remove(ACCESS_TOKEN_KEY)
            remove(REFRESH_TOKEN_KEY)
            apply()
        }
    }

    @Synchronized
    override fun invalidateCredentials() {
        // Nothing is written when no in-memory credentials are set.
        credentials?.let { saveCredentials(it) }
        credentials = null
    }

    @Synchronized
    fun saveAccessToken(token: String?) {
        // apply() writes to disk in the background, but later reads of these preferences see the
        // value at once.
        preferences.edit().putString(ACCESS_TOKEN_KEY, token).apply()
    }

    @Synchronized
    fun saveRefreshToken(token: String?) {
        preferences.edit().putString(REFRESH_TOKEN_KEY, token).apply()
    }

    companion object {
        /**
         * Plain file used below API 23, as the migration source, and as the fallback.
         */
        private const val OLD_USER_CREDENTIALS_PREFS_NAME = "olx_user_credentials"
        private const val EXTERNAL_CREDENTIALS_PREFS_NAME = "olx_secured_user_credentials"

        private const val ACCESS_TOKEN_KEY = "access_token"
        private const val REFRESH_TOKEN_KEY = "refresh_token"
    }
}
