package pl.velvolin.features.safedeal.ui.seller.accept

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import pl.velvolin.extensions.newLiveData

/**
 * The step the seller's accept flow starts with: the contact step when data is missing, else the
 * summary.
 */
enum class NavigationType { CONTACT, SUMMARY }

/**
 * Holds the current step of the seller's accept flow and posts each step change to [navigation].
 */
class NavigationController {

    private val navigationData: MutableLiveData<Navigation> = newLiveData()
    val navigation: LiveData<Navigation>
        get() = navigationData

    private var current: Navigation? = null

    /**
     * Contact leads to the card's transfer details and then to the summary; back from contact
     * closes the flow.
     */
    fun navigate(type: NavigationType) {
        val step = when (type) {
            NavigationType.CONTACT -> {
                val transfer = Navigation.TransferDetails(next = Navigation.Summary)
                Navigation.Contact(previous = Navigation.Finish, next = transfer).also {
                    transfer.previous = it
                }
            }
            NavigationType.SUMMARY -> Navigation.Summary
        }
        show(step)
    }

    fun navigateNext() = next()

    fun next() {
        current?.next?.let { show(it) }
    }

    fun pop() {
        show(current?.previous ?: Navigation.Finish)
    }

    private fun show(step: Navigation) {
        current = step
        navigationData.postValue(step)
    }
}
