/*
 * Shows a dialog asking the user to turn on location, whose positive button opens the system
 * location-source settings screen and whose negative button only dismisses it.
 */
package pl.norravia.location.map.ui.fragment.locationsettings

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import resources.location.strings.LocationSettingsStrings

class LocationSettingsDialogFragment: DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setMessage(LocationSettingsStrings.MESSAGE)
            .setPositiveButton(LocationSettingsStrings.POSITIVE_BUTTON) { _, _ ->
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                // If no activity on the device handles the settings intent,
                // ActivityNotFoundException is swallowed, so the dialog closes without crashing
                // and nothing opens.
                try {
                    startActivity(intent)
                } catch (ex: ActivityNotFoundException) {
                    // ignore
                }
            }
            .setNegativeButton(LocationSettingsStrings.NEGATIVE_BUTTON, null)
            .create()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    companion object {
        fun newInstance(): LocationSettingsDialogFragment = LocationSettingsDialogFragment()
    }

}
