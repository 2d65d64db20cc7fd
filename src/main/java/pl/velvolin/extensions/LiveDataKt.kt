/*
 * Creates an empty MutableLiveData of the requested type, with no initial value set.
 */
package pl.velvolin.extensions

import androidx.lifecycle.MutableLiveData

fun <T> newLiveData() = MutableLiveData<T>()
