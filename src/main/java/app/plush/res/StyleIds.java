/*
 * Holds one compile-time int resource id, inlined into code referencing it.
 */
package app.plush.res;

public final class StyleIds {
    public static final int notificationCount = 2131820555;
}
