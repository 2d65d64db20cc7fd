package com.norravia.common.util

/**
 * A value sent through LiveData that is handled once: observers take it with consume(), and a
 * second observer (or a re-delivery after a configuration change) gets null.
 */
open class SingleLiveDataEvent<T>(content: T) : Consumable<T>(content)
