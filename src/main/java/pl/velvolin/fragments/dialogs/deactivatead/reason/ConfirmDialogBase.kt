/*
 * Base for reason views, holding a callback for reason id and success.
 */
package pl.velvolin.fragments.dialogs.deactivatead.reason

abstract class ConfirmDialogBase(val confirmListener: (Int, Boolean) -> Unit) : ReasonView
