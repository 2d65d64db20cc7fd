/*
 * Holds direct references to the views of the forgotten-password confirm layout, looked up once by
 * id so callers skip repeated lookups. inflate builds the view tree and passes its root to bind.
 * bind looks up every required view in a fixed order and wraps the included loading view in its
 * own LoadingCircleBinding. It returns the holder only if all seven views are present; otherwise
 * it throws, naming the first missing id.
 */
package pl.norravia.cee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.sirmamobile.prodavalnik.R;

import pl.velvolin.widgets.inputs.api.PasswordInputTextEdit;
import pl.velvolin.widgets.inputs.api.SpacedInputTextEdit;

public final class ForgottenPasswordConfirmBinding implements ViewBinding {
    public final Button btnSendNewCode;
    public final Button doneButton;
    public final PasswordInputTextEdit edtProposedPassword;
    public final SpacedInputTextEdit edtVerificationCode;
    public final LoadingCircleBinding loadingWithCircle;
    public final NestedScrollView scrollableContent;
    /**
     * Not a public field; getRoot returns it.
     */
    private final ConstraintLayout rootView;
    public final TextView tvCheckCodeTitle;

    private ForgottenPasswordConfirmBinding(ConstraintLayout rootView, Button btnSendNewCode, Button doneButton,
                                            PasswordInputTextEdit edtProposedPassword,
                                            SpacedInputTextEdit edtVerificationCode,
                                            LoadingCircleBinding loadingWithCircle,
                                            NestedScrollView scrollableContent, TextView tvCheckCodeTitle) {
        this.rootView = rootView;
        this.btnSendNewCode = btnSendNewCode;
        this.doneButton = doneButton;
        this.edtProposedPassword = edtProposedPassword;
        this.edtVerificationCode = edtVerificationCode;
        this.loadingWithCircle = loadingWithCircle;
        this.scrollableContent = scrollableContent;
        this.tvCheckCodeTitle = tvCheckCodeTitle;
    }

    public static ForgottenPasswordConfirmBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a parent and is not
        // attached.
        return inflate(inflater, (ViewGroup) null, false);
    }

    public static ForgottenPasswordConfirmBinding inflate(LayoutInflater inflater,
                                                          ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, and attaching is done below with addView so
        // bind runs on the same root either way. A true attachToParent with a null parent throws a
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_forgotten_password_confirm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ForgottenPasswordConfirmBinding bind(View rootView) {
        // id always holds the id of the view being looked up, so when a lookup returns null the
        // exception names that view. For example, if doneButton is absent, id is R.id.doneButton
        // when the nesting falls through to the throw.
        int id = R.id.btnSendNewCode;
        Button btnSendNewCode = (Button) rootView.findViewById(R.id.btnSendNewCode);
        if (btnSendNewCode != null) {
            id = R.id.doneButton;
            Button doneButton = (Button) rootView.findViewById(R.id.doneButton);
            if (doneButton != null) {
                id = R.id.edtProposedPassword;
                PasswordInputTextEdit edtProposedPassword = (PasswordInputTextEdit) rootView
                                                                                        .findViewById(R.id.edtProposedPassword);
                if (edtProposedPassword != null) {
                    id = R.id.edtVerificationCode;
                    SpacedInputTextEdit edtVerificationCode = (SpacedInputTextEdit) rootView
                                                                                         .findViewById(R.id.edtVerificationCode);
                    if (edtVerificationCode != null) {
                        id = R.id.loadingWithCircle;
                        View _loadingWithCircle = rootView.findViewById(R.id.loadingWithCircle);
                        if (_loadingWithCircle != null) {
                            // The include's root is bound through its own binding class, which
                            // checks the included layout's views in turn.
                            LoadingCircleBinding loadingWithCircle = LoadingCircleBinding
                                                                             .bind(_loadingWithCircle);
                            id = R.id.scrollableContent;
                            NestedScrollView scrollableContent = (NestedScrollView) rootView
                                                                                            .findViewById(R.id.scrollableContent);
                            if (scrollableContent != null) {
                                id = R.id.tvCheckCodeTitle;
                                TextView tvCheckCodeTitle = (TextView) rootView
                                                                               .findViewById(R.id.tvCheckCodeTitle);
                                if (tvCheckCodeTitle != null) {
                                    // The cast requires the layout root to be a ConstraintLayout;
                                    // any other root type throws ClassCastException here.
                                    return new ForgottenPasswordConfirmBinding((ConstraintLayout) rootView,
                                            btnSendNewCode, doneButton,
                                            edtProposedPassword, edtVerificationCode, loadingWithCircle,
                                            scrollableContent, tvCheckCodeTitle);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached whenever any of the seven lookups returns null; getResourceName turns the
        // numeric id into its resource name for the message.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
