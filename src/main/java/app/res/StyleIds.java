/*
 * Aliases three style resources under role names: a theme overlay, plus the default styles named
 * for the step view and the labeled seek bar.
 */
package app.res;

import com.sirmamobile.prodavalnik.R;

/**
 * Styles of the shared UI views.
 */
public final class StyleIds {
    public static final int themeOverlay = R.style.ThemeOverlay_Norravia;
    public static final int stepViewDefault = R.style.Widget_Norravia_StepView;
    public static final int labeledSeekBarDefault = R.style.Widget_Norravia_LabeledSeekBar;

    private StyleIds() {
    }
}
