/*
 * Checks that an inflated LinearLayout root contains its one required child view, then wraps that
 * root as a view binding. bind is the only way to build it. The private constructor receives the
 * looked-up views but keeps only the root, which getRoot returns.
 */
package pl.norravia.cee.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.solrarel.advertising.baxterandroid.ui.BaxterAdView;
import com.sirmamobile.prodavalnik.R;

public final class AdBaxterAdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private AdBaxterAdBinding(@NonNull LinearLayout rootView, @NonNull BaxterAdView adDetailsBaxterAdvertisement,
      @NonNull LinearLayout root) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdBaxterAdBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block exits early while id still holds the failed lookup, so the code after it
    // can name the missing resource in the exception.
    missingId: {
      id = R.id.adDetailsBaxterAdvertisement;
      BaxterAdView adDetailsBaxterAdvertisement = rootView.findViewById(id);
      if (adDetailsBaxterAdvertisement == null) {
        break missingId;
      }

      LinearLayout root = (LinearLayout) rootView;

      return new AdBaxterAdBinding((LinearLayout) rootView, adDetailsBaxterAdvertisement, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
