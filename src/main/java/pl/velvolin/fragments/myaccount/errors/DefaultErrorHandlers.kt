/*
 * Dispatcher that starts enabled, with a toast as its default handler.
 */
package pl.velvolin.fragments.myaccount.errors

class DefaultErrorHandlers : ResultDispatcher<String, Any>() {
    init {
        setEnabled(true)
        setDefaultHandler(ToastErrorHandler())
    }
}
