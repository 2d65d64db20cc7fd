/*
 * Binds the subcategories_fragment layout: a LinearLayout root holding a CardView with an icon, a
 * name and a search bar, a RecyclerView, a placeholder text and a ProgressBar. Fields are public
 * and final, so callers read views straight off the instance after one bind instead of repeating
 * findViewById. bind checks the seven ids in order and throws on the first one absent, so a partly
 * filled binding is never returned.
 */
package com.syletia.olx.monetization.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.norravia.ui.view.OlxSearchBar;
import com.syletia.olx.monetization.R;

public final class SubcategoriesFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView rootCard;

  @NonNull
  public final ImageView categoryIcon;

  @NonNull
  public final TextView categoryName;

  /**
   * The found view is assigned to this custom view type, so a view with this id of another class
   * throws ClassCastException inside bind.
   */
  @NonNull
  public final OlxSearchBar categorySearchBar;

  @NonNull
  public final RecyclerView mainList;

  @NonNull
  public final TextView emptySearchPlaceholder;

  @NonNull
  public final ProgressBar loading;

  private SubcategoriesFragmentBinding(@NonNull LinearLayout rootView, @NonNull CardView rootCard, @NonNull ImageView categoryIcon, @NonNull TextView categoryName, @NonNull OlxSearchBar categorySearchBar, @NonNull RecyclerView mainList, @NonNull TextView emptySearchPlaceholder, @NonNull ProgressBar loading) {
    this.rootView = rootView;
    this.rootCard = rootCard;
    this.categoryIcon = categoryIcon;
    this.categoryName = categoryName;
    this.categorySearchBar = categorySearchBar;
    this.mainList = mainList;
    this.emptySearchPlaceholder = emptySearchPlaceholder;
    this.loading = loading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubcategoriesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater creates no layout params for the returned root from its
    // layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubcategoriesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater, and attaching happens below only when asked. This
    // keeps the value handed to bind the layout's own root.
    View root = inflater.inflate(R.layout.subcategories_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubcategoriesFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup overwrites id before calling findViewById, which searches rootView and all its
    // descendants.
    missingId: {
      id = R.id.rootCard;
      CardView rootCard = rootView.findViewById(id);
      if (rootCard == null) {
        break missingId;
      }

      id = R.id.categoryIcon;
      ImageView categoryIcon = rootView.findViewById(id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = R.id.categoryName;
      TextView categoryName = rootView.findViewById(id);
      if (categoryName == null) {
        break missingId;
      }

      id = R.id.categorySearchBar;
      OlxSearchBar categorySearchBar = rootView.findViewById(id);
      if (categorySearchBar == null) {
        break missingId;
      }

      id = R.id.mainList;
      RecyclerView mainList = rootView.findViewById(id);
      if (mainList == null) {
        break missingId;
      }

      id = R.id.emptySearchPlaceholder;
      TextView emptySearchPlaceholder = rootView.findViewById(id);
      if (emptySearchPlaceholder == null) {
        break missingId;
      }

      // loading is looked up last, so when several ids are missing the message names the earliest
      // one, for example mainList before loading.
      id = R.id.loading;
      ProgressBar loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      return new SubcategoriesFragmentBinding((LinearLayout) rootView, rootCard, categoryIcon, categoryName, categorySearchBar, mainList, emptySearchPlaceholder, loading);
    }
    // The throw is reached only through a break, so id is always an id whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
