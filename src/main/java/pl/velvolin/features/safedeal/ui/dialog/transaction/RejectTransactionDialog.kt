/*
 * A bottom sheet for rejecting a transaction: it receives the transaction and user type as
 * arguments, which onCreate copies into RejectTransactionViewModel before watching that model's
 * state. The layout binds to the view model, routes cancel to dismiss and confirm to submit, and
 * gets a live flag built from five view model sources. State changes decide the outcome: a closed
 * state refreshes counters and the listener and then dismisses, while idle and failed states show
 * error alerts.
 */
package pl.velvolin.features.safedeal.ui.dialog.transaction

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.norravia.databinding.buildViewDataBinding
import com.sirmamobile.prodavalnik.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.norravia.cee.databinding.RejectTransactionDialogBinding
import pl.velvolin.app.adslist.listener.Refreshable
import pl.velvolin.extensions.observe
import pl.velvolin.features.safedeal.analytics.sellerdelete.DeleteNoClickEvent
import pl.velvolin.features.safedeal.analytics.sellerdelete.DeleteYesClickEvent
import pl.velvolin.features.safedeal.domain.model.Transaction
import pl.velvolin.features.safedeal.domain.model.enums.UserType
import pl.velvolin.features.safedeal.domain.state.ActionState
import pl.velvolin.features.safedeal.domain.viewmodel.PendingOrderViewModel
import pl.velvolin.features.safedeal.utils.PostponeHelper

class RejectTransactionDialog : BottomSheetDialogFragment() {
    companion object {

        /**
         * The argument keys must match the ones read in onCreate, and the user type is stored as a
         * Serializable.
         */
        fun newInstance(transaction: Transaction, type: UserType) = RejectTransactionDialog().apply {
            arguments = Bundle().apply {
                putParcelable("RejectTransactionDialog.transaction", transaction)
                putSerializable("RejectTransactionDialog.userType", type)
            }
        }
    }

    private val viewModel by viewModel<RejectTransactionViewModel>()
    private val pendingOrderViewModel by viewModel<PendingOrderViewModel>()
    private var refreshListener: Refreshable? = null

    /**
     * Emits true when showError is false or the custom reason is non-blank, and the state is not
     * Done. For example, showError null with a reason of spaces gives false, while showError false
     * in any state but Done gives true.
     */
    private fun buildCanSubmit(): MediatorLiveData<Boolean> {
        return viewModel.let { vm ->
            val calculate: (MediatorLiveData<Boolean>).() -> Unit = {
                val showError = vm.showError.value
                val hasCustomReason = vm.customReason.value?.isNotBlank() ?: false
                postValue((showError == false || hasCustomReason) && vm.state.value != ActionState.Done)
            }
            // Each source change reruns calculate. The selected position and the reasons list are
            // never read directly but still trigger a recount, and postValue delivers the result
            // asynchronously.
            MediatorLiveData<Boolean>().apply {
                addSource(vm.selectedReasonPosition, Observer { calculate() })
                addSource(vm.reasons, Observer { calculate() })
                addSource(vm.customReason, Observer { calculate() })
                addSource(vm.showError, Observer { calculate() })
                addSource(vm.state, Observer { calculate() })
            }
        }
    }

    private fun buildCustomView(): View {
        return buildViewDataBinding<RejectTransactionDialogBinding>(
            RejectTransactionDialogBinding::inflate
        ) {
            // Confirm only asks the view model to submit, and the result then arrives through the
            // state observer.
            setViewModel(this@RejectTransactionDialog.viewModel)
            setOnCancel(this@RejectTransactionDialog::dismiss)
            setOnConfirm(this@RejectTransactionDialog::submitOrShowCustomField)
            setLoading(buildCanSubmit())
        }.root
    }

    private fun handleState(state: ActionState) {
        when (state) {
            is ActionState.Closed -> {
                pendingOrderViewModel.getCounters()
                refreshListener?.refresh()
                // Counters and the listener are refreshed before the sheet closes, and the
                // dismissal is handed to PostponeHelper rather than run inline.
                PostponeHelper.postNow { dismiss() }
            }
            ActionState.Idle -> {
                // If the fragment has no activity, no alert is shown.
                val lifecycleActivity = activity
                lifecycleActivity?.let { activity ->
                    AlertDialog.Builder(activity).setTitle(R.string.safedeal_generic_error_title)
                        .setMessage(R.string.check_connection_and_try)
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok) { dialog, _ ->
                            dismiss().also { dialog.dismiss() }
                        }
                        .create().show()
                }
            }
            is ActionState.Failed -> {
                // Unlike the idle case, OK here closes only the alert, so the sheet stays open for
                // another attempt.
                val lifecycleActivity = activity
                lifecycleActivity?.let { activity ->
                    AlertDialog.Builder(activity).setTitle(R.string.safedeal_generic_error_title)
                        .setMessage(R.string.safedeal_generic_error_body)
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok) { dialog, _ ->
                            dialog.dismiss()
                        }
                        .create().show()
                }
            }
            // Loading states need no action here.
            else -> Unit
        }
    }

    private fun submitOrShowCustomField() {
        // The yes event is tracked only when submit reports true.
        if (viewModel.submit()) {
            DeleteYesClickEvent().track(context)
        }

    }

    fun setRefreshListener(listener: Refreshable) {
        this.refreshListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.transaction = arguments?.getParcelable("RejectTransactionDialog.transaction")
        // The cast throws if the user type argument is missing, while a missing transaction just
        // leaves the view model's transaction null.
        viewModel.userType = arguments?.getSerializable("RejectTransactionDialog.userType") as UserType

        // Registered in onCreate, so every later state reaches handleState.
        observe(viewModel.state, ::handleState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The view is inflated before the BottomSheetDialog exists and is then set as its content.
        val vie = buildCustomView()
        val dialog = BottomSheetDialog(requireContext())
        dialog.setContentView(vie)
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, including the one after a closed state, so the no event is
        // tracked each time.
        DeleteNoClickEvent().track(context)
    }
}
