/*
 * Binds a ConstraintLayout root that holds a category RecyclerView and two included sub-layouts.
 * bind resolves each child by id and wraps the two included views with their own bind methods.
 * Whatever those nested bind calls require of their views must therefore also hold here. The root
 * is cast only after every lookup has succeeded.
 */
package pl.norravia.cee.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sirmamobile.prodavalnik.R;

public final class CategoryListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView categoryRecycler;

  @NonNull
  public final CategoryCircleBinding hierarchyContainer;

  @NonNull
  public final LoadingCircleBinding loadingIndicator;

  private CategoryListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView categoryRecycler,
      @NonNull CategoryCircleBinding hierarchyContainer,
      @NonNull LoadingCircleBinding loadingWithCircle) {
    this.rootView = rootView;
    this.categoryRecycler = categoryRecycler;
    this.hierarchyContainer = hierarchyContainer;
    // loadingIndicator holds the nested binding of the view whose id is loadingWithCircle.
    this.loadingIndicator = loadingWithCircle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.categoryRecycler;
      RecyclerView categoryRecycler = rootView.findViewById(id);
      if (categoryRecycler == null) {
        break missingId;
      }

      id = R.id.hierarchyContainer;
      // Looked up as a plain View because only its nested binding is kept. The null check comes
      // first so the nested bind never receives null.
      View hierarchyContainer = rootView.findViewById(id);
      if (hierarchyContainer == null) {
        break missingId;
      }
      CategoryCircleBinding binding_hierarchyContainer = CategoryCircleBinding.bind(hierarchyContainer);

      id = R.id.loadingWithCircle;
      View loadingWithCircle = rootView.findViewById(id);
      if (loadingWithCircle == null) {
        break missingId;
      }
      LoadingCircleBinding binding_loadingWithCircle = LoadingCircleBinding.bind(loadingWithCircle);

      // A root that is not a ConstraintLayout passes every lookup and then fails here with
      // ClassCastException rather than the missing-view exception.
      return new CategoryListBinding((ConstraintLayout) rootView, categoryRecycler,
          binding_hierarchyContainer, binding_loadingWithCircle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
