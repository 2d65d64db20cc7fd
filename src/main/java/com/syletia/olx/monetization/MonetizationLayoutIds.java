/*
 * Three int constants named as layout ids, referenced by name instead of as literals.
 */
package com.syletia.olx.monetization;

public final class MonetizationLayoutIds {
    public static final int firstLayoutId = 2131820547;

    public static final int secondLayoutId = 2131820552;

    public static final int thirdLayoutId = 2131820556;
}
