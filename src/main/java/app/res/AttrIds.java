package app.res;

import com.sirmamobile.prodavalnik.R;

/**
 * Theme attributes of the shared UI views.
 */
public final class AttrIds {
    public static final int DEFAULT_STYLE = android.R.attr.editTextStyle;
    public static final int labeledSeekBarStyle = R.attr.labeledSeekBarStyle;

    private AttrIds() {
    }
}
