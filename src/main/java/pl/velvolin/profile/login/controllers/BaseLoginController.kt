/*
 * Shared flow for every login method. login does nothing while the view model is loading.
 * Otherwise it marks loading under the subclass's event name and calls performLogin. Subclasses
 * report failures with reportError or showError, tagged with that same name.
 */
package pl.velvolin.profile.login.controllers

import pl.velvolin.profile.login.network.AllLoginViewModel

abstract class BaseLoginController<LoginParam : Any>(protected val viewModel: AllLoginViewModel) {

    abstract fun performLogin(loginParam: LoginParam)

    abstract fun getEventName(): String

    protected fun reportError(exception: Exception) {
        viewModel.postError(getEventName(), exception)
    }

    protected fun showError(message: String) {
        viewModel.postInfo(getEventName(), message)
    }

    fun login(loginParam: LoginParam) {
        if (!viewModel.isLoading) {
            viewModel.setLoading(getEventName())
            performLogin(loginParam)
        }
    }
}
