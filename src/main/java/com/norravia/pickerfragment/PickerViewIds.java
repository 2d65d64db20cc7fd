package com.norravia.pickerfragment;

/**
 * Read from R. FragmentPickerBindingImpl maps this id to bindings slot 7.
 */
public final class PickerViewIds {

  /** A view id resource. */
  public static final int frameContainerId = R.id.frame_container_id;
}
