/*
 * Declares a single-method contract for receiving a value of type T.
 */
package com.norravia.databinding

interface DataBindable<T> {
    fun bindData(data: T)
}
