/*
 * Attribute arrays in the shape Context.obtainStyledAttributes takes, each with index constants
 * that give the position of one attribute in the returned TypedArray. The aliases at the end pair
 * an array with its positions under a view-specific name, so calling code reads attrSet9 as
 * TextAppearance and slot 12 as TextAppearance_fontFamily. Each array and its index constants must
 * change together. Inserting or reordering one entry shifts every later position, and a stale
 * index then reads a different attribute with no error.
 */
package app.res;

// Each attrSetNIndexK is the position of an attribute inside the attrSetN array
public final class StyleableIds {
    public static final int attrSet5Index1 = 1;

    public static final int attrSet6Index0 = 0;

    public static final int attrSet6Index1 = 1;

    public static final int attrSet6Index2 = 2;

    public static final int attrSet7Index0 = 0;

    public static final int attrSet8Index0 = 0;

    public static final int attrSet8Index1 = 1;

    public static final int attrSet8Index2 = 2;

    public static final int attrSet8Index3 = 3;

    public static final int attrSet8Index4 = 4;

    public static final int attrSet8Index5 = 5;

    public static final int attrSet8Index6 = 6;

    public static final int attrSet8Index7 = 7;

    public static final int attrSet8Index8 = 8;

    public static final int attrSet9Index0 = 0;

    public static final int attrSet9Index3 = 3;

    /**
     * Valid only because attrSet9 has 16 entries. Index 12 is the thirteenth.
     */
    public static final int attrSet9Index12 = 12;

    /**
     * attrSet10 has 17 entries, so 12 is in range. No alias below uses it.
     */
    public static final int attrSet10Index12 = 12;

    public static final int attrSet1Index0 = 0;

    public static final int attrSet1Index1 = 1;

    public static final int attrSet1Index2 = 2;

    public static final int attrSet1Index3 = 3;

    public static final int attrSet1Index4 = 4;

    public static final int attrSet1Index5 = 5;

    public static final int attrSet1Index6 = 6;

    public static final int attrSet1Index7 = 7;

    public static final int attrSet2Index0 = 0;

    public static final int attrSet2Index4 = 4;

    public static final int attrSet2Index5 = 5;

    public static final int attrSet2Index6 = 6;

    public static final int attrSet3Index0 = 0;

    public static final int attrSet4Index0 = 0;

    public static final int attrSet4Index1 = 1;

    public static final int attrSet4Index2 = 2;

    public static final int attrSet4Index3 = 3;

    public static final int attrSet4Index4 = 4;

    public static final int attrSet4Index5 = 5;

    public static final int attrSet4Index6 = 6;

    public static final int attrSet5Index0 = 0;

    /**
     * Eight entries, matching attrSet1Index0 through attrSet1Index7.
     */
    public static final int[] attrSet1 = new int[]{16843087, 2130968793, 2130968794, 2130968795, 2130968867, 2130968979, 2130968980, 2130969094};

    /**
     * Seven entries. Only positions 0, 4, 5 and 6 have constants, and the LabeledSeekBar aliases
     * use those.
     */
    public static final int[] attrSet2 = new int[]{16842766, 16843062, 16843063, 16844089, 2130968892, 2130968893, 2130969291};

    public static final int[] attrSet3 = new int[]{2130968648};

    public static final int[] attrSet4 = new int[]{2130968906, 2130968926, 2130969079, 2130969499, 2130969514, 2130969572, 2130969668};

    public static final int[] attrSet5 = new int[]{2130969390, 2130969392};

    public static final int[] attrSet6 = new int[]{2130969387, 2130969391, 2130969428};

    public static final int[] attrSet7 = new int[]{2130968876};

    /**
     * Nine entries, one for each of attrSet8Index0 through attrSet8Index8.
     */
    public static final int[] attrSet8 = new int[]{16843087, 16843088, 16843666, 16843990, 2130968664, 2130968777, 2130969007, 2130969421,
            2130969599};

    public static final int[] attrSet9 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
            16843108, 16843692, 16844165, 2130969033, 2130969041, 2130969573, 2130969603};

    /**
     * Seventeen entries. Only position 12 is named above.
     */
    public static final int[] attrSet10 = new int[]{2130968633, 2130968635, 2130968804, 2130968805, 2130968806, 2130968811, 2130968824, 2130968843,
            2130969131, 2130969323, 2130969324, 2130969325, 2130969326, 2130969427, 2130969429, 2130969430,
            2130969437};

    // The arrays above under the names of the views that read them.
    public static final int[] TextAppearance = attrSet9;
    public static final int TextAppearance_textSize = attrSet9Index0;
    public static final int TextAppearance_textColor = attrSet9Index3;
    public static final int TextAppearance_fontFamily = attrSet9Index12;

    public static final int[] OlxRoundedCornerImageView = attrSet7;
    /**
     * Single-entry array, so index 0 is its only valid position.
     */
    public static final int CornerRadius = attrSet7Index0;

    public static final int[] LabeledSeekBar = attrSet2;
    public static final int LabeledSeekBar_enabled = attrSet2Index0;
    public static final int LabeledSeekBar_labelTextAppearance = attrSet2Index4;
    public static final int LabeledSeekBar_popupPadding = attrSet2Index5;
    public static final int LabeledSeekBar_popupTextAppearance = attrSet2Index6;

    public static final int[] OlxSearchBar = attrSet8;
    /**
     * All nine search-bar positions map one-to-one onto attrSet8, in declaration order.
     */
    public static final int Text = attrSet8Index0;
    public static final int Hint = attrSet8Index1;
    public static final int StartDrawable = attrSet8Index2;
    public static final int StartDrawableTint = attrSet8Index3;
    public static final int BackButtonEnabled = attrSet8Index4;
    public static final int ClearButtonEnabled = attrSet8Index5;
    public static final int FavoriteButtonEnabled = attrSet8Index6;
    public static final int SearchButtonEnabled = attrSet8Index7;
    public static final int TextEditable = attrSet8Index8;
}
