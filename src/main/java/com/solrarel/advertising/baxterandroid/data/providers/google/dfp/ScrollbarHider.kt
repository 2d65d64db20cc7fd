/*
 * Walks a view tree recursively and turns off both scrollbars on every WebView at any depth. A
 * WebView is itself a ViewGroup, so its children are walked too.
 */
package com.solrarel.advertising.baxterandroid.data.providers.google.dfp

import android.view.ViewGroup
import android.webkit.WebView

fun ViewGroup.hideWebViewScrollbars() {
    for (i in 0 until this.childCount) {
        val child = this.getChildAt(i)
        if (child is WebView) {
            child.isVerticalScrollBarEnabled = false
            child.isHorizontalScrollBarEnabled = false
        }
        if (child is ViewGroup) {
            child.hideWebViewScrollbars()
        }
    }
}
