/*
 * Wraps a SharedPreferences store with three persisted boolean flags and two in-memory values.
 * Getters read the store with a per-key default, and each setter writes one key through a fresh
 * editor that is saved asynchronously via apply. The tab and the atomic flag are plain fields on
 * this object and are not written to the store.
 */
package com.syletia.chat

import android.content.SharedPreferences
import com.syletia.chat.myconversations.newlisting.ChatConversationsTab
import java.util.concurrent.atomic.AtomicBoolean

open class ChatPreferences(private val preference: SharedPreferences) {

    open var conversationsTab: ChatConversationsTab? = null
    /**
     * AtomicBoolean lets callers read and compare-and-set it across threads without extra locking.
     */
    open val flag = AtomicBoolean(false)

    open var isDownloadManagerDialogShown: Boolean
        get() = preference.getBoolean(DOWNLOAD_MANAGER_PREFERENCE, false)
        set(enabled) {
            val preferencesEditor = preference.edit()
            preferencesEditor.putBoolean(DOWNLOAD_MANAGER_PREFERENCE, enabled)
            preferencesEditor.apply()
        }

    open var isShowWelcomeScreen: Boolean
        get() = preference.getBoolean(SHOW_WELCOME_SCREEN, true)
        set(showWelcomeScreen) {
            val preferencesEditor = preference.edit()
            preferencesEditor.putBoolean(SHOW_WELCOME_SCREEN, showWelcomeScreen)
            preferencesEditor.apply()
        }

    open var isSafetyTipsCollapsed: Boolean
        get() = preference.getBoolean(SAFETY_TIPS_COLLAPSED, false)
        set(enabled) {
            val preferencesEditor = preference.edit()
            preferencesEditor.putBoolean(SAFETY_TIPS_COLLAPSED, enabled)
            preferencesEditor.apply()
        }

    companion object {
        private const val DOWNLOAD_MANAGER_PREFERENCE = "DownloadManagerDialogPreference"
        private const val SHOW_WELCOME_SCREEN = "showWelcomeScreen"
        private const val SAFETY_TIPS_COLLAPSED = "safety_tips_collapsed"
    }
}
