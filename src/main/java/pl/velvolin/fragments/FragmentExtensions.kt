package pl.velvolin.fragments

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * The host activity of any fragment, or null while it is not attached; the same as the base
 * fragments' lifecycleActivity, for fragments on other bases.
 */
val Fragment.lifecycleActivity: FragmentActivity?
    get() = activity
