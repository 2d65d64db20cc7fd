/*
 * Checks that a FrameLayout root contains the five views a photo gallery screen uses, and exposes
 * them alongside the root. bind looks each one up by id in a fixed order, and the first missing
 * one aborts with an exception naming its resource. Only when all five are found does it cast the
 * root and build the binding.
 */
package pl.norravia.cee.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.sirmamobile.prodavalnik.R;

import pl.norravia.android.views.pager.ExtendedViewPager;

public final class PhotoGalleryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout chatFormContainer;

  @NonNull
  public final ExtendedViewPager pager;

  /**
   * Typed as a plain View, so a view of any type with this id satisfies bind.
   */
  @NonNull
  public final View photoIndicator;

  @NonNull
  public final TextView photoPosition;

  @NonNull
  public final TextView photosCounter;

  private PhotoGalleryBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout chatFormContainer, @NonNull ExtendedViewPager pager,
      @NonNull View photoIndicator, @NonNull TextView photoPosition,
      @NonNull TextView photosCounter) {
    this.rootView = rootView;
    this.chatFormContainer = chatFormContainer;
    this.pager = pager;
    this.photoIndicator = photoIndicator;
    this.photoPosition = photoPosition;
    this.photosCounter = photosCounter;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoGalleryBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of the labeled block leaves id at the value of the failed lookup, which the
    // exception message then names.
    missingId: {
      id = R.id.chatFormContainer;
      FrameLayout chatFormContainer = rootView.findViewById(id);
      if (chatFormContainer == null) {
        break missingId;
      }

      id = R.id.pager;
      ExtendedViewPager pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.photoIndicator;
      View photoIndicator = rootView.findViewById(id);
      if (photoIndicator == null) {
        break missingId;
      }

      id = R.id.photoPosition;
      TextView photoPosition = rootView.findViewById(id);
      if (photoPosition == null) {
        break missingId;
      }

      id = R.id.photosCounter;
      TextView photosCounter = rootView.findViewById(id);
      if (photosCounter == null) {
        break missingId;
      }

      // The FrameLayout cast happens last, so a root of another type passes every lookup and then
      // fails with ClassCastException.
      return new PhotoGalleryBinding((FrameLayout) rootView, chatFormContainer, pager,
          photoIndicator, photoPosition, photosCounter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
