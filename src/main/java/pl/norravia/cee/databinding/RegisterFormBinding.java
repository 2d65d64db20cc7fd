/*
 * Holds direct references to the views of a registration form layout. bind looks up eight required
 * views under the root and stops at the first missing one with a NullPointerException that names
 * its resource. It treats the root itself as a LinearLayout. Six of the views are kept as fields.
 */
package pl.norravia.cee.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.norravia.ui.view.OlxDividerWithText;
import com.sirmamobile.prodavalnik.R;

import pl.norravia.android.views.HtmlTextView;
import pl.velvolin.widgets.inputs.api.InputCheckbox;

public final class RegisterFormBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final InputCheckbox newsletterCheckbox;

    @NonNull
    public final TextView rulesText;

    @NonNull
    public final HtmlTextView recaptchaTerms;

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final LinearLayout registerLayoutContent;

    @NonNull
    public final WebView webView;

    /**
     * btnLogInNew, checkboxSection and socialButtonsDivider must exist for bind to succeed but are
     * not kept. rootLayout is kept and is the same object as rootView.
     */
    private RegisterFormBinding(@NonNull LinearLayout rootView, @NonNull Button btnLogInNew,
            @NonNull LinearLayout checkboxSection, @NonNull InputCheckbox newsletterCheckbox,
            @NonNull TextView rulesText, @NonNull HtmlTextView recaptchaTerms,
            @NonNull LinearLayout rootLayout, @NonNull LinearLayout registerLayoutContent,
            @NonNull OlxDividerWithText socialButtonsDivider, @NonNull WebView webView) {
        this.rootView = rootView;
        this.newsletterCheckbox = newsletterCheckbox;
        this.rulesText = rulesText;
        this.recaptchaTerms = recaptchaTerms;
        this.rootLayout = rootLayout;
        this.registerLayoutContent = registerLayoutContent;
        this.webView = webView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The lookups run in order, so when several views are missing the exception names the first
     * one; for example, btnLogInNew is reported before webview.
     */
    @NonNull
    public static RegisterFormBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view, with its resource id kept in id.
        int id;
        missingId: {
            id = R.id.btnLogInNew;
            Button btnLogInNew = rootView.findViewById(id);
            if (btnLogInNew == null) {
                break missingId;
            }

            id = R.id.checkboxSection;
            LinearLayout checkboxSection = rootView.findViewById(id);
            if (checkboxSection == null) {
                break missingId;
            }

            // The generic result of findViewById is cast on assignment, so a view of another type
            // under chkNewsletter throws ClassCastException rather than the missing-view error.
            id = R.id.chkNewsletter;
            InputCheckbox newsletterCheckbox = rootView.findViewById(id);
            if (newsletterCheckbox == null) {
                break missingId;
            }

            // chkRules is bound as a plain TextView and exposed as rulesText.
            id = R.id.chkRules;
            TextView rulesText = rootView.findViewById(id);
            if (rulesText == null) {
                break missingId;
            }

            id = R.id.recaptchaTerms;
            HtmlTextView recaptchaTerms = rootView.findViewById(id);
            if (recaptchaTerms == null) {
                break missingId;
            }

            // The root is cast rather than found by id; a root that is not a LinearLayout throws
            // ClassCastException here.
            LinearLayout rootLayout = (LinearLayout) rootView;

            id = R.id.registerLayoutContent;
            LinearLayout registerLayoutContent = rootView.findViewById(id);
            if (registerLayoutContent == null) {
                break missingId;
            }

            id = R.id.socialButtonsDivider;
            OlxDividerWithText socialButtonsDivider = rootView.findViewById(id);
            if (socialButtonsDivider == null) {
                break missingId;
            }

            id = R.id.webview;
            WebView webView = rootView.findViewById(id);
            if (webView == null) {
                break missingId;
            }

            return new RegisterFormBinding((LinearLayout) rootView, btnLogInNew, checkboxSection,
                    newsletterCheckbox, rulesText, recaptchaTerms, rootLayout,
                    registerLayoutContent, socialButtonsDivider, webView);
        }
        // Reached only when a lookup broke out of the block; id still holds the resource id of the
        // view that was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
