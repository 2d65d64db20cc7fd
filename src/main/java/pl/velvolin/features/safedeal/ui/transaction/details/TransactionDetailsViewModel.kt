package pl.velvolin.features.safedeal.ui.transaction.details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.norravia.common.coroutines.DispatcherProvider
import com.syletia.chat.network.ChatApiService
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pl.velvolin.data.openapi.safedeal.StatusDetails.ACCEPTED
import pl.velvolin.data.openapi.safedeal.StatusDetails.MONEY_BLOCKED
import pl.velvolin.extensions.newLiveData
import pl.velvolin.features.safedeal.data.api.user.UserCard
import pl.velvolin.features.safedeal.domain.model.CardModel
import pl.velvolin.features.safedeal.domain.model.Transaction
import pl.velvolin.features.safedeal.domain.model.enums.UserType
import pl.velvolin.features.safedeal.domain.service.DeliveryService
import pl.velvolin.features.safedeal.domain.state.CheckState
import pl.velvolin.features.safedeal.domain.state.CheckState.Failed
import pl.velvolin.features.safedeal.domain.state.CheckState.Flagged
import pl.velvolin.features.safedeal.domain.usecase.UserCardUseCase
import pl.velvolin.features.safedeal.extension.toDeliveryResult
import pl.velvolin.features.safedeal.result.Result.Failure
import pl.velvolin.features.safedeal.result.Result.Success
import pl.velvolin.helpers.managers.UserNameManager
import pl.velvolin.logic.connection.adapter.AdapterError
import java.io.IOException
import retrofit2.HttpException
import retrofit2.awaitResponse

class TransactionDetailsViewModel(
    private val useCase: UserCardUseCase,
    private val deliveryService: DeliveryService,
    private val chatService: ChatApiService,
    private val dispatchers: DispatcherProvider,
    transaction: Transaction?,
    transactionId: String?
) : ViewModel() {

    /**
     * This stays fixed for the view model's lifetime, and every reload fetches by this id.
     */
    private val transactionId: String

    init {
        // The id of a passed transaction wins over transactionId. The constructor throws only when
        // neither yields an id, so a transaction without an id still needs transactionId.
        this.transactionId = transaction?.id ?: transactionId ?: throw IllegalArgumentException(
            "Either transaction or transactionId must be provided"
        )
    }

    private val mutableState: MutableLiveData<CheckState> by lazy {
        newLiveData<CheckState>()
    }

    /**
     * This is created on first access, and conversationExists already accesses it during
     * construction. A view model built without a transaction therefore starts loading it right
     * away.
     */
    private val mutableTransaction: MutableLiveData<Transaction?> by lazy {
        MutableLiveData<Transaction?>(transaction).apply {
            if (value == null) {
                loadTransaction()
            }
        }
    }

    private fun postCard(result: UserCard) {
        mutableCard.postValue(result.toCardModel())
    }

    /**
     * State of transaction and card loading
     *
     * e.g. loading results or failure
     * @return [CheckState] live data
     */
    val state: LiveData<CheckState>
        get() = mutableState

    /**
     * True while the transaction or the card is being loaded
     */
    val loading: LiveData<Boolean> = state.map { it is CheckState.Flagged && it.enabled }

    /**
     * Loaded transaction, or requested transaction
     * @return [Transaction] live data
     */
    val transaction: LiveData<Transaction?>
        get() = mutableTransaction

    /**
     * Whether a chat conversation between the buyer and the ad exists
     * @return [MediatorLiveData] existence status
     */
    val conversationExists: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        addSource(mutableTransaction) { transaction ->
            transaction?.buyer?.id?.let { buyerId ->
                transaction?.let {
                    // A new check starts on every transaction emission. Any exception or a non-2xx
                    // response posts false.
                    viewModelScope.launch(dispatchers.io()) {
                        val exists = kotlin.runCatching {
                            chatService.assertConversationExists(it.ad.id, buyerId).awaitResponse().isSuccessful
                        }.getOrDefault(false)
                        postValue(exists)
                    }
                }
            }
        }
    }

    /**
     * Transaction's involved person
     *
     * @return [Transaction.Person] person
     */
    val person: LiveData<Transaction.Person?> =
        this.transaction.map {
            // When the current user is the buyer, the sender is shown; otherwise the recipient is
            // shown.
            if (it?.buyer?.id == UserNameManager.getNumericUserId()) {
                it?.sender
            } else {
                it?.recipient
            }
        }

    /**
     * The other user of the transaction: the seller for the buyer, the buyer otherwise
     *
     * @return [Transaction.User] user
     */
    val user: LiveData<Transaction.User?> =
        this.transaction.map {
            if (it?.buyer?.id == UserNameManager.getNumericUserId()) {
                it?.seller
            } else {
                it?.buyer
            }
        }

    /**
     * Transaction user type
     *
     * @return [UserType] user type
     */
    val userType: LiveData<UserType> =
        this.transaction.map {
            // Anyone who is not the seller, including when no transaction is loaded, is treated as
            // the buyer.
            if (it?.seller?.id == UserNameManager.getNumericUserId()) {
                UserType.SELLER
            } else {
                UserType.BUYER
            }
        }

    /**
     * Is user allowed to perform payment actions?
     *
     * @return [LiveData] allowed status
     */
    val paymentActionAllowed: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        val transaction = this@TransactionDetailsViewModel.transaction
        // This is recomputed whenever either source emits, and it reads the current value of both.
        // Payment actions are allowed only for the seller while the status is MONEY_BLOCKED or
        // ACCEPTED.
        val merge: (Any?) -> Unit = {
            val isAllowed = userType.value == UserType.SELLER && listOf(MONEY_BLOCKED, ACCEPTED).contains(
                transaction.value?.statusDetails
            )
            postValue(isAllowed)
        }
        addSource(transaction, Observer(merge))
        addSource(userType, Observer(merge))
    }

    /**
     * Provides card to display
     * @return [CardModel] live data
     */
    val cardLiveData: LiveData<CardModel>
        get() = mutableCard

    /**
     * This is lazy, so declaring it after cardLiveData and postCard still works.
     */
    private val mutableCard: MutableLiveData<CardModel> by lazy {
        newLiveData<CardModel>()
    }

    /**
     * Attempts to load card
     */
    fun loadCard() {
        // This does nothing, and posts no state, until a transaction with both an id and an ad id
        // is loaded.
        val transactions = mutableTransaction.value ?: return

        val transactionId = transactions.id ?: return
        val adId = transactions.ad?.id ?: return

        mutableState.postValue(Flagged())
        viewModelScope.launch {
            val result = withContext(dispatchers.io()) {
                useCase.loadCard(adId, transactionId)
            }
            when (result) {
                is Success -> {
                    postCard(result.data)
                    mutableState.postValue(Flagged(false))
                }
                is Failure -> mutableState.postValue(Failed(result.error))
            }
        }
    }

    /**
     * Loads or reloads requested transaction.
     *
     * It asynchronously fetches transaction, which result can be observed
     * by subscribing to [transaction].
     *
     * It can trigger UI changes such as displaying progress and showing results.
     */
    fun loadTransaction() {
        mutableState.postValue(Flagged())
        viewModelScope.launch {
            try {
                val transaction = withContext(dispatchers.io()) {
                    // Before the first load there is no transaction value yet, so the request goes
                    // out with "0" as the ad id. A reload reuses the ad id of the transaction
                    // already held.
                    val adId = this@TransactionDetailsViewModel.transaction.value?.ad?.id ?: "0"
                    deliveryService.getTransaction(adId, transactionId)
                }
                mutableTransaction.postValue(transaction)
                mutableState.postValue(Flagged(false))
            } catch (error: AdapterError) {
                // Only these error types are reported here, as a failed state.
                mutableState.postValue(Failed(error.toDeliveryResult().error))
            } catch (error: HttpException) {
                mutableState.postValue(Failed(error.toDeliveryResult().error))
            } catch (error: IOException) {
                mutableState.postValue(Failed(error.toDeliveryResult().error))
            }
        }
    }
}
