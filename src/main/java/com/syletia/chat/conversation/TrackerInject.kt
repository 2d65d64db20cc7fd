/*
 * Looks up the Tracker from Koin through the given component callbacks each time it is invoked,
 * passing on the optional qualifier and parameters. Nothing is resolved until invoke is called.
 */
package com.syletia.chat.conversation

import android.content.ComponentCallbacks
import com.norravia.common.util.Tracker
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/** Lazily resolves the Tracker from Koin. */
class TrackerInject(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: ParametersDefinition?
) : (() -> Tracker) {

  override fun invoke(): Tracker =
    callbacks.get(
      qualifier = qualifier,
      parameters = parameters
    )
}
