/*
 * View binding for a screen with a done button, a username input, a description text and an
 * included loading indicator. inflate always inflates unattached, adds the root to the parent
 * itself when asked, and then passes the root to bind. bind finds each child by ID in a fixed
 * order and binds the included loading view into its own LoadingCircleBinding. It throws a
 * NullPointerException naming the first ID it cannot find. The root is cast to ConstraintLayout
 * only in the final constructor call.
 */
package pl.norravia.cee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sirmamobile.prodavalnik.R;

import pl.velvolin.widgets.inputs.api.InputTextEdit;

public final class ForgottenPasswordUsernameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final InputTextEdit edtUsername;

  @NonNull
  public final TextView forgotPasswordDesc;

  @NonNull
  public final LoadingCircleBinding loadingWithCircle;

  private ForgottenPasswordUsernameBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button doneButton, @NonNull InputTextEdit edtUsername,
      @NonNull TextView forgotPasswordDesc, @NonNull LoadingCircleBinding loadingWithCircle) {
    this.rootView = rootView;
    this.doneButton = doneButton;
    this.edtUsername = edtUsername;
    this.forgotPasswordDesc = forgotPasswordDesc;
    this.loadingWithCircle = loadingWithCircle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForgottenPasswordUsernameBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the view stays unattached, so the caller must add getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForgottenPasswordUsernameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to true would return parent instead of the layout root. Passing
    // false keeps root as the layout itself, so bind searches the right tree, while parent still
    // supplies its layout params before addView.
    View root = inflater.inflate(R.layout.activity_forgotten_password_username, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForgottenPasswordUsernameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.doneButton;
      Button doneButton = rootView.findViewById(id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.edtUsername;
      InputTextEdit edtUsername = rootView.findViewById(id);
      if (edtUsername == null) {
        break missingId;
      }

      id = R.id.forgotPasswordDesc;
      TextView forgotPasswordDesc = rootView.findViewById(id);
      if (forgotPasswordDesc == null) {
        break missingId;
      }

      id = R.id.loadingWithCircle;
      // The include is looked up as a plain View and bound separately afterwards. A missing
      // include stops the search like any other view.
      View loadingWithCircle = rootView.findViewById(id);
      if (loadingWithCircle == null) {
        break missingId;
      }
      LoadingCircleBinding binding_loadingWithCircle = LoadingCircleBinding.bind(loadingWithCircle);

      // The cast runs only after every child has been found.
      return new ForgottenPasswordUsernameBinding((ConstraintLayout) rootView, doneButton,
          edtUsername, forgotPasswordDesc, binding_loadingWithCircle);
    }
    // id holds the ID of the lookup that failed; for example, it is R.id.edtUsername when the
    // username field is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
