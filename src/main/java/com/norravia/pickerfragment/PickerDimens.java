package com.norravia.pickerfragment;

/**
 * Fixed dimen resource id that must equal the value in the built resources.
 */
public final class PickerDimens {

  /** A dimen resource. */
  public static final int defaultPadding = 2131165665;
}
