/*
 * Reads the LiveData's current value once and smooth-scrolls the pager to it if it differs; a null
 * value does nothing.
 */
@file:JvmName("ViewPagerBindingKt")

package com.norravia.databinding

import androidx.lifecycle.LiveData
import androidx.viewpager2.widget.ViewPager2

fun ViewPager2.setNewTab(newTab: LiveData<Int>) {
    newTab.value?.let { newTabPosition ->
        if (currentItem != newTabPosition) {
            setCurrentItem(newTabPosition, true)
        }
    }
}
