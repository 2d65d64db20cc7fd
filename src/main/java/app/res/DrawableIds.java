/*
 * Aliases three drawables under role names; the two FAVORITE constants give the icons for the
 * active and inactive state of the favourite control.
 */
package app.res;

import com.sirmamobile.prodavalnik.R;

/**
 * Drawables of the shared UI views.
 */
public final class DrawableIds {
    public static final int FAVORITE_ACTIVE = R.drawable.olx_ic_like_filled;
    public static final int FAVORITE_INACTIVE = R.drawable.olx_ic_like_thick;
    public static final int SEGMENTED_BACKGROUND = R.drawable.olx_segmented_background;

    private DrawableIds() {
    }
}
