package com.norravia.common.util

// True when the Espresso test framework is on the classpath
val isRunningTest: Boolean by lazy {
    // Evaluated once through lazy, so the class lookup runs only on first access.
    try {
        Class.forName("androidx.test.espresso.Espresso")
        true
    } catch (e: ClassNotFoundException) {
        false
    }
}
