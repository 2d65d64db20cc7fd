package com.norravia.pickerfragment;

/** Ids of the picker layout's binding variables; {@link #all} (0) stands for all of them. */
public final class PickerResourceIds {
  public static final int all = 0;

  public static final int adapter = 1;
  public static final int clearVisible = 2;
  public static final int clickAction = 3;
  public static final int count = 4;
  public static final int hint = 5;
  public static final int searchText = 6;
  public static final int submitEnabled = 7;
  public static final int title = 8;
}
