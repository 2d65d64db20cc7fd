/*
 * Two int constants named as dimension ids, referenced by name.
 */
package com.syletia.olx.monetization;

public final class MonetizationDimenIds {
    public static final int firstDimenId = 2131165647;

    public static final int secondDimenId = 2131165665;
}
