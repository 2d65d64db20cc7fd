/*
 * Wraps an error layout whose root is itself a FrameLayout and exposes that root a second time as
 * errorLayout. bind casts the given view to FrameLayout first. It then requires four children,
 * looked up by ID in order: a description text, an image, a title text and a refresh button. If
 * any lookup returns null, the search stops and a NullPointerException names the missing ID.
 * Otherwise the constructor receives the same root twice, once as the root and once as
 * errorLayout.
 */
package pl.norravia.cee.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sirmamobile.prodavalnik.R;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ErrorLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout errorLayout;

  private ErrorLayoutBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout errorLayout,
      @NonNull TextView errorDesc, @NonNull ImageView errorImage, @NonNull TextView errorTitle,
      @NonNull Button refreshBtn) {
    this.rootView = rootView;
    this.errorLayout = errorLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a FrameLayout fails with a
      // ClassCastException even when every child exists.
      FrameLayout errorLayout = (FrameLayout) rootView;

      id = R.id.errorDesc;
      TextView errorDesc = rootView.findViewById(id);
      if (errorDesc == null) {
        break missingId;
      }

      id = R.id.errorImage;
      ImageView errorImage = rootView.findViewById(id);
      if (errorImage == null) {
        break missingId;
      }

      id = R.id.errorTitle;
      TextView errorTitle = rootView.findViewById(id);
      if (errorTitle == null) {
        break missingId;
      }

      id = R.id.refreshBtn;
      Button refreshBtn = rootView.findViewById(id);
      if (refreshBtn == null) {
        break missingId;
      }

      return new ErrorLayoutBinding(errorLayout, errorLayout, errorDesc, errorImage,
          errorTitle, refreshBtn);
    }
    // id still holds the ID of the first child that was not found; the children after it were
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
