/*
 * Returns ExtendViewModel's fully qualified class name as a fixed string.
 */
package com.syletia.olx.monetization.presentation.extend;

public final class ExtendViewModelName {
    public static String getName() {
        return "com.syletia.olx.monetization.presentation.extend.ExtendViewModel";
    }
}
