/*
 * Numbers the binding variables from 1 to 15 in alphabetical order of their names. 0 is kept for
 * _all.
 */
package com.norravia.sellerreputation;

/** Ids of the seller reputation layouts' binding variables; 0 stands for all of them. */
public class BR {
  /**
   * 0 means every variable rather than one named variable.
   */
  public static final int _all = 0;

  public static final int action = 1;
  public static final int clickAction = 2;
  public static final int isFirst = 3;
  public static final int isLast = 4;
  public static final int item = 5;
  public static final int locale = 6;
  public static final int onAllClick = 7;
  public static final int onDetails = 8;
  public static final int onNegativeClick = 9;
  public static final int onNeutralClick = 10;
  public static final int onPositiveClick = 11;
  public static final int onRetry = 12;
  public static final int rating = 13;
  public static final int state = 14;
  public static final int viewModel = 15;
}
