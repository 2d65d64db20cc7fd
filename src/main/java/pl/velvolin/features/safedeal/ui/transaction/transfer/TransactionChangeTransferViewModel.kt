package pl.velvolin.features.safedeal.ui.transaction.transfer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norravia.common.coroutines.DispatcherProvider
import java.io.IOException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pl.velvolin.features.safedeal.data.api.user.toUserResult
import pl.velvolin.features.safedeal.domain.model.UserModel
import pl.velvolin.features.safedeal.domain.service.DeliveryService
import pl.velvolin.features.safedeal.domain.state.ProcessState
import pl.velvolin.features.safedeal.extension.toDeliveryResult
import pl.velvolin.helpers.managers.UserNameManager
import pl.velvolin.logic.connection.adapter.AdapterError

/**
 * Loads the seller's payout data (cards and the card form's iframe) so the screen can open the
 * transfer details for changing the card: Idle while loading, Cancelled once [userModel] is set
 * (the screen then shows the transfer details), Failed when the data can't be had.
 */
class TransactionChangeTransferViewModel(
    private val deliveryService: DeliveryService,
    private val dispatchers: DispatcherProvider
) : ViewModel() {

    private val _state = MutableLiveData<ProcessState>()
    val state: LiveData<ProcessState>
        get() = _state

    var userModel: UserModel? = null
        private set

    init {
        loadUser()
    }

    private fun loadUser() {
        val userId = UserNameManager.getNumericUserId()
        _state.value = ProcessState.Idle
        viewModelScope.launch {
            try {
                val user = withContext(dispatchers.IO) {
                    deliveryService.loadSeller(userId).toUserResult().toUserModel()
                }
                userModel = user
                _state.value = ProcessState.Cancelled
            } catch (e: AdapterError) {
                _state.value = ProcessState.Failed(e.toDeliveryResult().error)
            } catch (e: IOException) {
                _state.value = ProcessState.Failed(e.toDeliveryResult().error)
            }
        }
    }
}
