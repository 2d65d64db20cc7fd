package com.norravia.common;

/**
 * Fixed layout resource id that must equal the value in the built resources.
 */
public final class CommonLayoutIds {

  /** A layout id resource. */
  public static final int layoutCommon = 2131558440;
}
