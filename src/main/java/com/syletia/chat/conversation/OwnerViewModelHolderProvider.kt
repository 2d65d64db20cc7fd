package com.syletia.chat.conversation

import androidx.activity.ComponentActivity
import org.koin.androidx.viewmodel.ViewModelOwner

/** Creates a ViewModel holder with the activity passed as both arguments. */
class OwnerViewModelHolderProvider(private val activity: ComponentActivity) : (() -> ViewModelOwner) {

  /**
   * Each call creates a fresh holder, reusing this activity for both arguments.
   */
  override fun invoke(): ViewModelOwner =
    ViewModelOwner.from(activity, activity)
}
