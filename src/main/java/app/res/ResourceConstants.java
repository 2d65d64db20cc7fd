/*
 * Compile-time resource ids: two font references taken from the generated R class and two fixed
 * numeric ids.
 */
package app.res;

import com.sirmamobile.prodavalnik.R;

public final class ResourceConstants {
    public static final int FONT_REGULAR = R.font.olx_regular;
    public static final int FONT_MEDIUM = R.font.olx_medium;

    public static final int idOne = 2131296258;

    public static final int idTwo = 2131296259;
}
