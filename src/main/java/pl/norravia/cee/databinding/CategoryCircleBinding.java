/*
 * Binds a layout whose root is a ConstraintLayout to typed references for one image view and two
 * text views. The static bind method looks up each child by resource ID in a fixed order and hands
 * the results to the private constructor. The first lookup that returns null stops the search, and
 * a NullPointerException reports that view by its resource name. The root is cast only after all
 * three children are found, so a root of another type fails with a ClassCastException instead.
 */
package pl.norravia.cee.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sirmamobile.prodavalnik.R;

public final class CategoryCircleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView categoryCircle;

  @NonNull
  public final TextView categoryNameL1;

  @NonNull
  public final TextView categoryNameL2;

  private CategoryCircleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView categoryCircle, @NonNull TextView categoryNameL1,
      @NonNull TextView categoryNameL2) {
    this.rootView = rootView;
    this.categoryCircle = categoryCircle;
    this.categoryNameL1 = categoryNameL1;
    this.categoryNameL2 = categoryNameL2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryCircleBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup jump straight to the error path while id still
    // holds the ID that was not found. For example, if categoryNameL1 is absent, id equals
    // R.id.categoryNameL1 when the block is left, and the image lookup before it has already
    // succeeded.
    missingId: {
      id = R.id.categoryCircle;
      ImageView categoryCircle = rootView.findViewById(id);
      if (categoryCircle == null) {
        break missingId;
      }

      id = R.id.categoryNameL1;
      TextView categoryNameL1 = rootView.findViewById(id);
      if (categoryNameL1 == null) {
        break missingId;
      }

      id = R.id.categoryNameL2;
      TextView categoryNameL2 = rootView.findViewById(id);
      if (categoryNameL2 == null) {
        break missingId;
      }

      return new CategoryCircleBinding((ConstraintLayout) rootView, categoryCircle, categoryNameL1,
          categoryNameL2);
    }
    // This line is reached only through a break, so id names the first missing view.
    // getResourceName turns that number into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
