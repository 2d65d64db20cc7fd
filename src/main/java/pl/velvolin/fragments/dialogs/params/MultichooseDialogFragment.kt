/*
 * Lets the user tick several options of a value parameter field in a multiple-choice list, and on
 * the ready button stores the ticked keys and labels. Rows are built in the iteration order of
 * values.keys, each labelled from values.vals. The same order pre-checks rows from the field's
 * current list value and maps ticked positions back to keys, so it must stay stable while the
 * dialog is open. When the values carry icons, an icon adapter replaces the plain one.
 */
package pl.velvolin.fragments.dialogs.params

import android.app.Dialog
import android.os.Bundle
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import com.norravia.ui.view.MessageDialog
import com.sirmamobile.prodavalnik.R
import pl.velvolin.adapters.multichoice.MultiChoiceWithIconAdapter
import pl.velvolin.data.fields.ValueParameterField

class MultichooseDialogFragment : BaseParamDialogFragment<ValueParameterField>() {
    private lateinit var listView: ListView
    private lateinit var adapter: ArrayAdapter<String>
    private var viewCache: HashMap<*, *>? = null
    /**
     * Walks every row, not just the checked ones, because listView.count is the total row count.
     * Positions missing from the SparseBooleanArray read as false. For example, ticking rows 0 and
     * 2 of "A", "B", "C" gives "A, C".
     */
    private fun checkedLabelsString(): String {
        val checkedItemCount: Int = listView.count
        val selected = StringBuilder()
        val checked: SparseBooleanArray = listView.checkedItemPositions
        for (i in 0 until checkedItemCount) {
            if (checked[i]) {
                if (selected.isNotEmpty()) {
                    selected.append(", ")
                }
                selected.append(adapter.getItem(i))
            }
        }
        return selected.toString()
    }

    private fun valueLabels(): List<String> {
        val values: MutableList<String> = ArrayList()
        for (k in paramField.values.keys) {
            // A key without a label becomes an empty row text instead of being skipped, which
            // keeps row positions aligned with keys.
            values.add(paramField.values.vals[k].orEmpty())
        }
        return values
    }

    private fun createListView(): View {
        val rootView: View = LayoutInflater.from(context).inflate(R.layout.dialog_multilist, null)
        val entries: List<String> = valueLabels()
        adapter = if (paramField.values.icons != null) {
            MultiChoiceWithIconAdapter(requireContext(),
                    android.R.layout.simple_list_item_multiple_choice,
                    entries,
                    paramField.values.vals,
                    paramField.values.icons)
        } else {
            ArrayAdapter(requireContext(), android.R.layout.simple_list_item_multiple_choice, entries)
        }
        val main = rootView.findViewById<ListView>(R.id.multilist_mainlist)
        main.adapter = adapter
        // Multiple choice mode is what makes checkedItemPositions record ticks, both for the
        // pre-checking below and for the ready action.
        main.choiceMode = ListView.CHOICE_MODE_MULTIPLE
        main.dividerHeight = 0
        main.divider = null
        listView = main
        // i counts positions in key order, so a stored entry matching the third key checks row 2.
        // Stored entries that match no key are ignored.
        val selected: List<String?> = paramField.getListValue()
        if (!selected.isEmpty()) {
            var i: Int = 0
            for (k in paramField.values.keys) {
                if (selected.contains(k)) {
                    listView.setItemChecked(i, true)
                }
                i++
            }
        }
        return rootView
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val label = paramField.label ?: ""
        val caseBody = createListView()
        return MessageDialog(context, title = label, primaryButtonRes = R.string.ready, secondaryButtonRes = R.string.cancel, primaryAction = { // handle ready button
            val checkedItemCount: Int = listView.count
            val checked: SparseBooleanArray = listView.checkedItemPositions
            val selected: MutableList<String?> = ArrayList()
            for (i in 0 until checkedItemCount) {
                if (checked[i]) {
                    // The key is taken from the row position, not the label. The keys are then
                    // joined with ";" as the stored value, and the labels with ", " as the display
                    // value.
                    selected.add(paramField.values.keys.elementAt(i))
                }
            }
            paramField.setValue(selected.joinToString(separator = ";"))
            paramField.setDisplayValue(checkedLabelsString())
            ParamFieldNotifier.notifyFieldChanged(this@MultichooseDialogFragment, paramField)
        }, customView = caseBody)
    }

    companion object {
        fun newInstance(paramField: ValueParameterField): MultichooseDialogFragment {
            val dialogFragment = MultichooseDialogFragment()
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
