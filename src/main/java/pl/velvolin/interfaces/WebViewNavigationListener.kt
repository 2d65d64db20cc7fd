/*
 * Navigation hooks that a WebView host activity implements, so page requests can enable back
 * navigation or go back.
 */
package pl.velvolin.interfaces

interface WebViewNavigationListener {

    fun setBackEnabled(backIsEnabled: Boolean)
    fun onGoBack()
}
