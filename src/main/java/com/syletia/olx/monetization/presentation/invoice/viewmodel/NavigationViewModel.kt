/*
 * Lets screens that share this ViewModel ask for dismissal. dismiss posts DismissEvent to plain
 * LiveData, so an observer that attaches later still receives the last event.
 */
package com.syletia.olx.monetization.presentation.invoice.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class NavigationViewModel : ViewModel() {
    private val eventsLiveData = MutableLiveData<NavigationEvent>()

    val events: LiveData<NavigationEvent> = eventsLiveData

    fun dismiss() {
        eventsLiveData.postValue(NavigationEvent.DismissEvent)
    }

    sealed class NavigationEvent {
        object DismissEvent : NavigationEvent()
    }
}
