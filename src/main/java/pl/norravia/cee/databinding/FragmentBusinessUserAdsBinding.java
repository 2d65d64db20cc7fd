/*
 * Looks up the ad count text and the list container under an inflated root once, then hands them
 * out as fields; binding fails at once, naming the first view it could not find.
 */
package pl.norravia.cee.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.sirmamobile.prodavalnik.R;

/**
 * Binding of fragment_business_user_ads: the root, the ad count line and the container that
 * holds the shop's ads list.
 */
public final class FragmentBusinessUserAdsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvAdsCount;

  @NonNull
  public final FrameLayout userAdsListContainer;

  private FragmentBusinessUserAdsBinding(@NonNull View rootView, @NonNull TextView tvAdsCount,
      @NonNull FrameLayout userAdsListContainer) {
    this.rootView = rootView;
    this.tvAdsCount = tvAdsCount;
    this.userAdsListContainer = userAdsListContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBusinessUserAdsBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // missing.
    int id;
    // Each failed lookup breaks out of this labelled block to the error path below, skipping later
    // lookups.
    missingId: {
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

      // Reached only when both views were found.
      return new FragmentBusinessUserAdsBinding(rootView, tvAdsCount, userAdsListContainer);
    }
    // Turns the numeric id into its resource name for a readable exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
