package com.syletia.chat.conversation

import androidx.activity.ComponentActivity
import org.koin.androidx.viewmodel.ViewModelOwner

/** Creates a ViewModel holder with the activity passed as both arguments. */
class ViewModelHolderProvider(private val activity: ComponentActivity) : (() -> ViewModelOwner) {

  /**
   * A new holder is built on every call, with this activity as both arguments.
   */
  override fun invoke(): ViewModelOwner = ViewModelOwner.from(activity, activity)
}
