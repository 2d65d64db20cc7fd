/*
 * Holds direct references to the views of a phone-number dialog layout. bind looks up each
 * required view under the given root in a fixed order and builds the binding only when all of them
 * are found. The first missing view ends the lookup with a NullPointerException that names its
 * resource. The root itself must be a ConstraintLayout, and getRoot returns it.
 */
package pl.norravia.cee.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sirmamobile.prodavalnik.R;

public final class PhonesDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button callButton;

    @NonNull
    public final Button closeButton;

    @NonNull
    public final Button smsButton;

    @NonNull
    public final RadioGroup phonesGroup;

    @NonNull
    public final FrameLayout phonesLayout;

    @NonNull
    public final View topView;

    @NonNull
    public final TextView phoneNumberText;

    /**
     * bind requires rootLayout and titleText to exist, but they are not kept as fields.
     */
    private PhonesDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Button callButton,
            @NonNull Button closeButton, @NonNull Button smsButton,
            @NonNull ConstraintLayout rootLayout, @NonNull RadioGroup phonesGroup,
            @NonNull FrameLayout phonesLayout, @NonNull TextView titleText, @NonNull View topView,
            @NonNull TextView phoneNumberText) {
        this.rootView = rootView;
        this.callButton = callButton;
        this.closeButton = closeButton;
        this.smsButton = smsButton;
        this.phonesGroup = phonesGroup;
        this.phonesLayout = phonesLayout;
        this.topView = topView;
        this.phoneNumberText = phoneNumberText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Every view looked up here is required and none is optional, so a layout missing any one of
     * these ids cannot be bound.
     */
    @NonNull
    public static PhonesDialogBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view, with its resource id kept in id.
        int id;
        missingId: {
            id = R.id.btnCall;
            Button callButton = rootView.findViewById(id);
            if (callButton == null) {
                break missingId;
            }

            id = R.id.btnClose;
            Button closeButton = rootView.findViewById(id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.btnSms;
            Button smsButton = rootView.findViewById(id);
            if (smsButton == null) {
                break missingId;
            }

            // The root is cast, not looked up. A root of another type throws ClassCastException
            // here, after the three button lookups have already run.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = R.id.phonesGroup;
            RadioGroup phonesGroup = rootView.findViewById(id);
            if (phonesGroup == null) {
                break missingId;
            }

            id = R.id.phonesLayout;
            FrameLayout phonesLayout = rootView.findViewById(id);
            if (phonesLayout == null) {
                break missingId;
            }

            // This id comes from a library's R class rather than the app's, so the layout's title
            // view must carry that id.
            id = com.gemius.sdk.R.id.title;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.topView;
            View topView = rootView.findViewById(id);
            if (topView == null) {
                break missingId;
            }

            id = R.id.tvPhoneNumber;
            TextView phoneNumberText = rootView.findViewById(id);
            if (phoneNumberText == null) {
                break missingId;
            }

            return new PhonesDialogBinding((ConstraintLayout) rootView, callButton, closeButton,
                    smsButton, rootLayout, phonesGroup, phonesLayout, titleText, topView,
                    phoneNumberText);
        }
        // Turns the stored id into its resource name for the message; getResourceName throws
        // Resources.NotFoundException if these resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
