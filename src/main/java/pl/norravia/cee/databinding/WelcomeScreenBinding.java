/*
 * Inflates and binds a welcome screen with create-account, dismiss and login buttons on a
 * ConstraintLayout root. Both inflate overloads end in bind, which checks four required children
 * and throws naming the first missing one. The description view is required but not kept as a
 * field.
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

public final class WelcomeScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button createAccountButton;

  @NonNull
  public final Button dismissButton;

  @NonNull
  public final Button loginButton;

  private WelcomeScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootContainer, @NonNull Button createAccountButton,
      @NonNull TextView description, @NonNull Button dismissButton, @NonNull Button loginButton) {
    this.rootView = rootView;
    this.createAccountButton = createAccountButton;
    this.dismissButton = dismissButton;
    this.loginButton = loginButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is standalone and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelcomeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the call returns the layout root itself rather
    // than the parent. Attaching is then done by hand, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_welcome_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomeScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any missing view is reported.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.createAccountBtn;
      Button createAccountButton = rootView.findViewById(id);
      if (createAccountButton == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.dismissBtn;
      Button dismissButton = rootView.findViewById(id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.loginBtn;
      Button loginButton = rootView.findViewById(id);
      if (loginButton == null) {
        break missingId;
      }

      // rootContainer and rootView are the same object; both are passed because the constructor
      // takes each.
      return new WelcomeScreenBinding((ConstraintLayout) rootView, rootContainer,
          createAccountButton, description, dismissButton, loginButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
