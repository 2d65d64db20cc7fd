/*
 * Inflates or binds the category_item layout, a card holding an icon and a name. The inflate
 * overloads end in bind, which resolves card, categoryIcon and categoryName in that order. It
 * throws a NullPointerException naming the first id that has no view.
 */
package com.syletia.olx.monetization.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import com.syletia.olx.monetization.R;

public final class CategoryItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final ImageView categoryIcon;

  @NonNull
  public final TextView categoryName;

  private CategoryItemBinding(@NonNull CardView rootView, @NonNull CardView card, @NonNull ImageView categoryIcon, @NonNull TextView categoryName) {
    this.rootView = rootView;
    this.card = card;
    this.categoryIcon = categoryIcon;
    this.categoryName = categoryName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only supplies layout params here; the root joins the parent
    // through addView, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.card;
      // findViewById also matches the view it is called on, so if the layout's root CardView
      // carries the id card, then card and rootView are the same object.
      CardView card = rootView.findViewById(id);
      if (card == null) {
        break missingId;
      }

      id = R.id.categoryIcon;
      // The found view is cast to the declared type on assignment. A view of another class under
      // this id therefore throws a ClassCastException rather than taking the missing-id path.
      ImageView categoryIcon = rootView.findViewById(id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = R.id.categoryName;
      TextView categoryName = rootView.findViewById(id);
      if (categoryName == null) {
        break missingId;
      }

      return new CategoryItemBinding((CardView) rootView, card, categoryIcon, categoryName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
