package com.norravia.pickerfragment;

/**
 * fragmentPickerLayout follows R, while pickerItemLayout is a fixed int that must match the built
 * resources.
 */
public final class PickerLayouts {

  /** A layout id resource. */
  public static final int fragmentPickerLayout = R.layout.fragment_picker;

  /** A layout id resource. */
  public static final int pickerItemLayout = 2131558664;
}
