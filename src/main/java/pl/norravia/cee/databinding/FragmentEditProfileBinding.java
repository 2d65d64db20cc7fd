/*
 * Looks up the edit-profile layout's views by id once and keeps them as final fields, so callers
 * read typed views without repeated searches. A caller builds one only through bind, which walks
 * the ids in a fixed order under the given root, wraps the loading circle view in its own
 * LoadingCircleBinding and passes everything to the private constructor. The root is stored cast
 * to ConstraintLayout, and getRoot hands back that same object.
 */
package pl.norravia.cee.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.norravia.ui.view.OlxTextInputLayout;
import com.sirmamobile.prodavalnik.R;

/**
 * Holds the views of the user profile layout. The root view must be a ConstraintLayout.
 */
public final class FragmentEditProfileBinding implements androidx.viewbinding.ViewBinding {
    /**
     * The same object that was passed to bind, kept with its cast type so getRoot needs no cast at
     * the call site.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout buttonBar;

    /**
     * A nested binding built from the loadingCircle view, not the view itself, so its contents are
     * reached through this object.
     */
    @NonNull
    public final LoadingCircleBinding loadingCircle;

    @NonNull
    public final LinearLayout mergeProfileWithFacebook;

    @NonNull
    public final Button saveButton;

    @NonNull
    public final ConstraintLayout showMyPhotoContainer;

    @NonNull
    public final View showMyPhotoDivider;

    @NonNull
    public final Switch showMyPhotoSwitch;

    @NonNull
    public final TextInputEditText userNameInput;

    @NonNull
    public final ImageView userPhoto;

    /**
     * Only stores what bind has already checked, so each stored field is non-null from
     * construction on.
     */
    private FragmentEditProfileBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout buttonBar,
            @NonNull OlxTextInputLayout editNameLayout, @NonNull LoadingCircleBinding loadingCircle,
            @NonNull LinearLayout mergeProfileWithFacebook, @NonNull Button saveButton,
            @NonNull ConstraintLayout showMyPhotoContainer, @NonNull View showMyPhotoDivider,
            @NonNull TextView showMyPhotoLabel, @NonNull Switch showMyPhotoSwitch,
            @NonNull TextInputEditText userNameInput, @NonNull ImageView userPhoto) {
        this.rootView = rootView;
        this.buttonBar = buttonBar;
        this.loadingCircle = loadingCircle;
        this.mergeProfileWithFacebook = mergeProfileWithFacebook;
        this.saveButton = saveButton;
        this.showMyPhotoContainer = showMyPhotoContainer;
        this.showMyPhotoDivider = showMyPhotoDivider;
        this.showMyPhotoSwitch = showMyPhotoSwitch;
        this.userNameInput = userNameInput;
        this.userPhoto = userPhoto;
    }

    /**
     * Narrows the ViewBinding return type to ConstraintLayout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Views are looked up in a fixed order. The first missing one ends the search, and its
     * resource name goes into a NullPointerException. A root that is not a ConstraintLayout makes
     * the final cast throw ClassCastException.
     */
    @NonNull
    public static FragmentEditProfileBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so that a missing view can be reported by name.
        int id;
        missingId: {
            // findViewById searches rootView and all its descendants, so a view nested at any
            // depth is found.
            id = R.id.button_bar;
            FrameLayout buttonBar = rootView.findViewById(R.id.button_bar);
            if (buttonBar == null) {
                break missingId;
            }

            id = R.id.editNameLayout;
            OlxTextInputLayout editNameLayout = rootView.findViewById(R.id.editNameLayout);
            if (editNameLayout == null) {
                break missingId;
            }

            id = R.id.loadingCircle;
            View loadingCircleView = rootView.findViewById(R.id.loadingCircle);
            if (loadingCircleView == null) {
                break missingId;
            }
            // LoadingCircleBinding.bind needs this view to be a RelativeLayout holding
            // progressWheel. If it is not, that call throws before the later views are checked.
            LoadingCircleBinding loadingCircle = LoadingCircleBinding.bind(loadingCircleView);

            id = R.id.mergeProfileWithFacebook;
            LinearLayout mergeProfileWithFacebook = rootView.findViewById(R.id.mergeProfileWithFacebook);
            if (mergeProfileWithFacebook == null) {
                break missingId;
            }

            // Example: if every earlier view exists but saveButton does not, id now holds
            // R.id.saveButton, the break skips the rest, and the exception names the saveButton
            // resource.
            id = R.id.saveButton;
            Button saveButton = rootView.findViewById(R.id.saveButton);
            if (saveButton == null) {
                break missingId;
            }

            id = R.id.showMyPhotoContainer;
            ConstraintLayout showMyPhotoContainer = rootView.findViewById(R.id.showMyPhotoContainer);
            if (showMyPhotoContainer == null) {
                break missingId;
            }

            id = R.id.showMyPhotoDivider;
            View showMyPhotoDivider = rootView.findViewById(R.id.showMyPhotoDivider);
            if (showMyPhotoDivider == null) {
                break missingId;
            }

            id = R.id.showMyPhotoLabel;
            TextView showMyPhotoLabel = rootView.findViewById(R.id.showMyPhotoLabel);
            if (showMyPhotoLabel == null) {
                break missingId;
            }

            id = R.id.showMyPhotoSwitch;
            Switch showMyPhotoSwitch = rootView.findViewById(R.id.showMyPhotoSwitch);
            if (showMyPhotoSwitch == null) {
                break missingId;
            }

            id = R.id.userNameInput;
            TextInputEditText userNameInput = rootView.findViewById(R.id.userNameInput);
            if (userNameInput == null) {
                break missingId;
            }

            id = R.id.userPhoto;
            ImageView userPhoto = rootView.findViewById(R.id.userPhoto);
            if (userPhoto == null) {
                break missingId;
            }

            // The root is cast only after every lookup succeeds, so a root of the wrong type that
            // also lacks a view reports the missing view by NullPointerException, not
            // ClassCastException.
            return new FragmentEditProfileBinding((ConstraintLayout) rootView, buttonBar, editNameLayout,
                    loadingCircle, mergeProfileWithFacebook, saveButton, showMyPhotoContainer,
                    showMyPhotoDivider, showMyPhotoLabel, showMyPhotoSwitch, userNameInput,
                    userPhoto);
        }
        // id still holds the last value assigned before the break, which is the missing view's id.
        String missingId = rootView.getResources().getResourceName(id);
        // A failed bind throws instead of returning null, so no caller ever holds a partly filled
        // binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
