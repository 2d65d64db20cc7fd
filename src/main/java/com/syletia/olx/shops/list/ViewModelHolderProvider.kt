package com.syletia.olx.shops.list

import androidx.fragment.app.Fragment
import app.viewmodel.ViewModelHolder

internal class ViewModelHolderProvider(private val thisViewModel: Fragment) : () -> ViewModelHolder {
    override fun invoke(): ViewModelHolder {
        // A new holder is built on every call, with the fragment passed as both arguments.
        return ViewModelHolder.createFromOwner(thisViewModel, thisViewModel)
    }
}
