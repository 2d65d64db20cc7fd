package com.syletia.chat.websocket

internal class FunctionRunnable(private val block: () -> Unit) : Runnable {
    override fun run() {
        block()
    }
}
