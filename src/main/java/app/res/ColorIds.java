/*
 * Aliases four palette colours under role names, so a shared view asks for dayBackground or
 * stepProgress rather than for a palette entry.
 */
package app.res;

import com.sirmamobile.prodavalnik.R;

/**
 * Colours of the shared UI views.
 */
public final class ColorIds {
    public static final int dayBackground = R.color.olx_white;
    public static final int nightBackground = R.color.olx_charcoal;
    public static final int stepTrack = R.color.olx_grey4;
    public static final int stepProgress = R.color.olx_teal_primary;

    private ColorIds() {
    }
}
