package app.push;

import android.content.Context;
import android.widget.RemoteViews;

import com.solrarel.plush.model.PushExtras;

/**
 * Holds up to six layout resource ids, three for each text direction. An id of 0 means unset and
 * is skipped when a row is resolved.
 */
public class PushLayout {

    private String layoutName;
    private int idFirst = 0;
    private int idSecond = 0;
    private int idThird = 0;
    private int idFourth = 0;
    private int idFifth = 0;
    private int idSixth = 0;
    private boolean custom = false;

    public PushLayout(String layoutName, int idFirstSmall, int idFirstNormal, int idFirstLarge,
                      int idSecondNormal, int idSecondSmall, int idSecondLarge) {
        this(layoutName, idFirstSmall, idFirstNormal, idFirstLarge,
                idSecondNormal, idSecondSmall, idSecondLarge, false);
    }

    /**
     * The fields are filled in a different order from the parameters, and the row getters below
     * depend on this mapping, so change both together. For example, idFirst holds idFirstNormal
     * and idSecond holds idFirstSmall.
     */
    public PushLayout(String layoutName, int idFirstSmall, int idFirstNormal, int idFirstLarge,
                      int idSecondNormal, int idSecondSmall, int idSecondLarge, boolean custom) {
        this.layoutName = layoutName;
        this.idFirst = idFirstNormal;
        this.idSecond = idFirstSmall;
        this.idThird = idFirstLarge;
        this.idFourth = idSecondSmall;
        this.idFifth = idSecondNormal;
        this.idSixth = idSecondLarge;
        this.custom = custom;
    }

    /**
     * Returns the first non-zero id in argument order, or 0 when all are zero.
     */
    private int firstNonZero(int ... ids) {
        for (int id : ids) {
            if (id != 0) {
                return id;
            }
        }
        return 0;
    }

    /**
     * LTR tries small, then large, then normal. RTL tries idSecondNormal, then idSecondLarge, then
     * idSecondSmall.
     */
    public int getFirstRowId(boolean isPushRtl) {
        return isPushRtl ? firstNonZero(idFifth, idSixth, idFourth) : firstNonZero(idSecond, idThird, idFirst);
    }

    /**
     * LTR tries normal, small, large. RTL tries idSecondSmall, idSecondNormal, idSecondLarge.
     */
    public int getSecondRowId(boolean isPushRtl) {
        return isPushRtl ? firstNonZero(idFourth, idFifth, idSixth) : firstNonZero(idFirst, idSecond, idThird);
    }

    /**
     * Both directions try large first, then the other two ids of the same direction.
     */
    public int getThirdRowId(boolean isPushRtl) {
        return isPushRtl ? firstNonZero(idSixth, idFifth, idFourth) : firstNonZero(idThird, idSecond, idFirst);
    }

    public String getLayoutName() {
        return layoutName;
    }

    /**
     * Indexes 0, 1 and 2 pick the first, second and third row. Any other index yields 0.
     */
    public int getRowId(int index, boolean isPushRtl) {
        switch (index) {
            case 0:
                return getFirstRowId(isPushRtl);
            case 1:
                return getSecondRowId(isPushRtl);
            case 2:
                return getThirdRowId(isPushRtl);
            default:
                return 0;
        }
    }

    /**
     * packageId is used directly as the row index, so callers pass 0, 1 or 2.
     */
    public RemoteViews createRemoteViews(Context context, PushExtras extras, int packageId) {

        int id = getRowId(packageId, extras.isRtl());
        return new RemoteViews(context.getPackageName(), id);
    }

    public boolean isCustom() {
        return custom;
    }

}
