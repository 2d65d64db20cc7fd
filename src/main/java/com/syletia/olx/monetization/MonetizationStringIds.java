/*
 * A single int constant named as a string id.
 */
package com.syletia.olx.monetization;

public final class MonetizationStringIds {
    public static final int stringId = 2131623952;
}
