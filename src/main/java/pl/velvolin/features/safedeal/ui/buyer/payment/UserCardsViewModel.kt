package pl.velvolin.features.safedeal.ui.buyer.payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norravia.common.coroutines.DispatcherProvider
import kotlinx.coroutines.launch
import pl.velvolin.extensions.newLiveData
import pl.velvolin.features.safedeal.domain.model.CardModel
import pl.velvolin.features.safedeal.domain.model.UserModel
import pl.velvolin.features.safedeal.domain.service.DeliveryService
import pl.velvolin.helpers.managers.UserNameManager

class UserCardsViewModel(
    private val dispatchers: DispatcherProvider,
    private val deliveryService: DeliveryService
) : ViewModel() {

    lateinit var user: UserModel

    private val mutableDeleteResult: MutableLiveData<Unit> = newLiveData()
    val deleteResult: LiveData<Unit> = mutableDeleteResult

    /**
     * The card leaves the local list and observers are told before the server call runs. Calling
     * this before initUser throws, since user is lateinit.
     */
    fun deleteCard(card: CardModel) {
        user.cards.remove(card)
        mutableDeleteResult.postValue(Unit)
        viewModelScope.launch(dispatchers.io) {
            try {
                val userId = UserNameManager.getNumericUserId()
                deliveryService.deleteCard(userId, card.id)
            } catch (e: Exception) {
                // A failed deletion is ignored; the card is already removed locally.
            }
        }
    }

    /**
     * Only the first user is kept, so later calls cannot restore cards already removed locally.
     */
    fun initUser(user: UserModel) {
        if (!::user.isInitialized) {
            this.user = user
        }
    }
}
