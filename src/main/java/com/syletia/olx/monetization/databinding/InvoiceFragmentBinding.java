/*
 * Binds the invoice_fragment layout: a FrameLayout root with a ProgressBar, a ScrollView, a
 * RadioGroup, a TextView, a LinearLayout, nine text inputs each paired with a TextInputLayout,
 * five Spinners named after the company-name, VAT-number and registration-number inputs, and a
 * submit Button. inflate builds the tree, and bind looks up all twenty-nine child views in field
 * order. It returns the holder only when every one exists, and otherwise throws with the resource
 * name of the first missing id. The fields are final and the root is fixed when bind runs, so a
 * holder describes the one tree it was created from.
 */
package com.syletia.olx.monetization.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.syletia.olx.monetization.R;

public final class InvoiceFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Both the progress bar and the ScrollView are required. A layout that drops either one fails in
   * bind, whatever the screen shows.
   */
  @NonNull
  public final ProgressBar invoiceLoading;

  @NonNull
  public final ScrollView invoiceContentContainer;

  /**
   * A RadioGroup reports its checked button through getCheckedRadioButtonId, which returns -1 when
   * none is checked. The individual buttons are not bound here.
   */
  @NonNull
  public final RadioGroup modeGroup;

  /**
   * Each of the nine inputs is held twice, as a TextInputLayout and as a TextInputEditText. In
   * Material, the layout carries the hint and error text, while the edit field carries what is
   * typed.
   */
  @NonNull
  public final TextInputLayout invoiceFirstNameLayout;

  @NonNull
  public final TextInputEditText invoiceFirstName;

  @NonNull
  public final TextInputLayout invoiceLastNameLayout;

  @NonNull
  public final TextInputEditText invoiceLastName;

  @NonNull
  public final TextInputLayout invoiceEmailLayout;

  @NonNull
  public final TextInputEditText invoiceEmail;

  @NonNull
  public final TextInputLayout invoicePhoneLayout;

  @NonNull
  public final TextInputEditText invoicePhone;

  /**
   * subtitle is a plain TextView, looked up between the phone and location inputs. Like the rest,
   * it must exist or bind throws.
   */
  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextInputLayout invoiceLocationLayout;

  @NonNull
  public final TextInputEditText invoiceLocation;

  @NonNull
  public final TextInputLayout invoiceAddressLayout;

  @NonNull
  public final TextInputEditText invoiceAddress;

  /**
   * Only the LinearLayout itself is bound. The company inputs that follow are found by their own
   * ids from the root, not looked up inside this group.
   */
  @NonNull
  public final LinearLayout invoiceBusinessGroup;

  /**
   * Company name and VAT number each get one Spinner, held apart from the text input, so a chosen
   * option and typed text are read from separate views.
   */
  @NonNull
  public final Spinner invoiceCompanyNamePrefix;

  @NonNull
  public final TextInputLayout invoiceCompanyNameLayout;

  @NonNull
  public final TextInputEditText invoiceCompanyName;

  @NonNull
  public final Spinner invoiceVatNoPrefix;

  @NonNull
  public final TextInputLayout invoiceVatNoLayout;

  @NonNull
  public final TextInputEditText invoiceVatNo;

  /**
   * Registration number has three Spinners, two named as prefixes and one as a postfix. That
   * matches the count of option lists in InvoiceResponse.RegistrationField. Nothing in this class
   * fills them.
   */
  @NonNull
  public final Spinner invoiceRegistrationNoPrefix1;

  @NonNull
  public final Spinner invoiceRegistrationNoPrefix2;

  @NonNull
  public final TextInputLayout invoiceRegistrationNoLayout;

  @NonNull
  public final TextInputEditText invoiceRegistrationNo;

  @NonNull
  public final Spinner invoiceRegistrationNoPostfix;

  @NonNull
  public final Button invoiceSubmitButton;

  /**
   * This is private and called only at the end of bind, with the twenty-nine views in the same
   * order as the fields. Reordering the parameters here means reordering that call too.
   */
  private InvoiceFragmentBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar invoiceLoading, @NonNull ScrollView invoiceContentContainer, @NonNull RadioGroup modeGroup, @NonNull TextInputLayout invoiceFirstNameLayout, @NonNull TextInputEditText invoiceFirstName, @NonNull TextInputLayout invoiceLastNameLayout, @NonNull TextInputEditText invoiceLastName, @NonNull TextInputLayout invoiceEmailLayout, @NonNull TextInputEditText invoiceEmail, @NonNull TextInputLayout invoicePhoneLayout, @NonNull TextInputEditText invoicePhone, @NonNull TextView subtitle, @NonNull TextInputLayout invoiceLocationLayout, @NonNull TextInputEditText invoiceLocation, @NonNull TextInputLayout invoiceAddressLayout, @NonNull TextInputEditText invoiceAddress, @NonNull LinearLayout invoiceBusinessGroup, @NonNull Spinner invoiceCompanyNamePrefix, @NonNull TextInputLayout invoiceCompanyNameLayout, @NonNull TextInputEditText invoiceCompanyName, @NonNull Spinner invoiceVatNoPrefix, @NonNull TextInputLayout invoiceVatNoLayout, @NonNull TextInputEditText invoiceVatNo, @NonNull Spinner invoiceRegistrationNoPrefix1, @NonNull Spinner invoiceRegistrationNoPrefix2, @NonNull TextInputLayout invoiceRegistrationNoLayout, @NonNull TextInputEditText invoiceRegistrationNo, @NonNull Spinner invoiceRegistrationNoPostfix, @NonNull Button invoiceSubmitButton) {
    this.rootView = rootView;
    this.invoiceLoading = invoiceLoading;
    this.invoiceContentContainer = invoiceContentContainer;
    this.modeGroup = modeGroup;
    this.invoiceFirstNameLayout = invoiceFirstNameLayout;
    this.invoiceFirstName = invoiceFirstName;
    this.invoiceLastNameLayout = invoiceLastNameLayout;
    this.invoiceLastName = invoiceLastName;
    this.invoiceEmailLayout = invoiceEmailLayout;
    this.invoiceEmail = invoiceEmail;
    this.invoicePhoneLayout = invoicePhoneLayout;
    this.invoicePhone = invoicePhone;
    this.subtitle = subtitle;
    this.invoiceLocationLayout = invoiceLocationLayout;
    this.invoiceLocation = invoiceLocation;
    this.invoiceAddressLayout = invoiceAddressLayout;
    this.invoiceAddress = invoiceAddress;
    this.invoiceBusinessGroup = invoiceBusinessGroup;
    this.invoiceCompanyNamePrefix = invoiceCompanyNamePrefix;
    this.invoiceCompanyNameLayout = invoiceCompanyNameLayout;
    this.invoiceCompanyName = invoiceCompanyName;
    this.invoiceVatNoPrefix = invoiceVatNoPrefix;
    this.invoiceVatNoLayout = invoiceVatNoLayout;
    this.invoiceVatNo = invoiceVatNo;
    this.invoiceRegistrationNoPrefix1 = invoiceRegistrationNoPrefix1;
    this.invoiceRegistrationNoPrefix2 = invoiceRegistrationNoPrefix2;
    this.invoiceRegistrationNoLayout = invoiceRegistrationNoLayout;
    this.invoiceRegistrationNo = invoiceRegistrationNo;
    this.invoiceRegistrationNoPostfix = invoiceRegistrationNoPostfix;
    this.invoiceSubmitButton = invoiceSubmitButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InvoiceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent and no attachment, so the FrameLayout root's own XML layout params are
    // discarded.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InvoiceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached, so bind receives the FrameLayout itself and can cast
    // it. With attachToRoot true, LayoutInflater would return the parent instead.
    View root = inflater.inflate(R.layout.invoice_fragment, parent, false);
    if (attachToParent) {
      // Passing attachToParent as true with a null parent throws NullPointerException at this
      // call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InvoiceFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labelled block lets any of the twenty-nine checks exit with one break. id always holds
    // the id being searched, so after the break it names the view that failed.
    missingId: {
      id = R.id.invoiceLoading;
      ProgressBar invoiceLoading = rootView.findViewById(id);
      if (invoiceLoading == null) {
        break missingId;
      }

      id = R.id.invoiceContentContainer;
      ScrollView invoiceContentContainer = rootView.findViewById(id);
      if (invoiceContentContainer == null) {
        break missingId;
      }

      id = R.id.modeGroup;
      RadioGroup modeGroup = rootView.findViewById(id);
      if (modeGroup == null) {
        break missingId;
      }

      // Each wrapper is looked up before its edit field, so a layout missing both reports the
      // wrapper's id.
      id = R.id.invoiceFirstNameLayout;
      TextInputLayout invoiceFirstNameLayout = rootView.findViewById(id);
      if (invoiceFirstNameLayout == null) {
        break missingId;
      }

      id = R.id.invoiceFirstName;
      TextInputEditText invoiceFirstName = rootView.findViewById(id);
      if (invoiceFirstName == null) {
        break missingId;
      }

      id = R.id.invoiceLastNameLayout;
      TextInputLayout invoiceLastNameLayout = rootView.findViewById(id);
      if (invoiceLastNameLayout == null) {
        break missingId;
      }

      id = R.id.invoiceLastName;
      TextInputEditText invoiceLastName = rootView.findViewById(id);
      if (invoiceLastName == null) {
        break missingId;
      }

      id = R.id.invoiceEmailLayout;
      TextInputLayout invoiceEmailLayout = rootView.findViewById(id);
      if (invoiceEmailLayout == null) {
        break missingId;
      }

      id = R.id.invoiceEmail;
      TextInputEditText invoiceEmail = rootView.findViewById(id);
      if (invoiceEmail == null) {
        break missingId;
      }

      id = R.id.invoicePhoneLayout;
      TextInputLayout invoicePhoneLayout = rootView.findViewById(id);
      if (invoicePhoneLayout == null) {
        break missingId;
      }

      id = R.id.invoicePhone;
      TextInputEditText invoicePhone = rootView.findViewById(id);
      if (invoicePhone == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.invoiceLocationLayout;
      TextInputLayout invoiceLocationLayout = rootView.findViewById(id);
      if (invoiceLocationLayout == null) {
        break missingId;
      }

      id = R.id.invoiceLocation;
      TextInputEditText invoiceLocation = rootView.findViewById(id);
      if (invoiceLocation == null) {
        break missingId;
      }

      id = R.id.invoiceAddressLayout;
      TextInputLayout invoiceAddressLayout = rootView.findViewById(id);
      if (invoiceAddressLayout == null) {
        break missingId;
      }

      id = R.id.invoiceAddress;
      TextInputEditText invoiceAddress = rootView.findViewById(id);
      if (invoiceAddress == null) {
        break missingId;
      }

      // From here the lookups cover the company inputs. None of them is optional, so every one
      // must be present for bind to succeed, even on a form that leaves them empty.
      id = R.id.invoiceBusinessGroup;
      LinearLayout invoiceBusinessGroup = rootView.findViewById(id);
      if (invoiceBusinessGroup == null) {
        break missingId;
      }

      id = R.id.invoiceCompanyNamePrefix;
      Spinner invoiceCompanyNamePrefix = rootView.findViewById(id);
      if (invoiceCompanyNamePrefix == null) {
        break missingId;
      }

      id = R.id.invoiceCompanyNameLayout;
      TextInputLayout invoiceCompanyNameLayout = rootView.findViewById(id);
      if (invoiceCompanyNameLayout == null) {
        break missingId;
      }

      id = R.id.invoiceCompanyName;
      TextInputEditText invoiceCompanyName = rootView.findViewById(id);
      if (invoiceCompanyName == null) {
        break missingId;
      }

      id = R.id.invoiceVatNoPrefix;
      Spinner invoiceVatNoPrefix = rootView.findViewById(id);
      if (invoiceVatNoPrefix == null) {
        break missingId;
      }

      id = R.id.invoiceVatNoLayout;
      TextInputLayout invoiceVatNoLayout = rootView.findViewById(id);
      if (invoiceVatNoLayout == null) {
        break missingId;
      }

      id = R.id.invoiceVatNo;
      TextInputEditText invoiceVatNo = rootView.findViewById(id);
      if (invoiceVatNo == null) {
        break missingId;
      }

      // Both prefix spinners are looked up before the registration input, and the postfix spinner
      // after it, so the lookup order matches the field order.
      id = R.id.invoiceRegistrationNoPrefix1;
      Spinner invoiceRegistrationNoPrefix1 = rootView.findViewById(id);
      if (invoiceRegistrationNoPrefix1 == null) {
        break missingId;
      }

      id = R.id.invoiceRegistrationNoPrefix2;
      Spinner invoiceRegistrationNoPrefix2 = rootView.findViewById(id);
      if (invoiceRegistrationNoPrefix2 == null) {
        break missingId;
      }

      id = R.id.invoiceRegistrationNoLayout;
      TextInputLayout invoiceRegistrationNoLayout = rootView.findViewById(id);
      if (invoiceRegistrationNoLayout == null) {
        break missingId;
      }

      id = R.id.invoiceRegistrationNo;
      TextInputEditText invoiceRegistrationNo = rootView.findViewById(id);
      if (invoiceRegistrationNo == null) {
        break missingId;
      }

      id = R.id.invoiceRegistrationNoPostfix;
      Spinner invoiceRegistrationNoPostfix = rootView.findViewById(id);
      if (invoiceRegistrationNoPostfix == null) {
        break missingId;
      }

      id = R.id.invoiceSubmitButton;
      Button invoiceSubmitButton = rootView.findViewById(id);
      if (invoiceSubmitButton == null) {
        break missingId;
      }

      // This is reached only after all twenty-nine lookups succeed. The cast then requires the
      // root to be a FrameLayout and fails with ClassCastException otherwise.
      return new InvoiceFragmentBinding((FrameLayout) rootView, invoiceLoading, invoiceContentContainer, modeGroup, invoiceFirstNameLayout, invoiceFirstName, invoiceLastNameLayout, invoiceLastName, invoiceEmailLayout, invoiceEmail, invoicePhoneLayout, invoicePhone, subtitle, invoiceLocationLayout, invoiceLocation, invoiceAddressLayout, invoiceAddress, invoiceBusinessGroup, invoiceCompanyNamePrefix, invoiceCompanyNameLayout, invoiceCompanyName, invoiceVatNoPrefix, invoiceVatNoLayout, invoiceVatNo, invoiceRegistrationNoPrefix1, invoiceRegistrationNoPrefix2, invoiceRegistrationNoLayout, invoiceRegistrationNo, invoiceRegistrationNoPostfix, invoiceSubmitButton);
    }
    // getResourceName gives the full resource name for the id left by the break, for example a
    // name ending in id/invoiceVatNo when that input is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
