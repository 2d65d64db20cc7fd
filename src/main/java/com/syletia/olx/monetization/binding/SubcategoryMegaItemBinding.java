/*
 * Inflates or binds the subcategory_mega_item layout and exposes its megaName text and its
 * megaGroupItems LinearLayout. The inflate overloads route to bind, which checks megaName before
 * megaGroupItems. It throws a NullPointerException naming the first id without a view.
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

public final class SubcategoryMegaItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView megaName;

  /**
   * Unlike groupItems in the plain subcategory row, this field is a LinearLayout rather than a
   * TextView, so it is bound as a container of child views.
   */
  @NonNull
  public final LinearLayout megaGroupItems;

  private SubcategoryMegaItemBinding(@NonNull LinearLayout rootView, @NonNull TextView megaName, @NonNull LinearLayout megaGroupItems) {
    this.rootView = rootView;
    this.megaName = megaName;
    this.megaGroupItems = megaGroupItems;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubcategoryMegaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubcategoryMegaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching. If attachToParent is true, the root is added to
    // parent afterwards, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.subcategory_mega_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubcategoryMegaItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.megaName;
      TextView megaName = rootView.findViewById(id);
      if (megaName == null) {
        break missingId;
      }

      id = R.id.megaGroupItems;
      LinearLayout megaGroupItems = rootView.findViewById(id);
      if (megaGroupItems == null) {
        break missingId;
      }

      // Both children have been found by this point; the cast needs the layout root to be a
      // LinearLayout.
      return new SubcategoryMegaItemBinding((LinearLayout) rootView, megaName, megaGroupItems);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
