/*
 * Holds one fixed int constant, viewId, for other code to reference.
 */
package com.norravia.sellerreputation;

public final class LayoutResIds {
    public static final int viewId = 2131296258;
}
