/*
 * Fragments declare a String property with this delegate. Each access looks up the current
 * lifecycleActivity, so nothing is cached and the value follows whichever activity hosts the
 * fragment.
 */
package com.syletia.olx.monetization.presentation.common

import androidx.fragment.app.Fragment
import com.syletia.olx.monetization.presentation.categories.TitleHost
import kotlin.properties.ReadWriteProperty
import pl.velvolin.fragments.lifecycleActivity
import kotlin.reflect.KProperty

/**
 * Reads and writes the title of the hosting activity when it is a [TitleHost].
 */
internal class TitleDelegate : ReadWriteProperty<Fragment, String> {

    override fun getValue(thisRef: Fragment, property: KProperty<*>): String {
        val activity = thisRef.lifecycleActivity
        // Returns an empty string both when the host is not a TitleHost and when its title is
        // null.
        return if (activity is TitleHost) activity.hostTitle ?: "" else ""

    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: String) {
        val activity = thisRef.lifecycleActivity
        // Writes to any other kind of host are dropped silently.
        if (activity is TitleHost) activity.hostTitle = value
    }
}
