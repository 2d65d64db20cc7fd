/*
 * Binds a ConstraintLayout inflated from LayoutIds.nestedScrollBarrier to a button, a details
 * LinearLayout, a title and a divider, and also requires a NestedScrollView and a Barrier to be
 * present. inflate creates the view and delegates to bind, which checks six IDs in order and
 * throws on the first one absent.
 */
package com.syletia.olx.monetization.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.syletia.olx.monetization.LayoutIds;
import com.syletia.olx.monetization.ViewIds;

public final class NestedScrollBarrierBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the view found under ViewIds.actionButton, not under an ID of its own name.
   */
  @NonNull
  public final Button confirmButton;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View divider;

  /**
   * The scroll view and barrier arrive as the third and fourth arguments and are not stored; the
   * other four are kept under their own parameter names.
   */
  private NestedScrollBarrierBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button confirmButton, @NonNull NestedScrollView scrollView,
      @NonNull Barrier confirmButton2, @NonNull LinearLayout detailsLayout,
      @NonNull TextView titleText, @NonNull View divider) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.detailsLayout = detailsLayout;
    this.titleText = titleText;
    this.divider = divider;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NestedScrollBarrierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand instead of through inflate keeps the return value the inflated root;
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(LayoutIds.nestedScrollBarrier, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NestedScrollBarrierBinding bind(@NonNull View rootView) {
    int id;
    // On a null lookup, break leaves id on the failing ID. For example, without detailsBarrier the
    // button and scroll view pass, the message names detailsBarrier, and detailsLayout, titleText
    // and divider are never checked.
    missingId: {
      id = ViewIds.actionButton;
      Button confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = ViewIds.detailsScrollView;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.detailsBarrier;
      Barrier confirmButton2 = rootView.findViewById(id);
      if (confirmButton2 == null) {
        break missingId;
      }

      id = ViewIds.detailsLayout;
      LinearLayout detailsLayout = rootView.findViewById(id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      return new NestedScrollBarrierBinding((ConstraintLayout) rootView, confirmButton, scrollView,
          confirmButton2, detailsLayout, titleText, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
