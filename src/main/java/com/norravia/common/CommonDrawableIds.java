/*
 * Holds four consecutive integer constants for icon drawables, declared from small to extra large.
 */
package com.norravia.common;

public final class CommonDrawableIds {

  public static final int iconSmall = 2131231381;

  public static final int iconMedium = 2131231382;

  public static final int iconLarge = 2131231383;

  public static final int iconXLarge = 2131231384;
}
