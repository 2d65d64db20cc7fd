/*
 * Runs ChangeMailUseCase on the io dispatcher and turns its result into exactly one of two events.
 * postValue is used because the coroutine is not on the main thread.
 */
package pl.velvolin.settings.profile.cognito.mail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norravia.common.coroutines.DispatcherProvider
import com.norravia.common.livedata.SingleLiveEvent
import com.norravia.common.network.Result2
import kotlinx.coroutines.launch

/**
 * Asks for the change of the account's e-mail address. The request's status goes to
 * [mailChangedEvent]; any failure to [errorEvent].
 */
class ChangeMailViewModel(
    private val dispatchers: DispatcherProvider,
    private val changeMailUseCase: ChangeMailUseCase
) : ViewModel() {

    /**
     * Carries the server's status, or null when the response had no body or came back as 204.
     */
    val mailChangedEvent = SingleLiveEvent<String?>()

    val errorEvent = SingleLiveEvent<Result2.Failure>()

    fun changeMail(newMail: String) {
        viewModelScope.launch(dispatchers.io) {
            when (val result = changeMailUseCase(newMail)) {
                is Result2.Success -> mailChangedEvent.postValue(result.value)
                is Result2.Failure -> errorEvent.postValue(result)
                // Empty counts as success: the screen closes just as it does for a returned
                // status.
                Result2.Empty -> mailChangedEvent.postValue(null)
            }
        }
    }
}
