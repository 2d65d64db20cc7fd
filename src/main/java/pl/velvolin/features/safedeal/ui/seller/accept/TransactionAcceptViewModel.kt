/*
 * Runs the seller's acceptance of a transaction. loadTransaction fetches the transaction and the
 * seller in parallel, then sets transaction, selectedCard and the user model, and navigates to a
 * contact or summary step. loadCard reloads the seller to pick a card by id. confirmTransaction
 * sends the confirmation with the loaded user, transaction and chosen card. Each of these calls
 * posts Idle to state first and then Changed or Failed, and confirmTransaction does nothing until
 * loadTransaction has posted a user and set transaction.
 */
package pl.velvolin.features.safedeal.ui.seller.accept

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norravia.common.coroutines.DispatcherProvider
import java.io.IOException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pl.velvolin.data.openapi.safedeal.City
import pl.velvolin.data.openapi.safedeal.PostOffice
import pl.velvolin.extensions.newLiveData
import pl.velvolin.features.safedeal.data.api.user.UserCard
import pl.velvolin.features.safedeal.data.api.user.UserResult
import pl.velvolin.features.safedeal.data.api.user.toUserResult
import pl.velvolin.features.safedeal.domain.model.CardModel
import pl.velvolin.features.safedeal.domain.model.Transaction
import pl.velvolin.features.safedeal.domain.model.UserModel
import pl.velvolin.features.safedeal.domain.service.DeliveryService
import pl.velvolin.features.safedeal.domain.state.ChangeState
import pl.velvolin.features.safedeal.domain.usecase.ConfirmTransactionUseCase
import pl.velvolin.features.safedeal.extension.toDeliveryResult
import pl.velvolin.features.safedeal.result.Result
import pl.velvolin.helpers.managers.UserNameManager
import pl.velvolin.logic.connection.adapter.AdapterError

class TransactionAcceptViewModel(
    private val deliveryService: DeliveryService,
    private val useCase: ConfirmTransactionUseCase,
    private val dispatchers: DispatcherProvider
) : ViewModel() {

    val navigationController = NavigationController()
    private val _state by lazy { newLiveData<ChangeState>() }
    val state: LiveData<ChangeState>
        get() = _state

    private val userModelData = newLiveData<UserModel>()
    val userModel: LiveData<UserModel>
        get() = userModelData

    /**
     * Set only by applyTransactionData after a successful load.
     */
    var transaction: Transaction? = null
        private set

    /**
     * Starts as the loaded user's first card and is replaced by loadCard on a matching id; the
     * setter is public, so callers outside may change it too.
     */
    var selectedCard: CardModel? = null

    fun confirmTransaction() {
        // With no user or transaction loaded yet, this returns without posting any state, so
        // observers see no Idle or Failed.
        val user = userModel.value ?: return
        val transaction = transaction ?: return

        _state.postValue(ChangeState.Idle)
        viewModelScope.launch {
            val result = withContext(dispatchers.IO) {
                // Runs on the IO dispatcher; a missing card selection is sent as an empty cardId
                // rather than skipping the call.
                useCase.confirmTransaction(
                    adId = transaction.ad.id,
                    transactionId = transaction.id,
                    cardId = selectedCard?.id ?: "",
                    sender = user
                )
            }

            when (result) {
                is Result.Success -> {
                    // Navigation happens before Changed is posted, so observers of state see the
                    // change after the navigation request.
                    navigationController.navigateNext()
                    _state.postValue(ChangeState.Changed)
                }
                is Result.Failure -> _state.postValue(ChangeState.Failed(result.error))
            }
        }
    }

    fun loadCard(cardId: String) {
        // The user id is read on the calling thread before the coroutine starts.
        val userId = UserNameManager.getNumericUserId()
        _state.postValue(ChangeState.Idle)
        viewModelScope.launch {
            val result = withContext(dispatchers.IO) {
                useCase.loadSeller(userId)
            }

            // A success payload is cast to UserResult; a null card list or an unmatched id leaves
            // the selection and navigation unchanged, yet Changed is still posted.
            when (result) {
                is Result.Success -> {
                    (result.data as UserResult).cards?.selectCard(cardId)
                    _state.postValue(ChangeState.Changed)
                }
                is Result.Failure -> _state.postValue(ChangeState.Failed(result.error))
            }
        }
    }

    fun loadTransaction(adId: String, transactionId: String) {
        _state.postValue(ChangeState.Idle)

        // A failing async child cancels this launch, so its exception reaches this handler even
        // though await also rethrows it into the catch below. Both paths can post Failed for one
        // error. Any throwable other than an AdapterError is reported as an I/O failure.
        val exceptionHandler = object : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
            override fun handleException(context: CoroutineContext, e: Throwable) {
                when {
                    e is AdapterError -> _state.postValue(ChangeState.Failed(e.toDeliveryResult().error, true))
                    else -> _state.postValue(ChangeState.Failed(IOException(e).toDeliveryResult().error, true))
                }
            }
        }

        viewModelScope.launch(exceptionHandler) {
            try {
                // Both requests start at once on the IO dispatcher; awaiting the transaction first
                // does not delay the seller request.
                val transactionDeferred = async(dispatchers.IO) {
                    deliveryService.getTransaction(adId, transactionId)
                }

                val sellerDeferred = async(dispatchers.IO) {
                    deliveryService.loadSeller(UserNameManager.getNumericUserId())
                }

                // Any exception from either await skips applyTransactionData and Changed, leaving
                // earlier transaction and user data in place.
                applyTransactionData(transactionDeferred.await(), sellerDeferred.await().toUserResult())
                _state.postValue(ChangeState.Changed)
            } catch (e: AdapterError) {
                _state.postValue(ChangeState.Failed(e.toDeliveryResult().error, true))
            } catch (e: IOException) {
                _state.postValue(ChangeState.Failed(e.toDeliveryResult().error, true))
            }
        }
    }

    /**
     * The recipient's city and post office override the seller's own when the recipient names
     * them; otherwise the seller's values are kept.
     */
    private fun applyTransactionData(transaction: Transaction, userData: UserResult) {
        this.transaction = transaction
        val user = userData.toUserModel()
        // Resets the selection on every load, to null when the user has no cards.
        this.selectedCard = user.cards.firstOrNull()

        val resolvedUser = user.copy(
            city = cityFromPerson(transaction.recipient) ?: user.city,
            postOffice = postOfficeFromPerson(transaction.recipient) ?: user.postOffice
        )
        userModelData.postValue(resolvedUser)

        navigateAfterLoad(resolvedUser)
    }

    private fun navigateAfterLoad(userModel: UserModel) {
        val destination = when {
            // CONTACT wins if either check fails, so a user with all required names but zero cards
            // still goes to CONTACT; only names plus at least one card reach SUMMARY.
            !userModel.hasRequiredNames || userModel.cards.isEmpty() -> NavigationType.CONTACT
            else -> NavigationType.SUMMARY
        }
        navigationController.navigate(destination)
    }

    // Selects the card with the given id and moves on; leaves the current selection when none matches.
    private fun List<UserCard>.selectCard(cardId: String) {
        // Uses the first card whose id matches; with no match the function returns before
        // navigating.
        val card = find { it.id == cardId } ?: return
        selectedCard = card.toCardModel()
        navigationController.navigateNext()
    }

    private fun postOfficeFromPerson(recipient: Transaction.Person?): PostOffice? {
        // A recipient with no post office name yields null even if an id is present; a missing id
        // with a name becomes an empty id.
        val name = recipient?.postOfficeName ?: return null
        return PostOffice(id = recipient.postOfficeId.orEmpty(), name = name)
    }

    private fun cityFromPerson(recipient: Transaction.Person?): City? {
        // Same rule as for post offices: the name decides whether a City is built, and a missing
        // id becomes empty.
        val name = recipient?.cityName ?: return null
        return City(id = recipient.cityId.orEmpty(), name = name)
    }
}
