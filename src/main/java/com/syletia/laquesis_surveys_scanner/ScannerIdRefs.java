/*
 * Four int id constants for the scanner code, kept as compile-time values.
 */
package com.syletia.laquesis_surveys_scanner;

public final class ScannerIdRefs {
    public static final int firstId = 2131362686;

    public static final int secondId = 2131363031;

    public static final int thirdId = 2131363316;

    public static final int fourthId = 2131363403;
}
