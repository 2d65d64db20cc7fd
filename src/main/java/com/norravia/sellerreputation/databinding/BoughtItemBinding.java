/*
 * Wraps a layout rooted in a ConstraintLayout and finds its child views by id once, so callers can
 * read them as fields. bind looks up seven views in a fixed order, from the badge image to the
 * footer text. The first view not found stops the search and raises an error that names its id.
 */
package com.norravia.sellerreputation.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norravia.sellerreputation.LayoutIds;

public final class BoughtItemBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final TextView title;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView price;

  private BoughtItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView badge,
      @NonNull TextView title, @NonNull LinearLayout reputationDetails,
      @NonNull Button reward, @NonNull Button reviewAction, @NonNull ImageView thumbnail,
      @NonNull TextView price) {
    this.rootView = rootView;
    this.badge = badge;
    this.title = title;
    // The view found under the reward button id is exposed as actionButton.
    this.actionButton = reward;
    this.thumbnail = thumbnail;
    this.price = price;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * All seven views must be present. rootView is cast after every lookup succeeds, so a root that
   * is not a ConstraintLayout throws ClassCastException rather than the missing-view error.
   */
  @NonNull
  public static BoughtItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below.
    int id;
    // id always holds the id of the last lookup tried, so after a break it names the view that was
    // missing.
    missingId: {
      id = LayoutIds.badgeImage;
      ImageView badge = rootView.findViewById(id);
      if (badge == null) {
        break missingId;
      }

      id = LayoutIds.itemTitleText;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = LayoutIds.detailsContainer;
      LinearLayout reputationDetails = rootView.findViewById(id);
      if (reputationDetails == null) {
        break missingId;
      }

      id = LayoutIds.rewardButton;
      Button reward = rootView.findViewById(id);
      if (reward == null) {
        break missingId;
      }

      id = LayoutIds.reviewButton;
      Button reviewAction = rootView.findViewById(id);
      if (reviewAction == null) {
        break missingId;
      }

      id = LayoutIds.thumbnailImage;
      ImageView thumbnail = rootView.findViewById(id);
      if (thumbnail == null) {
        break missingId;
      }

      id = LayoutIds.footerText;
      TextView price = rootView.findViewById(id);
      if (price == null) {
        break missingId;
      }

      return new BoughtItemBinding((ConstraintLayout) rootView, badge, title, reputationDetails,
          reward, reviewAction, thumbnail, price);
    }
    // getResourceName turns the numeric id into its resource name for the message; it throws
    // Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
