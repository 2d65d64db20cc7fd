/*
 * A web fragment that, once its view exists, registers a WebViewJSInterface on the webView under
 * the name "Android", so page scripts can call into it.
 */
package pl.velvolin.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.View
import pl.velvolin.fragments.web.GoBackWebFragment
import pl.velvolin.interfaces.WebViewJSInterface

open class JSInterfaceWebFragment : GoBackWebFragment() {

    companion object {
        /**
         * The URL is stored only when it is non-empty; the close flag is always stored.
         */
        fun newInstance(url: String?, closeWhenStartNativeView: Boolean): JSInterfaceWebFragment {
            val webViewFragment = JSInterfaceWebFragment()
            val arguments = Bundle()

            if (url != null && url.isNotEmpty()) {
                arguments.putString("URL", url)
            }

            arguments.putBoolean("closeWhenStartNativeView", closeWhenStartNativeView)
            webViewFragment.arguments = arguments

            return webViewFragment
        }
    }

    private fun createJsInterface(activity: Activity): WebViewJSInterface {
        return WebViewJSInterface(activity, jsInterfaceSettings)
    }

    @SuppressLint("AddJavascriptInterface")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The bridge is added only when an activity is attached, because the interface is built
        // around that activity.
        lifecycleActivity?.run {
            // add J-S bridge
            webView.addJavascriptInterface(createJsInterface(this), "Android")
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
