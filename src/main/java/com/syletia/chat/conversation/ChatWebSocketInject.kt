/*
 * Resolves the ChatWebSocket from Koin through the given component callbacks on every invoke,
 * passing on the optional qualifier and parameters. Nothing is resolved until invoke is called.
 */
package com.syletia.chat.conversation

import android.content.ComponentCallbacks
import com.syletia.chat.websocket.ChatWebSocket
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/** Lazily resolves the ChatWebSocket from Koin. */
class ChatWebSocketInject(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: ParametersDefinition?
) : (() -> ChatWebSocket) {

  override fun invoke(): ChatWebSocket =
    callbacks.get(
      qualifier = qualifier,
      parameters = parameters
    )
}
