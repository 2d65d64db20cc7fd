/*
 * Resolves a Boolean from Koin through the given component callbacks each time it is invoked,
 * passing on the optional qualifier and parameters.
 */
package com.syletia.chat.conversation

import android.content.ComponentCallbacks
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/** Lazily resolves a Boolean from Koin. */
class BooleanInject(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: ParametersDefinition?
) : (() -> Boolean) {

  override fun invoke(): Boolean =
    callbacks.get(
      qualifier = qualifier,
      parameters = parameters
    )
}
