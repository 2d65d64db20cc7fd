/*
 * Data-binding class for a zone row. setZone stores the zone and marks it dirty. executeBindings
 * later reads the dirty bits, derives the label, the icon's visibility and a text appearance from
 * the zone, and applies them to the title and icon. dirtyFlags is shared between these calls and
 * guarded by the instance's lock, so a zone set while bindings run is picked up on the next pass.
 * The constructor wires the three mapped views and calls invalidateAll so the first pass always
 * runs.
 */
package com.syletia.olx.monetization.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.norravia.databinding.ViewUtilsKt;
import com.syletia.olx.monetization.MonetizationCodes;
import com.syletia.olx.monetization.MonetizationStyleIds;
import com.syletia.olx.monetization.domain.model.Zone;
import com.syletia.olx.monetization.domain.model.ZoneType;

public class ZoneBindingImpl extends ZoneItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Bit 0x1 means the zone changed and 0x2 means a full rebind; 0x4 and 0x8 are set only inside
     * executeBindings, to pick a style. Starting at -1 sets every bit, so hasPendingBindings
     * reports true even before the constructor resets it.
     */
    private long dirtyFlags = -1;

    public ZoneBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 3 is the number of views mapBindings collects. Indexes 0, 1 and 2 hold the container,
        // title and icon that the private constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs the flags, so a pending 0x1 is dropped. 0x2 alone still
            // passes the 0x3 mask in executeBindings, so everything is rebound.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only MonetizationCodes.requestCode is accepted; any other id returns false. A value that
        // is not a Zone throws ClassCastException.
        if (MonetizationCodes.requestCode == variableId) {
            setZone((Zone) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change triggers a rebind.
        return false;
    }

    @Override
    public void setZone(Zone zone) {
        this.zone = zone;
        synchronized (this) {
            // Set under the lock because executeBindings reads and clears the same field.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(MonetizationCodes.requestCode);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing happen together, so a change arriving after this point sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        Zone zone = this.zone;
        String zoneLabel = null;
        ZoneType zoneType = null;
        boolean zoneTypeEqZoneTypeUnknown = false;
        boolean zoneTypeNotEqZoneTypeUnknown = false;
        int titleTextColor = 0;
        if ((dirtyFlags & 0x3L) != 0) {
            if (zone != null) {
                zoneLabel = zone.getLabel();
                zoneType = zone.getType();
            }
            // A null zone leaves zoneType null, which counts as not UNKNOWN. In that case the icon
            // gets a false visibility flag, the label is null and the second style applies.
            zoneTypeNotEqZoneTypeUnknown = zoneType != ZoneType.UNKNOWN;
            zoneTypeEqZoneTypeUnknown = zoneType == ZoneType.UNKNOWN;

            // Known zone types use the second text appearance, unknown ones the first
            if (zoneTypeNotEqZoneTypeUnknown) {
                dirtyFlags |= 0x8L;
            } else {
                dirtyFlags |= 0x4L;
            }
        }

        // Example: after setZone with a known type, the flags are 0x1|0x8, so firstStyle is 0 and
        // secondStyle is MonetizationStyleIds.secondStyleId.
        int firstStyle = (dirtyFlags & 0x4L) != 0 ? MonetizationStyleIds.firstStyleId : 0;
        int secondStyle = (dirtyFlags & 0x8L) != 0 ? MonetizationStyleIds.secondStyleId : 0;

        if ((dirtyFlags & 0x3L) != 0) {
            if (zoneTypeNotEqZoneTypeUnknown) {
                // titleTextColor holds a style id, which setTextAppearance applies below.
                titleTextColor = secondStyle;
            } else {
                titleTextColor = firstStyle;
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // The icon's visibility follows whether the type is UNKNOWN, through
            // ViewUtilsKt.setVisibleWhen.
            ViewUtilsKt.setVisibleWhen(this.icon, zoneTypeEqZoneTypeUnknown);
            TextViewBindingAdapter.setText(this.title, zoneLabel);

            // setTextAppearance(int) exists only from API 23, so on older devices the title keeps
            // its existing appearance.
            if (getBuildSdkInt() >= 23) {
                this.title.setTextAppearance(titleTextColor);
            }
        }
    }

    private ZoneBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
        );
        // Clearing the tags removes the layout markers that mapBindings used to find these views.
        this.icon.setTag(null);
        this.container.setTag(null);
        this.title.setTag(null);

        // setRootTag ties this binding to the top view, and invalidateAll then schedules the first
        // full bind.
        setRootTag(root);
        invalidateAll();
    }
}
