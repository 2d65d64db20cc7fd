/*
 * View binding for an app bar layout whose root is a CoordinatorLayout. bind looks up each
 * required child by id in a fixed order, and the first child it cannot find ends the search and
 * raises a NullPointerException naming that id. Of the children found, only the placeholder, the
 * ads count text and the user ads list container are kept as fields, next to the root that getRoot
 * returns.
 */
package pl.norravia.cee.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sirmamobile.prodavalnik.R;

public final class AdvertAppBarBinding implements androidx.viewbinding.ViewBinding {
  private final CoordinatorLayout rootView;

  public final View placeholderView;

  public final TextView tvAdsCount;

  public final FrameLayout userAdsListContainer;

  private AdvertAppBarBinding(CoordinatorLayout rootView,
      ImageView businessPremiumBanner, View placeholderView,
      AppBarLayout mainAppbar, CollapsingToolbarLayout mainCollapsing,
      Toolbar toolbar, TextView tvAdsCount,
      FrameLayout userAdsListContainer) {
    this.rootView = rootView;
    this.placeholderView = placeholderView;
    this.tvAdsCount = tvAdsCount;
    this.userAdsListContainer = userAdsListContainer;
  }

  /**
   * rootView must be the CoordinatorLayout itself, since the cast before construction throws
   * ClassCastException for any other root type.
   */
  public static AdvertAppBarBinding bind(View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the missing
    // view's id, while the success path returns from inside it.
    missingId: {
      id = R.id.business_premium_banner;
      ImageView businessPremiumBanner = rootView.findViewById(id);
      if (businessPremiumBanner == null) {
        break missingId;
      }

      id = R.id.business_premium_banner_placeholder;
      View placeholderView = rootView.findViewById(id);
      if (placeholderView == null) {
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

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAdsCount;
      TextView tvAdsCount = rootView.findViewById(id);
      if (tvAdsCount == null) {
        break missingId;
      }

      id = R.id.userAdsListContainer;
      FrameLayout userAdsListContainer = rootView.findViewById(id);
      if (userAdsListContainer == null) {
        break missingId;
      }

      // Construction is reached only after all seven lookups found a view, so every field of the
      // new binding is non-null.
      return new AdvertAppBarBinding((CoordinatorLayout) rootView, businessPremiumBanner,
          placeholderView, mainAppbar, mainCollapsing, toolbar, tvAdsCount, userAdsListContainer);
    }
    // getResourceName turns the numeric id into its full resource name, so the error names the
    // missing view rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
