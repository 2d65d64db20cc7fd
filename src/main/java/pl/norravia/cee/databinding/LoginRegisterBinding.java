/*
 * View binding for a scrolling screen that holds a login form, a registration form and two tab
 * labels. inflate inflates unattached, optionally adds the root to the parent, and calls bind.
 * bind casts the root to NestedScrollView first and then finds each child in order. It binds the
 * two included forms into their own AdLoginFormBinding and RegisterFormBinding. The first missing
 * ID aborts the search with a NullPointerException naming it. The constructor receives the root
 * twice, as the root and as the scroll view.
 */
package pl.norravia.cee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.sirmamobile.prodavalnik.R;

public final class LoginRegisterBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AdLoginFormBinding loginSection;

  @NonNull
  public final RegisterFormBinding registrationSection;

  @NonNull
  public final TextView tabLogin;

  @NonNull
  public final TextView tabRegister;

  private LoginRegisterBinding(@NonNull NestedScrollView rootView,
      @NonNull NestedScrollView nestedScrollView, @NonNull AdLoginFormBinding loginSection,
      @NonNull RegisterFormBinding registrationSection, @NonNull TextView tabLogin,
      @NonNull TextView tabRegister) {
    this.rootView = rootView;
    this.loginSection = loginSection;
    this.registrationSection = registrationSection;
    this.tabLogin = tabLogin;
    this.tabRegister = tabRegister;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached; the caller adds getRoot() where it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so the returned view is the layout root and bind searches inside this
    // layout. parent only supplies layout params until addView runs.
    View root = inflater.inflate(R.layout.activity_login_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginRegisterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of another type fails with a
      // ClassCastException rather than the missing-ID error.
      NestedScrollView nestedScrollView = (NestedScrollView) rootView;

      id = R.id.loginSection;
      View loginSection = rootView.findViewById(id);
      if (loginSection == null) {
        break missingId;
      }
      // Each included form is bound right after its view is found, before the next lookup runs.
      AdLoginFormBinding binding_loginSection = AdLoginFormBinding.bind(loginSection);

      id = R.id.registrationSection;
      View registrationSection = rootView.findViewById(id);
      if (registrationSection == null) {
        break missingId;
      }
      RegisterFormBinding binding_registrationSection = RegisterFormBinding.bind(registrationSection);

      id = R.id.tabLogin;
      TextView tabLogin = rootView.findViewById(id);
      if (tabLogin == null) {
        break missingId;
      }

      id = R.id.tabRegister;
      TextView tabRegister = rootView.findViewById(id);
      if (tabRegister == null) {
        break missingId;
      }

      return new LoginRegisterBinding(nestedScrollView, nestedScrollView,
          binding_loginSection, binding_registrationSection, tabLogin, tabRegister);
    }
    // id names the first missing view; for example, it is R.id.tabLogin when the login tab label
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
