/*
 * View binding for a user-profile screen. bind checks that each required view exists under the
 * given root, then builds the binding, which exposes the root, three containers and the ad-count
 * text. The lookups run in a fixed order inside a labeled block, and the first missing view breaks
 * out of it. bind then throws with that view's resource name, so a layout lacking an id fails at
 * bind time rather than at a later use.
 */
package pl.norravia.cee.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sirmamobile.prodavalnik.R;

public final class UserProfileBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout giveFeedbackContainer;

  @NonNull
  public final FrameLayout ratingContainer;

  @NonNull
  public final FrameLayout sellerPhotoContainer;

  @NonNull
  public final TextView tvAdsCount;

  /**
   * Receives every looked-up view but stores only the root and four of them.
   */
  private UserProfileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout badgeContainer, @NonNull CoordinatorLayout coordinator,
      @NonNull Toolbar customToolbar, @NonNull ImageView dogBgPhoto,
      @NonNull FrameLayout giveFeedbackContainer, @NonNull TextView location,
      @NonNull AppBarLayout mainAppbar, @NonNull CollapsingToolbarLayout mainCollapsing,
      @NonNull RecyclerView mainList, @NonNull TextView message,
      @NonNull LinearLayout messageContainer, @NonNull Button observeBtn,
      @NonNull FrameLayout ratingContainer, @NonNull ImageView sellerPhoto,
      @NonNull FrameLayout sellerPhotoContainer, @NonNull ImageView socialBadge,
      @NonNull TextView textUserRepliesQuickly, @NonNull TextView textUserSeniority,
      @NonNull TextView textUserStatus, @NonNull RelativeLayout toolbarContainer,
      @NonNull TextView toolbarCustomTitle, @NonNull TextView tvAdsCount,
      @NonNull TextView userName, @NonNull LinearLayout userProfileHeader) {
    this.rootView = rootView;
    this.giveFeedbackContainer = giveFeedbackContainer;
    this.ratingContainer = ratingContainer;
    this.sellerPhotoContainer = sellerPhotoContainer;
    this.tvAdsCount = tvAdsCount;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Always the CoordinatorLayout that was passed to bind.
    return rootView;
  }

  @NonNull
  public static UserProfileBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the error after the block can name the one that
    // failed.
    int id;
    missingId: {
      id = R.id.badgeContainer;
      LinearLayout badgeContainer = rootView.findViewById(id);
      if (badgeContainer == null) {
        break missingId;
      }

      // The root itself serves as the coordinator; the cast throws ClassCastException if the root
      // is another view type.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.custom_toolbar;
      Toolbar customToolbar = rootView.findViewById(id);
      if (customToolbar == null) {
        break missingId;
      }

      id = R.id.dogBgPhoto;
      ImageView dogBgPhoto = rootView.findViewById(id);
      if (dogBgPhoto == null) {
        break missingId;
      }

      id = R.id.giveFeedbackContainer;
      FrameLayout giveFeedbackContainer = rootView.findViewById(id);
      if (giveFeedbackContainer == null) {
        break missingId;
      }

      id = R.id.location;
      TextView location = rootView.findViewById(id);
      if (location == null) {
        break missingId;
      }

      id = R.id.main_appbar;
      AppBarLayout mainAppbar = rootView.findViewById(id);
      if (mainAppbar == null) {
        break missingId;
      }

      id = R.id.main_collapsing;
      CollapsingToolbarLayout mainCollapsing = rootView.findViewById(id);
      if (mainCollapsing == null) {
        break missingId;
      }

      id = R.id.mainList;
      RecyclerView mainList = rootView.findViewById(id);
      if (mainList == null) {
        break missingId;
      }

      // This id comes from a library's R class instead of the app's, and findViewById matches only
      // on its integer value.
      id = com.facebook.login.R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.messageContainer;
      LinearLayout messageContainer = rootView.findViewById(id);
      if (messageContainer == null) {
        break missingId;
      }

      id = R.id.observeBtn;
      Button observeBtn = rootView.findViewById(id);
      if (observeBtn == null) {
        break missingId;
      }

      id = R.id.ratingContainer;
      FrameLayout ratingContainer = rootView.findViewById(id);
      if (ratingContainer == null) {
        break missingId;
      }

      id = R.id.seller_photo;
      ImageView sellerPhoto = rootView.findViewById(id);
      if (sellerPhoto == null) {
        break missingId;
      }

      id = R.id.seller_photo_container;
      FrameLayout sellerPhotoContainer = rootView.findViewById(id);
      if (sellerPhotoContainer == null) {
        break missingId;
      }

      id = R.id.social_badge;
      ImageView socialBadge = rootView.findViewById(id);
      if (socialBadge == null) {
        break missingId;
      }

      id = R.id.text_user_replies_quickly;
      TextView textUserRepliesQuickly = rootView.findViewById(id);
      if (textUserRepliesQuickly == null) {
        break missingId;
      }

      id = R.id.text_user_seniority;
      TextView textUserSeniority = rootView.findViewById(id);
      if (textUserSeniority == null) {
        break missingId;
      }

      id = R.id.text_user_status;
      TextView textUserStatus = rootView.findViewById(id);
      if (textUserStatus == null) {
        break missingId;
      }

      id = R.id.toolbar_container;
      RelativeLayout toolbarContainer = rootView.findViewById(id);
      if (toolbarContainer == null) {
        break missingId;
      }

      id = R.id.toolbar_custom_title;
      TextView toolbarCustomTitle = rootView.findViewById(id);
      if (toolbarCustomTitle == null) {
        break missingId;
      }

      id = R.id.tvAdsCount;
      TextView tvAdsCount = rootView.findViewById(id);
      if (tvAdsCount == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.user_profile_header;
      LinearLayout userProfileHeader = rootView.findViewById(id);
      if (userProfileHeader == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded.
      return new UserProfileBinding((CoordinatorLayout) rootView, badgeContainer, coordinator,
          customToolbar, dogBgPhoto, giveFeedbackContainer, location, mainAppbar, mainCollapsing,
          mainList, message, messageContainer, observeBtn, ratingContainer, sellerPhoto,
          sellerPhotoContainer, socialBadge, textUserRepliesQuickly, textUserSeniority,
          textUserStatus, toolbarContainer, toolbarCustomTitle, tvAdsCount, userName,
          userProfileHeader);
    }
    // Example: if R.id.location is absent, id still holds that value, so the message names
    // location's resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
