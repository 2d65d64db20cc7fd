/*
 * Declares three public int constants whose names mark small, medium and large icons.
 */
package app.drawables;

public final class DrawableIds {
    public static final int iconSmall = 2131165695;
    public static final int iconMedium = 2131165696;
    public static final int iconLarge = 2131165697;


}
