/*
 * Binds a RelativeLayout inflated from LayoutIds.tabPager to a MaterialButton and a ViewPager, and
 * also requires a TabLayout to be present. Both inflate overloads end in bind, which checks the
 * three IDs in order and throws on the first one absent.
 */
package com.syletia.olx.monetization.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.syletia.olx.monetization.LayoutIds;
import com.syletia.olx.monetization.ViewIds;

public final class TabPagerBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final ViewPager viewPager;

  /**
   * The TabLayout comes in as actionButton2 and is not stored; the ViewPager arrives under the
   * parameter name tabLayout and is kept in viewPager.
   */
  private TabPagerBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton actionButton,
      @NonNull TabLayout actionButton2, @NonNull ViewPager tabLayout) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.viewPager = tabLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent nothing is attached, and LayoutInflater has no parent to build layout
    // params from, so the root's XML layout parameters are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.tabPager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabPagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.actionButton;
      MaterialButton actionButton = rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.tabLayout;
      TabLayout actionButton2 = rootView.findViewById(id);
      if (actionButton2 == null) {
        break missingId;
      }

      id = ViewIds.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The RelativeLayout cast runs after all three lookups pass, so a root of another type
      // throws ClassCastException only at this point.
      return new TabPagerBinding((RelativeLayout) rootView, actionButton, actionButton2,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
