/*
 * Inflates or binds the subcategory_item layout, a LinearLayout row with two text views, name and
 * groupItems, and exposes them as fields. bind finds name first and then groupItems, and builds
 * the binding only when both exist. Otherwise it throws a NullPointerException carrying the
 * missing id's resource name.
 */
package com.syletia.olx.monetization.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.syletia.olx.monetization.R;

public final class SubcategoryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView groupItems;

  private SubcategoryItemBinding(@NonNull LinearLayout rootView, @NonNull TextView name, @NonNull TextView groupItems) {
    this.rootView = rootView;
    this.name = name;
    this.groupItems = groupItems;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubcategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubcategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, and the root is added to parent only when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.subcategory_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubcategoryItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.name;
      // Assigning the looked-up view to a TextView casts it, so a different widget under this id
      // throws a ClassCastException instead of the missing-id error.
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.groupItems;
      TextView groupItems = rootView.findViewById(id);
      if (groupItems == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout for this cast to succeed.
      return new SubcategoryItemBinding((LinearLayout) rootView, name, groupItems);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
