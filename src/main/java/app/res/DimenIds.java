package app.res;

import com.sirmamobile.prodavalnik.R;

/**
 * Dimensions of the shared UI views.
 */
public final class DimenIds {
    public static final int stepViewSize = R.dimen.step_view_size;

    private DimenIds() {
    }
}
