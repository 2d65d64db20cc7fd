/*
 * Loads the rejection reasons for userType, tracks the picked position and any custom text, and
 * sends the chosen reason to RejectTransactionUseCase. The first read of reasons starts the load,
 * so userType must be set before then. The view calls submit, which may first only raise
 * showError, and then calls rejectTransaction, which resolves the reason text and runs the use
 * case on the io dispatcher. Progress and outcome are posted to state as ActionState values.
 */
package pl.velvolin.features.safedeal.ui.dialog.transaction

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norravia.common.coroutines.DispatcherProvider
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pl.velvolin.extensions.newLiveData
import pl.velvolin.features.safedeal.domain.model.Transaction
import pl.velvolin.features.safedeal.domain.model.enums.UserType
import pl.velvolin.features.safedeal.domain.state.ActionState
import pl.velvolin.features.safedeal.domain.usecase.RejectTransactionUseCase
import pl.velvolin.features.safedeal.result.Result

internal class RejectTransactionViewModel(
    private val dispatchers: DispatcherProvider,
    private val useCase: RejectTransactionUseCase
) : ViewModel() {

    private val stateData by lazy { newLiveData<ActionState>() }
    private val reasonsData by lazy {
        // Because this is lazy, the load runs once, on the first read of reasons, not when the
        // view model is built.
        newLiveData<List<String>>().apply { loadRejectionReasons() }
    }

    val state: LiveData<ActionState> get() = stateData
    val reasons: LiveData<List<String>> get() = reasonsData

    val selectedReasonPosition = MutableLiveData<Int>(0)
    val customReason = newLiveData<String>()
    val showError = MutableLiveData<Boolean>(false)

    lateinit var userType: UserType
    var transaction: Transaction? = null

    private fun loadRejectionReasons() {
        viewModelScope.launch(dispatchers.io) {
            stateData.postValue(ActionState.Done)
            try {
                // If userType is still unset, reading it throws here, so the call ends in the
                // catch branch below.
                reasonsData.postValue(useCase.loadRejectionReasons(userType))
                stateData.postValue(ActionState.Cancelled)
            } catch (ex: Exception) {
                stateData.postValue(ActionState.Idle)
            }
        }
    }

    private fun rejectTransaction() {
        // When userType or transaction is missing, this returns without posting any state.
        if (!::userType.isInitialized) return
        val transaction = transaction ?: return

        val position = selectedReasonPosition.value
        val reasonList = reasons.value
        // A position past the listed reasons stands for the custom "other" reason
        val rejectionReason = if (reasonList != null && position != null && position < reasonList.size) {
            // With three listed reasons, the picker shows four entries, so position 3 is the
            // "other" entry and falls through to customReason.
            reasonList[position]
        } else {
            customReason.value.orEmpty()
        }

        viewModelScope.launch {
            stateData.postValue(ActionState.Done)
            // The use case runs on io, and the result is handled back on the viewModelScope
            // dispatcher.
            val result = withContext(dispatchers.io) {
                useCase.rejectTransaction(
                    adId = transaction.ad.id,
                    transactionId = transaction.id,
                    type = userType,
                    reason = rejectionReason
                )
            }

            when (result) {
                is Result.Success -> stateData.postValue(ActionState.Closed)
                is Result.Failure -> stateData.postValue(ActionState.Failed(result.error))
            }
        }
    }

    fun submit(): Boolean {
        // If either value is missing, the reasons have not loaded yet, so nothing is sent.
        val position = selectedReasonPosition.value ?: return false
        val reasons = reasons.value ?: return false
        // The first submit with the custom reason only reveals the error state
        return if (position >= reasons.size && showError.value != true) {
            showError.postValue(true)
            false
        } else {
            // This is reached for a listed reason, or for the custom reason once showError is
            // true, and the custom text may still be empty.
            rejectTransaction()
            true
        }
    }
}
