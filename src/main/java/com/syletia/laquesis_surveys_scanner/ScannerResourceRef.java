/*
 * A single int constant named as a resource id.
 */
package com.syletia.laquesis_surveys_scanner;

public final class ScannerResourceRef {
    public static final int resourceId = 2131623942;
}
