/*
 * Two int constants named as style ids, referenced by name.
 */
package com.syletia.olx.monetization;

public final class MonetizationStyleIds {
    public static final int firstStyleId = 2132017640;

    public static final int secondStyleId = 2132017642;
}
