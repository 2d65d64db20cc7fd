/*
 * Supplies the AttachCvViewModel by asking Koin's root scope, reached through the activity, for a
 * view model of that class. The stored qualifier, saved-state supplier, owner supplier and
 * parameters are passed through unchanged.
 */
package com.syletia.chat.conversation

import android.os.Bundle
import androidx.activity.ComponentActivity
import org.koin.androidx.viewmodel.ViewModelOwner
import com.syletia.chat.cvupload.AttachCvViewModel
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/** Resolves the AttachCvViewModel for the activity. */
class AttachCvViewModelProvider(
  private val activity: ComponentActivity,
  private val qualifier: Qualifier?,
  private val state: (() -> Bundle)?,
  private val owner: () -> ViewModelOwner,
  private val parameters: ParametersDefinition?
) : (() -> AttachCvViewModel) {

  /**
   * The opt-in is required because scopeRegistry is Koin internal API. The lookup runs on every
   * call, while construction only stores the arguments.
   */
  @OptIn(KoinInternalApi::class)
  override fun invoke(): AttachCvViewModel =
    activity.getKoin().scopeRegistry.rootScope.getViewModel(
      qualifier = qualifier, state = state, owner = owner, clazz = AttachCvViewModel::class,
      parameters = parameters
    )
}
