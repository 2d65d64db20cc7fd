/*
 * Builds an alert dialog with a title, a message and one checkbox item. Each tap on the checkbox
 * flips a local flag and writes it to the injected ChatPreferences as
 * isDownloadManagerDialogShown. The positive button calls openDownloadManagerSettings with the
 * fragment's context, and the negative button only closes the dialog.
 */
package com.syletia.chat.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.syletia.chat.ChatPreferences
import com.syletia.chat.R
import com.syletia.chat.utils.openDownloadManagerSettings
import org.koin.java.KoinJavaComponent

class ChatSettingsDialogFragment: DialogFragment() {

    companion object {
        /**
         * Creates the fragment without any arguments Bundle.
         */
        fun newInstance() : ChatSettingsDialogFragment{
            return ChatSettingsDialogFragment()
        }
    }

    /**
     * Starts as false, matching the item shown unchecked because checkedItems is null, so the first
     * tap stores true and the second stores false.
     */
    private var selected = false
    /**
     * Resolved lazily from Koin, so the first tap on the checkbox triggers the lookup.
     */
    private val settings : ChatPreferences by KoinJavaComponent.inject(ChatPreferences::class.java)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        val items = arrayOf(getString(R.string.chat_settings_option))

        builder.setTitle(R.string.chat_settings_title)
            .setMessage(R.string.chat_settings_message)
            .setMultiChoiceItems(items, null){ _,_,_ ->
                selected = !selected
                // The listener's index and isChecked parameters are ignored, so the stored value
                // is always the toggled flag.
                settings.isDownloadManagerDialogShown = selected
            }
            .setPositiveButton(R.string.chat_settings_positive){ _, _ ->
                openDownloadManagerSettings(requireContext())
            }
            .setNegativeButton(R.string.chat_settings_negative, null)

        return builder.create()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }
}
