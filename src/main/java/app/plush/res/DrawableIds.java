/*
 * Holds one compile-time int resource id, inlined into code referencing it.
 */
package app.plush.res;

public final class DrawableIds {
    public static final int drawableId = 2131231183;
}
