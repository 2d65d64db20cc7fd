/*
 * Holds one fixed integer id for the picker background drawable.
 */
package com.norravia.pickerfragment;

public final class PickerDrawables {

  public static final int pickerBackground = 2131231533;
}
