package com.syletia.chat.conversation

import androidx.activity.ComponentActivity
import app.viewmodel.ViewModelHolder

/** Creates a ViewModel holder with the activity passed as both arguments. */
class OwnerViewModelHolderProvider(private val activity: ComponentActivity) : (() -> ViewModelHolder) {

  /**
   * Each call creates a fresh holder, reusing this activity for both arguments.
   */
  override fun invoke(): ViewModelHolder =
    ViewModelHolder.createFromOwner(activity, activity)
}
