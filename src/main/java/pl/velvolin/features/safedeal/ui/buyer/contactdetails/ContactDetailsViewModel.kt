/*
 * Drives the buyer's contact-details flow. It loads the buyer profile, then creates a payment
 * session and starts a transaction for the chosen ad and shipping method, publishing each outcome
 * as a SessionState. Remote calls run on the io dispatcher, and every result is posted with
 * postValue. A transaction needs user, ad and shippingMethod set before createSession is called,
 * because initTransaction reads them.
 */
package pl.velvolin.features.safedeal.ui.buyer.contactdetails

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norravia.common.coroutines.DispatcherProvider
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pl.velvolin.data.openapi.Ad
import pl.velvolin.extensions.newLiveData
import pl.velvolin.features.safedeal.data.api.delivery.DeliveryApiError
import pl.velvolin.features.safedeal.data.uapay.UaPayError
import pl.velvolin.features.safedeal.data.uapay.session.SessionResult
import pl.velvolin.features.safedeal.domain.model.SessionModel
import pl.velvolin.features.safedeal.domain.model.Transaction
import pl.velvolin.features.safedeal.domain.model.UserModel
import pl.velvolin.features.safedeal.domain.state.SessionState
import pl.velvolin.features.safedeal.domain.usecase.BuyerUseCase
import pl.velvolin.features.safedeal.domain.usecase.UaPayRepository
import pl.velvolin.features.safedeal.extension.readHeader
import pl.velvolin.features.safedeal.result.Result

class ContactDetailsViewModel(
    private val useCase: BuyerUseCase,
    private val uaPayUseCase: UaPayRepository,
    private val dispatchers: DispatcherProvider
) : ViewModel() {

    /**
     * CITY_PICKER and POST_PICKER share index 3, so stepIndex cannot identify a single Step.
     */
    enum class Step(val stepIndex: Int) {
        CONTACT(2),
        CITY_PICKER(3),
        POST_PICKER(3),
        PAYMENT(4)
    }

    var user: UserModel? = null
        private set

    private val _state: MutableLiveData<SessionState> by lazy { newLiveData() }
    private val _screenName: MutableLiveData<String> by lazy { newLiveData() }

    val state: LiveData<SessionState>
        get() = _state

    val screenName: LiveData<String>
        get() = _screenName

    var ad: Ad = Ad()
    lateinit var shippingMethod: Transaction.ShippingMethod

    val step: MutableLiveData<Step> by lazy { newLiveData() }

    /**
     * Lets callers check the shipping method without the exception an unset lateinit would throw.
     */
    val shippingMethodOrNull
        get() = if (this::shippingMethod.isInitialized) shippingMethod else null

    /**
     * Posts Idle, then creates the session off the main thread. A mapped error posts Failed;
     * otherwise control continues into initTransaction with the session value, which may be null.
     */
    fun createSession() {
        _state.postValue(SessionState.Idle)
        viewModelScope.launch {
            val session = withContext(dispatchers.io()) { uaPayUseCase.createSession() }
            val error = session.error?.mapError()
            if (error != null) {
                _state.postValue(SessionState.Failed(error))
            } else {
                initTransaction(session.value)
            }
        }
    }

    private fun initTransaction(session: SessionResult?) {
        // If no user has been loaded, recipient is null and nothing is posted, so state stays
        // Idle. When a user exists, shippingMethod must already be set or the lateinit read
        // throws.
        val recipient = user?.toRecipient()?.apply { this.shippingMethod = this@ContactDetailsViewModel.shippingMethod.name }
        if (recipient != null) {
            viewModelScope.launch(dispatchers.io()) {
                useCase.initTransaction(ad.id, recipient).readHeader(
                    { headers ->
                        val transactionId = headers["Location"] ?: ""
                        val sessionId = session?.id ?: ""
                        _state.postValue(SessionState.SessionLoaded(SessionModel(sessionId, transactionId)))
                    },
                    { error ->
                        _state.postValue(SessionState.Failed(error))
                    }
                )
            }
        }
    }

    private fun UaPayError.mapError(): DeliveryApiError {
        // Details come from the error fields' data, or from their params when data is null.
        return DeliveryApiError(this.code, details = this.fields?.let { it.getData() ?: it.getParams() })
    }

    fun loadUser(userId: String) {
        _state.postValue(SessionState.Idle)
        viewModelScope.launch {
            val result = withContext(dispatchers.io()) { useCase.loadBuyer(userId) }
            if (result is Result.Success) {
                // Stored before posting so a later createSession can build the recipient.
                user = result.data
                _state.postValue(SessionState.UserLoaded(result.data))
            } else if (result is Result.Failure) {
                // These two codes post Loading instead of Failed, and user keeps its previous
                // value.
                if (result.error.code == "NOT_FOUND" ||
                    result.error.code == "FORBIDDEN"
                ) {
                    _state.postValue(SessionState.Loading)
                } else {
                    _state.postValue(SessionState.Failed(result.error))
                }
            }
        }
    }

    fun setScreenName(name: String) {
        _screenName.postValue(name)
    }

    companion object
}
