package com.syletia.chat.conversation

import androidx.activity.ComponentActivity
import app.viewmodel.ViewModelHolder

/** Creates a ViewModel holder with the activity passed as both arguments. */
class ViewModelHolderProvider(private val activity: ComponentActivity) : (() -> ViewModelHolder) {

  /**
   * A new holder is built on every call, with this activity as both arguments.
   */
  override fun invoke(): ViewModelHolder = ViewModelHolder.createFromOwner(activity, activity)
}
