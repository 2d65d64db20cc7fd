/*
 * Shows a date picker dialog for one parameter field and presets it from the field's stored
 * "yyyy-MM-dd" value. On the ready button it writes the picked date back as both value and display
 * value, then tells listeners through ParamFieldNotifier. onCreateDialog builds the picker view
 * first, so datePicker is set before the ready action reads it.
 */
package pl.velvolin.fragments.dialogs.params

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.DatePicker
import com.norravia.ui.view.MessageDialog
import com.syletia.posting.ParameterField
import com.sirmamobile.prodavalnik.R
import pl.velvolin.fragments.lifecycleActivity
import pl.velvolin.helpers.Log
import java.text.SimpleDateFormat
import java.util.Calendar

class DateDialogFragment : BaseParamDialogFragment<ParameterField>() {
    private lateinit var datePicker: DatePicker
    private var viewCache: HashMap<*, *>? = null
    /**
     * Left-pads to two characters by putting "00" in front and then dropping as many leading
     * characters as the input is long: "7" gives "007".substring(1) = "07", and "12" gives
     * "0012".substring(2) = "12".
     */
    private fun padTwoDigits(input: String): String {
        return ("00$input").substring(input.length)
    }

    private fun formatSelectedDate(): String {
        val sb = StringBuilder()
        sb.append(datePicker.year.toString() + "-")
        // DatePicker months start at 0, so 1 is added: picking March gives 2 + 1, written as "03".
        sb.append(padTwoDigits((datePicker.month + 1).toString()) + "-")
        sb.append(padTwoDigits(datePicker.dayOfMonth.toString()))
        return sb.toString()
    }

    private fun createDatePickerView(): View {
        val rootView: View = LayoutInflater.from(lifecycleActivity).inflate(R.layout.dialog_part_datepicker, null)
        datePicker = rootView as DatePicker
        val dateStr: String? = paramField.value
        // A null or empty value leaves the picker on its default date. A string that fails to
        // parse is only logged and has the same effect.
        if (!dateStr.isNullOrEmpty()) {
            try {
                val calendar = Calendar.getInstance()
                val date = SimpleDateFormat("yyyy-MM-dd").parse(dateStr)
                calendar.time = date
                datePicker.updateDate(calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH])
            } catch (e: Exception) {
                Log.debugWithThrowable("ERROR", e.message, e)
            }
        }
        val validators: Map<String, String>? = paramField.validators
        // Only the presence of the "dateFuture" key matters here, not the value stored under it.
        if (validators != null && validators.containsKey("dateFuture")) {
            try {
                // The earliest selectable moment is 86,400,000 ms (24 hours) after now, so the
                // current day can no longer be picked.
                datePicker.minDate = System.currentTimeMillis() + 86400000
            } catch (e: Exception) {
                Log.debugWithThrowable("exception", e.message, e)
            }
        }
        return rootView
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val label = paramField.label ?: ""
        val caseBody = createDatePickerView()
        return MessageDialog(context, title = label, primaryButtonRes = R.string.ready, secondaryButtonRes = R.string.cancel, primaryAction = { // handle ready button
            paramField.value = formatSelectedDate()
            paramField.displayValue = formatSelectedDate()
            ParamFieldNotifier.notifyFieldChanged(this@DateDialogFragment, paramField)
        }, customView = caseBody)
    }

    companion object {
        fun newInstance(paramField: ParameterField): DateDialogFragment {
            val dialogFragment = DateDialogFragment()
            dialogFragment.setParamField(paramField)
            return dialogFragment
        }
    }

    override fun clearViews() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }
}
