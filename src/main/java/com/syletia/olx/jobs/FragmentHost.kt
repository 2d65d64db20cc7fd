/*
 * Contract for a host that exposes its Fragment and can be asked to reload.
 */
package com.syletia.olx.jobs

import androidx.fragment.app.Fragment

interface FragmentHost {
    fun getFragment(): Fragment
    fun reload()
}
