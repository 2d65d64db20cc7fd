/*
 * Wraps a layout whose root is a RelativeLayout containing a progress wheel. bind checks that the
 * wheel exists before it builds the binding, and getRoot hands back the root layout.
 */
package pl.norravia.cee.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.norravia.ui.view.OlxIndefiniteProgressBar;
import com.sirmamobile.prodavalnik.R;

public final class LoadingCircleBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout root;

    private LoadingCircleBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout root,
            @NonNull OlxIndefiniteProgressBar progressWheel) {
        this.rootView = rootView;
        this.root = root;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static LoadingCircleBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException if the given root is not a RelativeLayout.
        RelativeLayout root = (RelativeLayout) rootView;
        OlxIndefiniteProgressBar progressWheel = (OlxIndefiniteProgressBar) rootView.findViewById(R.id.progressWheel);
        // If the wheel is missing, bind fails at once with a NullPointerException whose message
        // contains the resource name of the missing id.
        if (progressWheel == null) {
            String missingId = rootView.getResources().getResourceName(R.id.progressWheel);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The same view is passed for both parameters, so rootView and root point to one object.
        return new LoadingCircleBinding(root, root, progressWheel);
    }
}
