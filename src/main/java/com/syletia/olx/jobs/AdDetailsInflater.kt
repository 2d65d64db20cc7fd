package com.syletia.olx.jobs

import android.view.LayoutInflater
import android.view.ViewGroup
import pl.norravia.cee.databinding.AdDetailsFragmentBinding

/**
 * The AdDetailsFragmentBinding.inflate factory as a (LayoutInflater, ViewGroup?, Boolean) function.
 */
internal object AdDetailsInflater : (LayoutInflater, ViewGroup?, Boolean) -> AdDetailsFragmentBinding {

    /**
     * parent is optional.
     */
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AdDetailsFragmentBinding = AdDetailsFragmentBinding.inflate(inflater, parent, attachToParent)

}
