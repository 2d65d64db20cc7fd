/*
 * Fills a NumberPicker with the given reasons plus a trailing localized "other" entry, and leaves
 * the picker untouched when the list is null.
 */
package pl.velvolin.features.safedeal.ui.dialog.transaction

import android.widget.NumberPicker
import com.sirmamobile.prodavalnik.R

internal fun NumberPicker.setReasons(reasons: List<String>?) {
    reasons?.let { reasonItems ->
        val reasonsList: List<String> = reasonItems + context.getString(R.string.safedeal_reject_other)
        minValue = 0
        maxValue = reasonsList.size - 1
        displayedValues = reasonsList.toTypedArray()
    }
}
