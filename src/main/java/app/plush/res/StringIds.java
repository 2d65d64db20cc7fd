/*
 * Holds one compile-time int resource id, inlined into code referencing it.
 */
package app.plush.res;

public final class StringIds {
    public static final int conversationTitle = 2131953865;
}
