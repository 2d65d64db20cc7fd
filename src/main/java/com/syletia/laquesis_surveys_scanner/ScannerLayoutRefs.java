/*
 * Two int constants named as layout ids, referenced by name.
 */
package com.syletia.laquesis_surveys_scanner;

public final class ScannerLayoutRefs {
    public static final int firstLayoutId = 2131558469;

    public static final int secondLayoutId = 2131558534;
}
