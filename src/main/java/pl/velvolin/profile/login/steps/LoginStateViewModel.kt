/*
 * Holds the current LoginState in LiveData and lets a lifecycle owner react to each change through
 * a lambda; reset and showPrompt are the only writers.
 */
package pl.velvolin.profile.login.steps

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

class LoginStateViewModel : ViewModel() {

    private val state = MutableLiveData<LoginState>()

    /**
     * Seeding Initial means an observer added later is handed a state at once instead of waiting.
     */
    init {
        reset()
    }

    fun observe(lifecycleOwner: LifecycleOwner, action: (LoginState) -> Unit) {
        state.observe(lifecycleOwner, ActionObserver(action))
    }

    fun reset() {
        state.value = LoginState.Initial
    }

    fun showPrompt(fromDeeplink: Boolean = false) {
        state.value = LoginState.Prompt(fromDeeplink)
    }

    private class ActionObserver(private val action: (LoginState) -> Unit) : Observer<LoginState> {

        override fun onChanged(t: LoginState) {
            action(t)
        }
    }
}
