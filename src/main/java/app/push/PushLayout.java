/*
 * Holds up to six layout resource ids for one push type, three for left-to-right and three for
 * right-to-left text, and picks one to inflate a RemoteViews. createRemoteViews passes its index
 * to getRowId, which maps 0, 1 and 2 to the first, second and third row lookups. Each lookup walks
 * a fixed preference order and takes the first id that is not zero, so a layout with some sizes
 * left unset still resolves to an id. The custom flag is only stored and reported.
 */
package app.push;

import android.content.Context;
import android.widget.RemoteViews;

import com.solrarel.plush.model.PushExtras;

public class PushLayout {

    private String layoutName;
    /**
     * An id of 0 marks an empty slot, which firstNonZero skips.
     */
    private int normalId = 0;
    private int smallId = 0;
    private int largeId = 0;
    private int normalRtlId = 0;
    private int smallRtlId = 0;
    private int largeRtlId = 0;
    private boolean custom = false;

    public PushLayout(String layoutName, int smallId, int normalId, int largeId,
                      int smallRtlId, int normalRtlId, int largeRtlId) {
        this(layoutName, smallId, normalId, largeId,
                smallRtlId, normalRtlId, largeRtlId, false);
    }

    /**
     * The ids come in the order small, normal, large, first for left-to-right and then for
     * right-to-left text.
     */
    public PushLayout(String layoutName, int smallId, int normalId, int largeId,
                      int smallRtlId, int normalRtlId, int largeRtlId, boolean custom) {
        this.layoutName = layoutName;
        this.normalId = normalId;
        this.smallId = smallId;
        this.largeId = largeId;
        this.normalRtlId = normalRtlId;
        this.smallRtlId = smallRtlId;
        this.largeRtlId = largeRtlId;
        this.custom = custom;
    }

    /**
     * Scans the ids in the order given and returns the first that is not 0, or 0 when every id is
     * 0; for example firstNonZero(0, 7, 5) gives 7.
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
     * LTR tries small, then large, then normal. RTL tries smallRtlId, then largeRtlId, then
     * normalRtlId.
     */
    public int getFirstRowId(boolean isPushRtl) {
        return isPushRtl ? firstNonZero(smallRtlId, largeRtlId, normalRtlId) : firstNonZero(smallId, largeId, normalId);
    }

    /**
     * LTR tries normal, small, large. RTL tries normalRtlId, smallRtlId, largeRtlId.
     */
    public int getSecondRowId(boolean isPushRtl) {
        return isPushRtl ? firstNonZero(normalRtlId, smallRtlId, largeRtlId) : firstNonZero(normalId, smallId, largeId);
    }

    /**
     * Prefers large, then small, then normal; with large 0, small 4 and normal 9 the result is 4.
     */
    public int getThirdRowId(boolean isPushRtl) {
        return isPushRtl ? firstNonZero(largeRtlId, smallRtlId, normalRtlId) : firstNonZero(largeId, smallId, normalId);
    }

    public String getLayoutName() {
        return layoutName;
    }

    /**
     * Any index other than 0, 1 or 2 returns 0 without a lookup.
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
     * The index picks the row and extras.isRtl() picks the id set; the layout is inflated from the
     * app's own package.
     */
    public RemoteViews createRemoteViews(Context context, PushExtras extras, int packageId) {

        int id = getRowId(packageId, extras.isRtl());
        return new RemoteViews(context.getPackageName(), id);
    }

    public boolean isCustom() {
        return custom;
    }

}
