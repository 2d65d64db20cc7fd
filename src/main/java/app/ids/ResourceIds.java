/*
 * Declares three public int constants named as primary, secondary and tertiary ids.
 */
package app.ids;

public final class ResourceIds {

    public static final int idPrimary = 2131689472;
    public static final int idSecondary = 2131689474;
    public static final int idTertiary = 2131689475;
}
