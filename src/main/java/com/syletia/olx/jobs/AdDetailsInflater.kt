package com.syletia.olx.jobs

import android.view.LayoutInflater
import android.view.ViewGroup
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.FunctionReferenceImpl
import pl.norravia.cee.databinding.AdDetailsFragmentBinding

/**
 * Function-reference object for AdDetailsFragmentBinding.inflate. It lets the binding factory be
 * passed as a (LayoutInflater, ViewGroup?, Boolean) function.
 */
internal object AdDetailsInflater :
    FunctionReferenceImpl(3, AdDetailsFragmentBinding::class.java, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lpl/norravia/cee/databinding/AdDetailsFragmentBinding;", 0),
    Function3<LayoutInflater, @JvmSuppressWildcards ViewGroup?, @JvmSuppressWildcards Boolean, @JvmSuppressWildcards AdDetailsFragmentBinding> {

    /**
     * p2 is the optional parent and p3 is attachToParent.
     */
    override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): AdDetailsFragmentBinding = AdDetailsFragmentBinding.inflate(p1, p2, p3)

}
