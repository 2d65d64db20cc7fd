/*
 * Gives typed access to an already inflated, ConstraintLayout-rooted details layout. bind checks
 * twelve child views in a fixed order and stops at the first missing one, throwing with that
 * view's resource name. When all twelve exist, it passes them to the private constructor, which
 * keeps the root and five of them in public fields. There is no inflate method, so callers must
 * pass a view they have already inflated.
 */
package com.syletia.olx.monetization.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.syletia.olx.monetization.ViewIds;

public final class MonetizationDetailsBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the view found under banner_name_space.
   */
  @NonNull
  public final View firstDivider;

  /**
   * Holds the view found under campaign_name_space.
   */
  @NonNull
  public final View secondDivider;

  /**
   * Holds the view found under details_title.
   */
  @NonNull
  public final TextView titleView;

  /**
   * Holds the view found under tv_subtitle, not the one found under details_subtitle.
   */
  @NonNull
  public final TextView subtitleView;

  /**
   * Holds the view found under def_expiration_date, not the one found under details_footer.
   */
  @NonNull
  public final TextView footerView;

  /**
   * Arguments are matched by position. Only five are stored; the other seven exist so that bind
   * can require them, so the layout must still contain all twelve.
   */
  private MonetizationDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bannerLabel, @NonNull View bannerNameSpace,
      @NonNull View campaignNameSpace, @NonNull TextView campaignDescription,
      @NonNull ConstraintLayout container, @NonNull TextView icon, @NonNull TextView subtitle,
      @NonNull TextView footer, @NonNull TextView title, @NonNull TextView tvCanceledStatus,
      @NonNull TextView tvSubtitle, @NonNull TextView defExpirationDate) {
    this.rootView = rootView;
    this.firstDivider = bannerNameSpace;
    this.secondDivider = campaignNameSpace;
    this.titleView = title;
    this.subtitleView = tvSubtitle;
    this.footerView = defExpirationDate;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MonetizationDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id on the missing view. For example,
    // if only details_icon is absent, the five earlier lookups pass and the message names
    // details_icon.
    missingId: {
      id = ViewIds.banner_label;
      // findViewById infers TextView from the assignment, so a view of another class under this id
      // throws ClassCastException rather than reaching the missing-view error.
      TextView bannerLabel = rootView.findViewById(id);
      if (bannerLabel == null) {
        break missingId;
      }

      id = ViewIds.banner_name_space;
      View bannerNameSpace = rootView.findViewById(id);
      if (bannerNameSpace == null) {
        break missingId;
      }

      id = ViewIds.campaign_name_space;
      View campaignNameSpace = rootView.findViewById(id);
      if (campaignNameSpace == null) {
        break missingId;
      }

      id = ViewIds.campaign_description;
      TextView campaignDescription = rootView.findViewById(id);
      if (campaignDescription == null) {
        break missingId;
      }

      id = ViewIds.details_container;
      ConstraintLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.details_icon;
      TextView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.details_subtitle;
      TextView subtitle = rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      id = ViewIds.details_footer;
      TextView footer = rootView.findViewById(id);
      if (footer == null) {
        break missingId;
      }

      id = ViewIds.details_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.feature_title;
      // The view under feature_title goes only into the tvCanceledStatus argument, which the
      // constructor does not store.
      TextView tvCanceledStatus = rootView.findViewById(id);
      if (tvCanceledStatus == null) {
        break missingId;
      }

      id = ViewIds.tv_subtitle;
      TextView tvSubtitle = rootView.findViewById(id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = ViewIds.def_expiration_date;
      TextView defExpirationDate = rootView.findViewById(id);
      if (defExpirationDate == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a ConstraintLayout.
      return new MonetizationDetailsBinding((ConstraintLayout) rootView, bannerLabel,
          bannerNameSpace, campaignNameSpace, campaignDescription, container, icon,
          subtitle, footer, title, tvCanceledStatus, tvSubtitle, defExpirationDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
