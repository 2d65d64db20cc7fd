/*
 * Shows a bottom sheet that lists every key of Filter.getMap() and marks the view model's current
 * filter, or Filter.All when none is set. Tapping a row passes that filter to the parent
 * fragment's MyConversationsViewModel, sends a tracking event built from the filter, and dismisses
 * the sheet. The sheet is shown without background dimming and set to expanded when shown. onStart
 * sets its container to the screen height, which relies on onViewCreated having already assigned
 * dialogContainer.
 */
package com.syletia.chat.dialogs

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.norravia.common.util.Tracker
import com.syletia.chat.R
import com.syletia.chat.myconversations.MyConversationsViewModel
import com.syletia.chat.network.models.Filter
import com.syletia.chat.network.models.toTrackingParams
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel

class ConversationsFilterDialogFragment : BottomSheetDialogFragment() {

    /**
     * Scoped to the parent fragment, so this sheet and its parent share one instance;
     * requireParentFragment throws if the sheet has no parent fragment.
     */
    private val myConversationsViewModel: MyConversationsViewModel by lazy {
        requireParentFragment().getViewModel<MyConversationsViewModel>()
    }
    private val analytics: Tracker by inject()

    private lateinit var dialogContainer: View

    /**
     * Row positions index straight into this list, so the adapter and the click handler must both
     * use it in the same order.
     */
    private val filterOptions = Filter.getMap().keys.toList()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.dialog_conversations_filter, container, false)
    }

    /**
     * onStart runs after onViewCreated, so dialogContainer is initialized by the time it is read
     * here; Resources.getSystem() gives the whole display's height in pixels.
     */
    override fun onStart() {
        super.onStart()

        // Stretch the sheet to the full screen height
        dialogContainer.layoutParams.height =
            (Resources.getSystem().displayMetrics.heightPixels)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialogContainer = view.findViewById(R.id.dialogContainer)

        (dialog as? BottomSheetDialog)?.let { dialog ->
            dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

            // Expanding on show keeps the sheet from opening in its collapsed state.
            dialog.setOnShowListener {
                dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        // With ?.apply the adapter and click handler are skipped if the layout has no filterList.
        view.findViewById<ListView>(R.id.filterList)?.apply {
            adapter = FilterAdapter(
                context = requireContext(),
                filters = filterOptions,
                selected = myConversationsViewModel.currentFilter ?: Filter.All,
            )

            onItemClickListener =
                AdapterView.OnItemClickListener { _, _, position, _ ->
                    val filter = filterOptions[position]
                    // setFilter reloads the list when the filter changes.
                    myConversationsViewModel.setFilter(filter)

                    analytics.trackEvent(
                        name = "my_messages_filter_valid",
                        data = filter.toTrackingParams(),
                    )

                    // Dismissed only after the filter is set and tracked, so both calls still have
                    // a live fragment.
                    dismiss()
                }
        }

        view.findViewById<View>(R.id.filterCloseButton).setOnClickListener {
            dismiss()
        }
    }

    /**
     * The selected filter is fixed when the adapter is built; the check mark does not move until a
     * new sheet is opened.
     */
    private class FilterAdapter(
        context: Context,
        private val filters: List<Filter>,
        private val selected: Filter,
    ) : ArrayAdapter<Filter>(
            context,
            android.R.layout.simple_list_item_1,
            filters,
        ) {
        override fun getView(
            position: Int,
            convertView: View?,
            parent: ViewGroup,
        ): View {
            // simple_list_item_1 has a TextView as its root, which is what makes this cast hold.
            val view = super.getView(position, convertView, parent) as TextView

            // Shows the map's string resource instead of the default toString text; a filter with
            // no map entry keeps the default text.
            Filter.getMap()[filters[position]]?.let { view.setText(it) }

            // The drawable is cleared in the else branch because a recycled convertView may still
            // carry the check icon.
            if (filters[position] == selected) {
                view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_filter_selected, 0)
            } else {
                view.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }

            return view
        }
    }
}
