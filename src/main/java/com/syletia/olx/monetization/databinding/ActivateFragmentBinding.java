/*
 * Holds typed references to the views of the activate_fragment layout, so callers need not repeat
 * findViewById. inflate builds the view tree from the layout and passes its root to bind. bind
 * looks up each required child by id in field order. It returns a holder of all eight, or throws
 * at the first one that is absent. The root must be a FrameLayout because bind casts it, and a
 * holder stays tied to the one tree it was bound to.
 */
package com.syletia.olx.monetization.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.syletia.olx.monetization.R;

public final class ActivateFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final ScrollView content;

  @NonNull
  public final ImageView activateCategoryImage;

  @NonNull
  public final TextView activateAdTitle;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView activateDescription;

  @NonNull
  public final Button activatePrimaryCta;

  @NonNull
  public final Button activateSecondaryCta;

  /**
   * This is private, so a holder can only come from bind after every lookup has succeeded; that is
   * what lets every field be NonNull.
   */
  private ActivateFragmentBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar loading, @NonNull ScrollView content, @NonNull ImageView activateCategoryImage, @NonNull TextView activateAdTitle, @NonNull TextView descriptionText, @NonNull TextView activateDescription, @NonNull Button activatePrimaryCta, @NonNull Button activateSecondaryCta) {
    this.rootView = rootView;
    this.loading = loading;
    this.content = content;
    this.activateCategoryImage = activateCategoryImage;
    this.activateAdTitle = activateAdTitle;
    this.descriptionText = descriptionText;
    this.activateDescription = activateDescription;
    this.activatePrimaryCta = activatePrimaryCta;
    this.activateSecondaryCta = activateSecondaryCta;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivateFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout params written on the root in XML are not applied. Pass a parent
    // to the other overload to keep them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivateFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent still supplies layout params, and the addView
    // below means bind gets the inflated root rather than the parent, which LayoutInflater returns
    // when it attaches.
    View root = inflater.inflate(R.layout.activate_fragment, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivateFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup. A labelled break on the first missing view therefore leaves
    // that id for the message after the block.
    missingId: {
      id = R.id.loading;
      ProgressBar loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.content;
      ScrollView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.activateCategoryImage;
      ImageView activateCategoryImage = rootView.findViewById(id);
      if (activateCategoryImage == null) {
        break missingId;
      }

      id = R.id.activateAdTitle;
      TextView activateAdTitle = rootView.findViewById(id);
      if (activateAdTitle == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = rootView.findViewById(id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.activateDescription;
      TextView activateDescription = rootView.findViewById(id);
      if (activateDescription == null) {
        break missingId;
      }

      id = R.id.activatePrimaryCta;
      Button activatePrimaryCta = rootView.findViewById(id);
      if (activatePrimaryCta == null) {
        break missingId;
      }

      id = R.id.activateSecondaryCta;
      Button activateSecondaryCta = rootView.findViewById(id);
      if (activateSecondaryCta == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails here with ClassCastException, not the
      // NullPointerException below.
      return new ActivateFragmentBinding((FrameLayout) rootView, loading, content, activateCategoryImage, activateAdTitle, descriptionText, activateDescription, activatePrimaryCta, activateSecondaryCta);
    }
    // getResourceName turns the int id into its full resource name, so the exception names the
    // absent view, for example a name ending in id/loading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
