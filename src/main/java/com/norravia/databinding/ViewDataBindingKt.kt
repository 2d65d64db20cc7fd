/*
 * Builds data binding objects for activities and fragments through one path: the caller's provider
 * inflates the binding, then setUpBinding attaches the lifecycle owner, runs the setup block and
 * flushes pending bindings. The variants differ only in how they obtain the inflater and whether
 * they return the root or set it as the content view.
 */
package com.norravia.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner

private fun <T : ViewDataBinding> setUpBinding(
    owner: LifecycleOwner,
    binding: T,
    setUp: T.() -> Unit
) {
    // The owner is set before setUp so that LiveData bound in the layout is observed with it.
    // executePendingBindings runs last so the views show setUp's values before the root is used.
    binding.lifecycleOwner = owner
    setUp.invoke(binding)
    binding.executePendingBindings()
}

fun <T : ViewDataBinding> AppCompatActivity.buildViewDataBinding(
    bindingProvider: (inflater: LayoutInflater) -> T,
    setUp: T.() -> Unit
): T {
    val inflater = layoutInflater
    val binding = bindingProvider.invoke(inflater)

    setUpBinding(this, binding, setUp)
    return binding
}

fun <T : ViewDataBinding> Fragment.buildViewDataBinding(
    bindingProvider: (inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean) -> T,
    container: ViewGroup? = null,
    attachToParent: Boolean = false,
    setUp: T.() -> Unit
): T {
    val inflater = layoutInflaterFor(this)
    val binding = bindingProvider.invoke(inflater, container, attachToParent)

    setUpBinding(this, binding, setUp)
    return binding
}

private fun layoutInflaterFor(fragment: Fragment): LayoutInflater {
    // Dialog fragments get their inflater from the context rather than from
    // fragment.layoutInflater. requireContext throws if the fragment is not attached.
    return if (fragment is DialogFragment) {
        LayoutInflater.from(fragment.requireContext())
    } else {
        fragment.layoutInflater
    }
}

fun <T : ViewDataBinding> Fragment.onCreateViewDataBinding(
    bindingProvider: (inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean) -> T,
    container: ViewGroup? = null,
    attachToParent: Boolean = false,
    setUp: T.() -> Unit
): View {
    return buildViewDataBinding(
        bindingProvider,
        container,
        attachToParent,
        setUp
    ).root
}

fun <T : ViewDataBinding> AppCompatActivity.setContentViewDataBinding(
    bindingProvider: (inflater: LayoutInflater) -> T,
    setUp: T.() -> Unit
) {
    setContentView(buildViewDataBinding(bindingProvider, setUp).root)
}
