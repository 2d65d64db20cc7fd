/*
 * Builds one input widget per parameter field of a post-ad form and records each in the inherited
 * inputs map. setupLayout clears inputs, sorts a copy of the fields and picks a widget class by
 * the field's type string. bindField then sets visibility, attaches the field and registers the
 * widget under the field's post-ad key. Price widgets forward edits to changeListener. Date and
 * multi-choice choosers open dialogs whose target is the controller's fragment. A field whose type
 * matches no branch gets no widget.
 */
package pl.velvolin.logic.post

import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.fragment.app.Fragment
import com.syletia.posting.ParameterField
import pl.norravia.android.util.ViewUtils2
import pl.velvolin.data.fields.ParameterFieldSortComparator
import pl.velvolin.data.fields.PriceParameterField
import pl.velvolin.data.fields.SalaryParameterField
import pl.velvolin.data.fields.ValueParameterField
import pl.velvolin.data.parameters.DisplayValues
import pl.velvolin.fragments.dialogs.params.DateDialogFragment
import pl.velvolin.fragments.dialogs.params.MultichooseDialogFragment
import pl.velvolin.logic.parameters.BaseParametersController
import pl.velvolin.widgets.inputs.InputBase
import pl.velvolin.widgets.inputs.InputCheckbox
import pl.velvolin.widgets.inputs.InputChip
import pl.velvolin.widgets.inputs.InputChooser
import pl.velvolin.widgets.inputs.InputCourierCheckbox
import pl.velvolin.widgets.inputs.InputPrice
import pl.velvolin.widgets.inputs.InputSalary
import pl.velvolin.widgets.inputs.InputSpinner
import pl.velvolin.widgets.inputs.InputTextEdit

class PostAdDependantParametersController(layout: View, fragment: Fragment, context: Context) : BaseParametersController(layout, fragment, context) {
    /**
     * Called on every price input change; while null, price edits notify nobody.
     */
    var changeListener: (() -> Unit)? = null

    override val isPostAd: Boolean
        get() = true

    /**
     * A widget is shown only if the field is visible and has no parentId. A field with a parentId
     * therefore starts hidden. A null key still binds the widget but leaves it out of inputs. A
     * repeated key replaces the earlier widget.
     */
    protected open fun bindField(field: ParameterField, input: InputBase) {
        ViewUtils2.setVisible(input, field.isVisible && field.parentId.isNullOrEmpty())
        input.parameterField = field
        val key = field.getKey(isPostAd)
        if (key != null) {
            inputs[key] = input
        }
    }


    override fun setupLayout() {
        // Clearing first means a repeated setup does not keep widgets from an earlier run.
        inputs.clear()
        // Sorting a copy leaves the order of the original map untouched.
        val parameterFields = ArrayList(this.parameterFields.values)
        parameterFields.sortWith(ParameterFieldSortComparator())
        for (field in parameterFields) {
            // The branches are tested in order, so a type that matches several branches takes the
            // first one.
            if ("input" == field.type) {
                val inputTextEdit = InputTextEdit(context)
                inputTextEdit.setTextGravity(Gravity.START or Gravity.CENTER_VERTICAL)
                bindField(field, inputTextEdit)
            } else if ("price" == field.type) {
                // Price and salary fields that are not of the expected class get no widget at all.
                if (field is PriceParameterField) {
                    val inputPrice = InputPrice(context)
                    val hashMap = field.hashMapValue
                    // The display value is decoded from the stored map before binding, so the
                    // widget starts with the current value.
                    field.displayValue = DisplayValues.decodePrice(context, hashMap)
                    inputPrice.setOnClearListener { notifyFieldDone(field) }
                    inputPrice.onChangeListener = { changeListener?.invoke() }
                    // Example: vals holding only "free" makes the price not clearable. Adding a
                    // second key, or having one other key, keeps it clearable.
                    if (field.values.vals.size == 1 && (field.values.vals.containsKey("free") || field.values.vals.containsKey("exchange"))) {
                        inputPrice.setIsClearable(false)
                    }
                    bindField(field, inputPrice)
                }
            } else if ("salary" == field.type) {
                if (field is SalaryParameterField) {
                    val salaryWidget = InputSalary(context)
                    val hashMap = field.hashMapValue
                    field.displayValue = DisplayValues.decodeSalary(context, hashMap)
                    bindField(field, salaryWidget)
                }
            } else if ("date" == field.type) {
                val dateSelector = InputChooser(context)
                dateSelector.setClickListener(View.OnClickListener {
                    // Runs before the dialog opens. The dialog is skipped when there is no
                    // fragment manager or state is already saved.
                    notifyFieldsChanged()
                    // The lambda's local val named fragment shadows the controller property. That
                    // is why the target at 100 must be set through this.fragment.
                    val fragmentManager = fragment.fragmentManager
                    if (fragmentManager != null && !fragmentManager.isStateSaved) {
                        val fragment = DateDialogFragment.newInstance(field)
                        fragment.setTargetFragment(this.fragment, 0)
                        fragment.show(fragmentManager, "DateDialogFragment")
                    }
                })
                bindField(field, dateSelector)
            } else if ("checkbox" == field.type && "courier" == field.postKey) {
                val courierInput = InputCourierCheckbox(context)
                bindField(field, courierInput)
            } else if ("checkboxsingle" == field.type || "checkbox" == field.type) {
                val input = InputCheckbox(context)
                bindField(field, input)
            } else if ("select" == field.type || "dependent" == field.type || "year" == field.type) {
                val input: InputBase
                if (field is ValueParameterField) {
                    // This changes the field itself: the entry with an empty key is removed from
                    // vals before the option count is checked.
                    field.values.vals.remove("")
                    // Example: 5 keys give single-selection chips, while 6 or more give a spinner.
                    if (field.values.keys.size < 6) {
                        val chip = InputChip(context)
                        input = chip
                        chip.singleSelection = true
                    } else {
                        input = InputSpinner(context)
                    }
                } else {
                    input = InputSpinner(context)
                }

                bindField(field, input)
            } else if ("checkboxes" == field.type) {

                val input: InputBase
                // The same threshold applies here: fewer than 6 keys give multi-selection chips.
                // Otherwise a chooser is used. A chooser built for a field that is not a
                // ValueParameterField never opens a dialog, because of the check at 141.
                if (field is ValueParameterField && field.values.keys.size < 6) {
                    val chip = InputChip(context)
                    input = chip
                    chip.singleSelection = false
                } else {
                    val chooser = InputChooser(context)
                    input = chooser
                    chooser.setClickListener(View.OnClickListener {
                        // Focus is cleared before the dialog is shown.
                        chooser.clearFocus()
                        val fragmentManager = fragment.fragmentManager
                        if (fragmentManager != null && !fragmentManager.isStateSaved) {
                            if (field is ValueParameterField) {
                                val fragment = MultichooseDialogFragment.newInstance(field)
                                fragment.setTargetFragment(this.fragment, 0)
                                fragment.show(fragmentManager, "MultichooseDialogFragment")
                            }
                        }
                    })
                }
                bindField(field, input)
            }
        }
    }

    companion object
}
