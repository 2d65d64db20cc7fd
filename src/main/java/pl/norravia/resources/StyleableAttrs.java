/*
 * Holds int arrays of attribute ids for styled-attribute lookups. Each literal array lists its ids
 * in ascending order; DeliveryButton is read from R.styleable instead of being spelled out.
 */
package pl.norravia.resources;

public final class StyleableAttrs {
    /**
     * A lookup result is indexed by position in the array, so reordering entries changes which
     * index each attribute is read from. These literals stay fixed when resources are renumbered;
     * DeliveryButton does not.
     */
    public static final int[] attrsGroupA = new int[]{2130969604};
    public static final int[] attrsGroupB = new int[]{16842948, 16842964, 2130968742, 2130969045, 2130969397, 2130969398, 2130969490, 2130969519, 2130969520, 2130969521, 2130969522,};
    public static final int[] attrsGroupC = new int[]{2130968576, 2130968577, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968587,};
    public static final int[] attrsGroupD = new int[]{2130969647};
    public static final int[] attrsGroupE = new int[]{2130969245, 2130969246};
    public static final int[] attrsGroupF = new int[]{2130968583, 2130968584, 2130968585, 2130968586, 2130968588, 2130968589,};
    public static final int[] attrsGroupG = new int[]{16842970, 16843039, 16843296, 16843364, 2130968783, 2130968842, 2130968916, 2130969048, 2130969078, 2130969138, 2130969394, 2130969395, 2130969423, 2130969424, 2130969525, 2130969534, 2130969689,};
    public static final int[] attrsGroupH = new int[]{16842964, 2130968999, 2130969000, 2130969001, 2130969440};
    public static final int[] attrsGroupI = new int[]{2130969692, 2130969693, 2130969694, 2130969695};
    /** Attributes of DeliveryButton: its title. */
    public static final int[] DeliveryButton = com.sirmamobile.prodavalnik.R.styleable.DeliveryButton;
}
