/*
 * Finds and checks the four required children of a login form's LinearLayout root and exposes
 * three of them. bind performs every lookup in order and either builds the binding or throws. The
 * private constructor only copies references, and getRoot returns rootLayout, which is the same
 * object bind received.
 */
package pl.norravia.cee.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.norravia.ui.view.OlxDividerWithText;
import com.sirmamobile.prodavalnik.R;

public final class AdLoginFormBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView termsOfServiceText;

  @NonNull
  public final TextView forgetPasswordText;

  private AdLoginFormBinding(@NonNull LinearLayout rootView, @NonNull Button logInButton,
      @NonNull OlxDividerWithText divider, @NonNull LinearLayout rootLayout,
      @NonNull TextView termsOfServiceText, @NonNull TextView forgetPasswordText) {
    this.rootLayout = rootLayout;
    this.termsOfServiceText = termsOfServiceText;
    this.forgetPasswordText = forgetPasswordText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static AdLoginFormBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and stop at the first missing view. id is reassigned before
    // each one, so the error below names exactly the view that failed, even if later views are
    // also missing.
    missingId: {
      id = R.id.btnLogInNew;
      Button logInButton = rootView.findViewById(id);
      if (logInButton == null) {
        break missingId;
      }

      id = R.id.divider;
      OlxDividerWithText divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      // Casting the passed root itself means bind requires a LinearLayout root; any other type
      // fails with ClassCastException before the remaining lookups run.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.termsOfService;
      TextView termsOfServiceText = rootView.findViewById(id);
      if (termsOfServiceText == null) {
        break missingId;
      }

      id = R.id.txtForgetPassword;
      TextView forgetPasswordText = rootView.findViewById(id);
      if (forgetPasswordText == null) {
        break missingId;
      }

      return new AdLoginFormBinding((LinearLayout) rootView, logInButton, divider, rootLayout,
          termsOfServiceText, forgetPasswordText);
    }
    // getResourceName turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
