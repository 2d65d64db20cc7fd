/*
 * Shows a variant's descriptions in a bottom sheet that opens fully expanded. newInstance stores
 * the name and description list in the fragment arguments. onViewCreated reads them back and adds
 * one item_description row per description to detailsLayout, with sub-descriptions shown as a
 * bulleted list. The confirm button dismisses the sheet. The binding exists only between
 * onCreateView and onDestroyView.
 */
package com.syletia.olx.monetization.presentation.variants

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.norravia.ui.view.OlxExpandableTextView
import com.syletia.olx.monetization.R
import com.syletia.olx.monetization.binding.NestedScrollBarrierBinding
import com.syletia.olx.monetization.data.model.Description

class DescriptionsDialogFragment : BottomSheetDialogFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView; bindingContainer throws if read outside
     * that window.
     */
    private var _bindingContainer: NestedScrollBarrierBinding? = null
    private val bindingContainer: NestedScrollBarrierBinding
        get() = _bindingContainer!!

    /**
     * getParcelableArray returns a Parcelable array, so each element is cast back to Description;
     * the array is rebuilt on every read and fails if the argument is absent.
     */
    @Suppress("UNCHECKED_CAST")
    private val descriptions: Array<Description>
        get() = requireArguments().getParcelableArray(ARG_DESCRIPTIONS)!!
            .map { it as Description }.toTypedArray()

    /**
     * Fails if the argument is missing or not a String.
     */
    private val variantName: String
        get() = requireArguments().get(ARG_VARIANT_NAME) as String

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState)
        // Expanding needs BottomSheetDialog's behavior; any other dialog type is returned
        // unchanged.
        if (bottomSheetDialog is BottomSheetDialog) {
            // Open the sheet fully expanded as soon as it is shown
            bottomSheetDialog.setOnShowListener {
                val behavior = (bottomSheetDialog as BottomSheetDialog).behavior
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return bottomSheetDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _bindingContainer = NestedScrollBarrierBinding.inflate(inflater, container, false)
        return bindingContainer.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(bindingContainer) {
            titleText.text = variantName
            with(LayoutInflater.from(requireContext())) {
                descriptions.forEach { description ->
                    val descItemView = inflate(R.layout.item_description, detailsLayout, false)
                    val megaDescription = descItemView.findViewById<TextView>(R.id.megaDescription)
                    megaDescription.text = description.description

                    val subDescriptionsView = descItemView.findViewById<OlxExpandableTextView>(
                        R.id.subDescriptions
                    )
                    val subDescriptions = description.subDescriptions
                    // A null or empty list hides the view; ["A", "B"] becomes two lines, each a
                    // bullet, five spaces, then the item.
                    val hasSubDescriptions = !subDescriptions.isNullOrEmpty()
                    if (hasSubDescriptions) {
                        subDescriptionsView.text = subDescriptions?.joinToString(
                            separator = "\n"
                        ) { "\u2022     $it" }
                    }
                    // Visibility is set on every row, so rows without sub-descriptions stay hidden
                    // whatever the layout default is.
                    subDescriptionsView.isVisible = hasSubDescriptions
                    bindingContainer.apply {
                        detailsLayout.addView(descItemView)
                    }
                }
            }

            confirmButton.setOnClickListener { dismiss() }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops it holding the destroyed view hierarchy.
        _bindingContainer = null
    }

    companion object {
        private const val ARG_VARIANT_NAME = "arg_variant_name"
        private const val ARG_DESCRIPTIONS = "arg_descriptions"

        /**
         * Arguments go in a Bundle so the name and descriptions survive the fragment being
         * recreated.
         */
        fun newInstance(
            name: String,
            descriptions: List<Description>
        ): DescriptionsDialogFragment {
            return DescriptionsDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_VARIANT_NAME, name)
                    putParcelableArray(ARG_DESCRIPTIONS, descriptions.toTypedArray())
                }
            }
        }
    }
}
