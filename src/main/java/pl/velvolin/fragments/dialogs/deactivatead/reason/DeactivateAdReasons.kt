/*
 * Lets the user pick one termination reason from a radio list built from the response. A free-text
 * description field is shown only for reasons that ask for one. On confirm, after validation, the
 * response id and the picked reason's success flag go to the callback. The selected index, whether
 * the description is on and its text survive recreation through saveState and the init block, and
 * bindReasons reapplies them once the buttons exist. The checked-change listener keeps
 * selectedIndex and the description visibility in step, so selection has to go through the radio
 * group.
 */
package pl.velvolin.fragments.dialogs.deactivatead.reason

import pl.norravia.android.util.hideAll
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import com.sirmamobile.prodavalnik.R
import pl.norravia.android.util.ViewUtils
import pl.velvolin.data.net.responses.TerminationReasonsResponse
import pl.velvolin.widgets.inputs.api.InputTextEdit

class DeactivateAdReasons(
    savedState: Bundle?,
    private val context: Context, root: View,
    confirmButton: View?,
    confirmListener: (Int, Boolean) -> Unit
) : ConfirmDialogBase(confirmListener) {


    //views
    private val optionGroup: RadioGroup = root.findViewById(R.id.optionGroup)
    /**
     * Built in the same order as the reasons list, so a child's index is also its reason's index.
     */
    private var radioButtons: List<RadioButton> = listOf()

    //data
    private var selectedIndex: Int = -1
    private val description: InputTextEdit = root.findViewById(R.id.edtDescription)
    private val descriptionTitle: View? = root.findViewById(R.id.descriptionTitle)
    private var descriptionEnabled = false
    /**
     * Holds the description between binds and across saved state, and is cleared to empty whenever
     * the field is hidden.
     */
    private var descriptionText: String? = null
    private var terminationReasons: TerminationReasonsResponse? = null

    init {
        // The checked child's position maps straight to the reason at that index, e.g. checking
        // the third button sets selectedIndex to 2.
        optionGroup.setOnCheckedChangeListener { group, checkedId ->
            selectedIndex = group.indexOfChild(group.findViewById(checkedId))
            updateDescriptionVisibility(getSelectedReason()?.isWithDescription ?: false)
        }
        confirmButton?.setOnClickListener {
            // Confirm does nothing until reasons are bound, a reason is selected and validation
            // passes.
            terminationReasons?.id?.let { reasonId ->
                if (validate() && getSelectedReason() != null)
                    confirmListener.invoke(reasonId, getSelectedReason()!!.isSuccess)
            }
        }

        // Restored values wait here until bindReasons builds the buttons and reapplies them.
        savedState?.let { savedInstanceState ->
            selectedIndex = savedInstanceState.getInt(PARAM_SELECTED_INDEX)
            descriptionEnabled = savedInstanceState.getBoolean(PARAM_DESC_ENABLE)
            descriptionText = savedInstanceState.getString(PARAM_DESC_TEXT)
        }
    }

    private fun replaceRadioButtons(radioButtons: List<RadioButton>) {
        optionGroup.removeAllViews()
        radioButtons.forEach { optionGroup.addView(it) }
    }

    private fun createRadioButtons(data: List<TerminationReasonsResponse.AdTerminationReason>): List<RadioButton> {
        val inflater = LayoutInflater.from(context)
        val list = ArrayList<RadioButton>(data.size)
        for (inputItem in data) {
            list.add(createRadioButton(inflater, optionGroup, inputItem))
        }
        return list
    }

    private fun getSelectedReason(): TerminationReasonsResponse.AdTerminationReason? {
        return terminationReasons?.reasons?.get(selectedIndex)
    }

    private fun getDescription(): String {
        // Trims leading and trailing characters up to and including space, so input made only of
        // whitespace becomes empty.
        return description.value.orEmpty().trim { it <= ' ' }.toString()
    }

    private fun createRadioButton(
        inflater: LayoutInflater,
        parent: RadioGroup,
        inputItem: TerminationReasonsResponse.AdTerminationReason
    ): RadioButton {
        val radioButton = inflater.inflate(R.layout.radioitem_abuse, parent, false) as RadioButton
        radioButton.text = inputItem.label
        return radioButton
    }

    /**
     * Showing the field refills it with the kept text. Hiding it also clears that text, so a
     * reason without a description keeps none.
     */
    private fun updateDescriptionVisibility(visible: Boolean) {
        descriptionEnabled = visible
        if (visible) {
            ViewUtils.showAll(descriptionTitle, description)
        } else {
            hideAll(descriptionTitle, description)
            descriptionText = ""
        }
        description.setValue(descriptionText)
    }

    private fun restoreSelection() {
        if (selectedIndex >= 0) {
            optionGroup.check(radioButtons[selectedIndex].id)
        }
    }

    override fun saveState(bundle: Bundle) {
        // Before any bind the field was never filled, so the restored text is kept instead of
        // reading the empty input.
        if (terminationReasons != null)
            descriptionText = getDescription()
        bundle.putInt(PARAM_SELECTED_INDEX, selectedIndex)
        bundle.putBoolean(PARAM_DESC_ENABLE, descriptionEnabled)
        bundle.putString(PARAM_DESC_TEXT, descriptionText)
    }

    override fun bindReasons(data: TerminationReasonsResponse) {
        terminationReasons = data

        data.reasons?.let {
            if (it.isNotEmpty()) {
                // Order matters here: hiding clears descriptionText, so the text is saved first
                // and put back before restoreSelection. Checking the button fires the listener,
                // which refills the field if the reason wants a description.
                val restoredText = descriptionText
                updateDescriptionVisibility(false)
                radioButtons = createRadioButtons(it)
                replaceRadioButtons(radioButtons)

                descriptionText = restoredText
                restoreSelection()
            }
        }
    }

    fun validate(): Boolean {
        if (terminationReasons == null || selectedIndex == -1)
            return false

        descriptionText = getDescription()
        // The text is captured first so that saveState and later binds see what the user typed.
        return description.validate(false)
    }

    companion object {

        private const val PARAM_SELECTED_INDEX = "delete_radio_controller_selectedIndex"
        private const val PARAM_DESC_ENABLE = "delete_radio_controller_enable"
        private const val PARAM_DESC_TEXT = "delete_radio_controller_description"
    }

}
