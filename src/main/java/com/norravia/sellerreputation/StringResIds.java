/*
 * Holds one fixed int constant, textLabel, for other code to reference.
 */
package com.norravia.sellerreputation;

public final class StringResIds {
  public static final int textLabel = 2131623946;
}
