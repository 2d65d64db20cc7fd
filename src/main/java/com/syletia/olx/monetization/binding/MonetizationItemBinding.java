/*
 * Binds an already inflated, ConstraintLayout-rooted row by checking five child views in order. It
 * keeps two text views plus the root. The labeled block exits at the first missing view, and the
 * error names that view's resource. The label, the inner container and the feature title are
 * required but discarded.
 */
package com.syletia.olx.monetization.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.syletia.olx.monetization.ViewIds;

public final class MonetizationItemBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  /**
   * Only firstText and secondText are assigned. The other three arguments exist so that bind can
   * insist on them.
   */
  private MonetizationItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bannerLabel, @NonNull ConstraintLayout container,
      @NonNull TextView firstText, @NonNull TextView secondText,
      @NonNull TextView tvFeatureTitle) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MonetizationItemBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id on the view that was missing. For example, with only second_text
    // absent, the first three lookups pass and the message names second_text.
    missingId: {
      id = ViewIds.banner_label;
      TextView bannerLabel = rootView.findViewById(id);
      if (bannerLabel == null) {
        break missingId;
      }

      id = ViewIds.item_container;
      ConstraintLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.first_text;
      TextView firstText = rootView.findViewById(id);
      if (firstText == null) {
        break missingId;
      }

      id = ViewIds.second_text;
      TextView secondText = rootView.findViewById(id);
      if (secondText == null) {
        break missingId;
      }

      // feature_title is the same id constant the details binding looks up. Each bind searches
      // only its own root and that root's descendants.
      id = ViewIds.feature_title;
      TextView tvFeatureTitle = rootView.findViewById(id);
      if (tvFeatureTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new MonetizationItemBinding((ConstraintLayout) rootView, bannerLabel, container,
          firstText, secondText, tvFeatureTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
