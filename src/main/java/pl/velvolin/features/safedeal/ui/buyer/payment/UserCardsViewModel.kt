/*
 * Removes a card from the user's list at once and notifies observers, then deletes it through the
 * delivery service on the IO dispatcher. If that call throws, the card is put back and observers
 * are notified again. initUser must run before deleteCard.
 */
package pl.velvolin.features.safedeal.ui.buyer.payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norravia.common.coroutines.DispatcherProvider
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pl.velvolin.extensions.newLiveData
import pl.velvolin.features.safedeal.domain.model.CardModel
import pl.velvolin.features.safedeal.domain.model.UserModel
import pl.velvolin.features.safedeal.domain.service.DeliveryService
import pl.velvolin.helpers.managers.UserNameManager

class UserCardsViewModel(
    private val dispatchers: DispatcherProvider,
    private val deliveryService: DeliveryService
) : ViewModel() {

    /**
     * Reading this before initUser throws UninitializedPropertyAccessException.
     */
    lateinit var user: UserModel

    private val mutableDeleteResult: MutableLiveData<Unit> = newLiveData()
    /**
     * The Unit signal carries no outcome; observers have to reread user.cards to see the current
     * list.
     */
    val deleteResult: LiveData<Unit> = mutableDeleteResult

    fun deleteCard(card: CardModel) {
        // removed is false when the card was not in the list, so a failed call then adds nothing
        // back.
        val removed = user.cards.remove(card)
        mutableDeleteResult.postValue(Unit)
        viewModelScope.launch {
            try {
                withContext(dispatchers.io) {
                    val userId = UserNameManager.getNumericUserId()
                    deliveryService.deleteCard(userId, card.id)
                }
            } catch (e: Exception) {
                // A failed deletion puts the card back locally and observers are told again.
                if (removed) {
                    user.cards.add(card)
                }
                mutableDeleteResult.postValue(Unit)
            }
        }
    }

    fun initUser(user: UserModel) {
        // Only the first call sets the user; later calls are ignored.
        if (!::user.isInitialized) {
            this.user = user
        }
    }
}
