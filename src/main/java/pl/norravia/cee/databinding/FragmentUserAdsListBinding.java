/*
 * Wraps a root view and its one required count text so callers reach it through a typed field.
 */
package pl.norravia.cee.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.sirmamobile.prodavalnik.R;

/**
 * Binding of fragment_user_ads_list: the root and the ad count line under the user's profile.
 */
public final class FragmentUserAdsListBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvAdsCount;

  private FragmentUserAdsListBinding(@NonNull View rootView, @NonNull TextView tvAdsCount) {
    this.rootView = rootView;
    this.tvAdsCount = tvAdsCount;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserAdsListBinding bind(@NonNull View rootView) {
    // With a single required view no labeled block is needed: one lookup, one null check.
    int id = R.id.tvAdsCount;
    TextView tvAdsCount = rootView.findViewById(id);
    if (tvAdsCount == null) {
      // The exception message ends with the id's resource name, so a layout without tvAdsCount is
      // reported by name.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root is stored as a plain View and is never cast, so any root type holding tvAdsCount is
    // accepted.
    return new FragmentUserAdsListBinding(rootView, tvAdsCount);
  }
}
