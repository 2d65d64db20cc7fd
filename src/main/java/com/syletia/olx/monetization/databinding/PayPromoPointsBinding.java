/*
 * Gives typed access to the pay_promo_points layout: a FrameLayout root with two LinearLayouts, a
 * SwitchCompat and three text views for applied, available and warning points. It is used on its
 * own through inflate, or by PayFragmentBinding, which passes the view found under its
 * promoPointsContainer id to bind. bind resolves six ids in a fixed order and builds the object
 * only when all are present; otherwise it throws a NullPointerException naming the first missing
 * one.
 */
package com.syletia.olx.monetization.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import com.syletia.olx.monetization.R;

public final class PayPromoPointsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout promoPointsItem;

  /**
   * SwitchCompat from AppCompat, so the layout must declare this id on a SwitchCompat or a
   * subclass; another view type would fail the assignment's cast.
   */
  @NonNull
  public final SwitchCompat pointsSwitch;

  @NonNull
  public final TextView pointsApplied;

  @NonNull
  public final TextView pointsAvailable;

  @NonNull
  public final TextView pointsWarning;

  /**
   * Private constructor: each field is set once from a successful lookup in bind.
   */
  private PayPromoPointsBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout container, @NonNull LinearLayout promoPointsItem, @NonNull SwitchCompat pointsSwitch, @NonNull TextView pointsApplied, @NonNull TextView pointsAvailable, @NonNull TextView pointsWarning) {
    this.rootView = rootView;
    this.container = container;
    this.promoPointsItem = promoPointsItem;
    this.pointsSwitch = pointsSwitch;
    this.pointsApplied = pointsApplied;
    this.pointsAvailable = pointsAvailable;
    this.pointsWarning = pointsWarning;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayPromoPointsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller adds getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayPromoPointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so inflate returns the layout root that bind casts; attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.pay_promo_points, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayPromoPointsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // pay_invoice_banner also uses R.id.container; the search is limited to rootView's subtree,
      // so this finds the container of this layout.
      id = R.id.container;
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.promoPointsItem;
      LinearLayout promoPointsItem = rootView.findViewById(id);
      if (promoPointsItem == null) {
        break missingId;
      }

      id = R.id.pointsSwitch;
      SwitchCompat pointsSwitch = rootView.findViewById(id);
      if (pointsSwitch == null) {
        break missingId;
      }

      id = R.id.pointsApplied;
      TextView pointsApplied = rootView.findViewById(id);
      if (pointsApplied == null) {
        break missingId;
      }

      id = R.id.pointsAvailable;
      TextView pointsAvailable = rootView.findViewById(id);
      if (pointsAvailable == null) {
        break missingId;
      }

      id = R.id.pointsWarning;
      TextView pointsWarning = rootView.findViewById(id);
      if (pointsWarning == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a FrameLayout.
      return new PayPromoPointsBinding((FrameLayout) rootView, container, promoPointsItem, pointsSwitch, pointsApplied, pointsAvailable, pointsWarning);
    }
    // id names the first view not found, e.g. R.id.pointsWarning when only the warning label is
    // missing, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
