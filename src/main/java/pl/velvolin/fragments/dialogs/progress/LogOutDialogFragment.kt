/*
 * Runs the logout when the progress dialog asks for it. The server call and the chat wipe run off
 * the main thread; then local user data is cleared and the base class reports success, or the
 * error is recorded and the retry state is shown.
 */
package pl.velvolin.fragments.dialogs.progress

import androidx.annotation.StringRes
import androidx.lifecycle.lifecycleScope
import com.norravia.common.util.CrashLogger
import com.syletia.chat.database.ChatDatabaseManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import pl.velvolin.logic.auth.AnonymousAuthUtils
import pl.velvolin.profile.LoginHelper
import pl.velvolin.settings.api.SettingsApiService

/**
 * Progress dialog that logs the user out: the server session for this device ends, the stored
 * chats are dropped and the local user data is cleared.
 */
class LogOutDialogFragment : ProgressDialogFragment() {

    private val settingsApiService: SettingsApiService by inject()
    private val chatDatabaseManager: ChatDatabaseManager by inject()
    private val crashLogger: CrashLogger by inject()

    override fun performAction() {
        startProgress()
        // Read before the coroutine starts, while the fragment is known to be attached.
        val deviceId = AnonymousAuthUtils.getDeviceIdentifier(requireContext())
        lifecycleScope.launch {
            try {
                // The server logout comes first; if it throws, the chats and the local user data
                // are left as they were.
                withContext(Dispatchers.IO) {
                    settingsApiService.logOut(deviceId)
                    chatDatabaseManager.clearAll()
                }
                LoginHelper.clearUserData()
                onSuccess()
            } catch (e: Exception) {
                crashLogger.recordException(e)
                onFailure()
            }
        }
    }

    companion object {
        fun newInstance(@StringRes progressMessage: Int, @StringRes errorMessage: Int): LogOutDialogFragment {
            val fragment = LogOutDialogFragment()
            // Title 0 makes the base dialog show no title.
            fragment.arguments = createArguments(0, progressMessage, errorMessage)
            return fragment
        }
    }
}
