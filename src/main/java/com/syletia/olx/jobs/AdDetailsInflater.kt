package com.syletia.olx.jobs

import android.view.LayoutInflater
import android.view.ViewGroup
import pl.norravia.cee.databinding.AdDetailsFragmentBinding

/**
 * The AdDetailsFragmentBinding.inflate factory as a (LayoutInflater, ViewGroup?, Boolean) function.
 */
internal object AdDetailsInflater : (LayoutInflater, ViewGroup?, Boolean) -> AdDetailsFragmentBinding {

    /**
     * p2 is the optional parent and p3 is attachToParent.
     */
    override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): AdDetailsFragmentBinding = AdDetailsFragmentBinding.inflate(p1, p2, p3)

}
