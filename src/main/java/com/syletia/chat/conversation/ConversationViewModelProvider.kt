/*
 * Supplies the ConversationViewModel by asking Koin's root scope, reached from the activity, for a
 * view model of that class with the stored qualifier, saved-state supplier, owner supplier and
 * parameters. Because the class is internal, it can be used only inside this module.
 */
package com.syletia.chat.conversation

import android.os.Bundle
import androidx.activity.ComponentActivity
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.core.annotation.KoinInternalApi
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
   * The opt-in is required because scopeRegistry is Koin internal API.
   */
  @OptIn(KoinInternalApi::class)
  override fun invoke(): ConversationViewModel =
    activity.getKoin().scopeRegistry.rootScope.getViewModel(
      qualifier = qualifier, state = state, owner = owner, clazz = ConversationViewModel::class,
      parameters = parameters
    )
}
