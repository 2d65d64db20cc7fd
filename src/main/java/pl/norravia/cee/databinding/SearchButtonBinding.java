/*
 * View binding for a search-button layout whose root is a LinearLayout. bind checks that the
 * required child views exist and wraps the root, and getRoot returns that root.
 */
package pl.norravia.cee.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sirmamobile.prodavalnik.R;

public final class SearchButtonBinding implements androidx.viewbinding.ViewBinding {
  private final LinearLayout rootView;

  private SearchButtonBinding(LinearLayout rootView, LinearLayout btnOpenSearch,
      TextView message, LinearLayout rootLayout) {
    this.rootView = rootView;
  }

  public static SearchButtonBinding bind(View rootView) {
    int id;
    // id always holds the last id looked up, so breaking out of this block lets the error name the
    // view that was missing.
    missingId: {
      id = R.id.btnOpenSearch;
      LinearLayout btnOpenSearch = rootView.findViewById(id);
      if (btnOpenSearch == null) {
        break missingId;
      }

      id = com.facebook.login.R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or this cast throws ClassCastException.
      LinearLayout rootLayout = (LinearLayout) rootView;
      return new SearchButtonBinding(rootLayout, btnOpenSearch, message, rootLayout);
    }
    // A missing view is reported as a NullPointerException that names its resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
