package com.norravia.common;

/**
 * View ids read from R, so they follow the generated resource ids.
 */
public final class CommonViewIds {

  /** A view id resource. */
  public static final int viewTop = com.norravia.common.R.id.view_top;

  /** A view id resource. */
  public static final int viewMiddle = com.norravia.common.R.id.view_middle;

  /** A view id resource. */
  public static final int viewBottom = com.norravia.common.R.id.view_bottom;
}
