package com.syletia.chat.conversation

import android.os.Bundle
import androidx.activity.ComponentActivity
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/** Resolves the ConversationViewModel for the activity. */
internal class ConversationViewModelProvider(
  private val activity: ComponentActivity,
  private val qualifier: Qualifier?,
  private val state: (() -> Bundle)?,
  private val owner: () -> ViewModelOwner,
  private val parameters: ParametersDefinition?
) : (() -> ConversationViewModel) {

  /**
   * The ViewModel is scoped to the holder that owner returns. Qualifier, state and parameters go
   * to Koin unchanged, and each may be null.
   */
  override fun invoke(): ConversationViewModel =
    activity.getViewModel(
      qualifier = qualifier, state = state, owner = owner, clazz = ConversationViewModel::class,
      parameters = parameters
    )
}
