package pl.velvolin.fragments.myaccount.errors

class DefaultErrorHandlers : ResultDispatcher<String, Any>() {
    init {
        enabled = true
        // Dispatching is enabled from construction, and a toast is the default handler.
        defaultHandler = ToastErrorHandler()
    }
}
