/*
 * Binds the image-with-label layout: bind requires an icon and a label under a ConstraintLayout
 * root and keeps the label. Both inflate overloads create the layout from LayoutIds.imageText and
 * pass the new root to bind. The one-argument form inflates with no parent and without attaching.
 */
package com.syletia.olx.monetization.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.syletia.olx.monetization.LayoutIds;
import com.syletia.olx.monetization.ViewIds;

/**
 * View binding for {@link LayoutIds#imageText}.
 */
public final class ImageTextBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView label;

  /**
   * The icon is required by bind, but only the root and the label are stored.
   */
  private ImageTextBinding(@NonNull ConstraintLayout root, @NonNull ImageView icon,
      @NonNull TextView label) {
    this.root = root;
    this.label = label;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ImageTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.imageIcon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.imageLabel;
      TextView label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the root must be a ConstraintLayout, or this cast
      // throws.
      return new ImageTextBinding((ConstraintLayout) rootView, icon, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }


  @NonNull
  public static ImageTextBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned view is the layout's root rather than the parent;
    // it is added to parent below only when attachToParent is true.
    View root = inflater.inflate(LayoutIds.imageText, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
