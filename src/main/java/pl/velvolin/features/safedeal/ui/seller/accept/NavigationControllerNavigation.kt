/*
 * A private singleton that, when invoked, delegates the call to newLiveData.
 */
package pl.velvolin.features.safedeal.ui.seller.accept

import androidx.lifecycle.MutableLiveData
import pl.velvolin.extensions.newLiveData

private object NavigationControllerNavigation : () -> MutableLiveData<Navigation> by ::newLiveData
