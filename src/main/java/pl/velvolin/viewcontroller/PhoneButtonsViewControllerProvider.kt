package pl.velvolin.viewcontroller

/**
 * Supplies a PhoneButtonsViewController to callers, or null when none exists.
 */
interface PhoneButtonsViewControllerProvider {

    fun getPhoneButtonsViewController(): PhoneButtonsViewController?

}
