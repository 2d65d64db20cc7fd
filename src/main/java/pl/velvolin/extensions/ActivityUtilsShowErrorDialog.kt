package pl.velvolin.extensions

// No-op action used by showErrorDialog.
internal object ActivityUtilsShowErrorDialog : Function0<Unit> {
    /**
     * A singleton object, so every caller shares one instance and nothing runs on invoke.
     */
    override fun invoke() {

    }
}
