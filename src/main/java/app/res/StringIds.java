package app.res;

import com.sirmamobile.prodavalnik.R;

/**
 * Texts of the shared UI views.
 */
public final class StringIds {
    public static final int favouriteTooltipText = R.string.ad_favourite_tooltip_text;

    private StringIds() {
    }
}
