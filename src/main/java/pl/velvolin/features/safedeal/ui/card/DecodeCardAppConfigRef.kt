/*
 * Function value that returns the given AddCardFragment's appConfig each time it is called.
 */
package pl.velvolin.features.safedeal.ui.card

private class DecodeCardAppConfigRef(private val addCardFragment: AddCardFragment) : () -> Any? {
  override fun invoke(): Any = addCardFragment.appConfig
}
