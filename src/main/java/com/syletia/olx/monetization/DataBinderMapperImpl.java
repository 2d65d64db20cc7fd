/*
 * Resolves data-binding classes for this module's layouts. layoutIdMap turns a layout resource id
 * into a local index, and getDataBinder then checks the root view's tag before building
 * ZoneBindingImpl. collectDependencies lists three mappers from other modules for the binding
 * runtime to consult as well. The two inner tables serve getLayoutId (tag to layout id) and
 * convertBrIdToString (variable id to name).
 */
package com.syletia.olx.monetization;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.syletia.olx.monetization.binding.ZoneBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {
    /**
     * SparseIntArray.get returns 0 for an unmapped id, and both getDataBinder overloads treat 0 as
     * not handled here and return null.
     */
    private static final SparseIntArray layoutIdMap = new SparseIntArray(1);

    // maps layout resource ids to local binding indices
    static {
        layoutIdMap.put(LayoutIds.zoneItem, 1);
    }


    @Override
    public List<androidx.databinding.DataBinderMapper> collectDependencies() {
        ArrayList<androidx.databinding.DataBinderMapper> result = new ArrayList<androidx.databinding.DataBinderMapper>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.norravia.common.DataBinderMapperImpl());
        result.add(new com.norravia.databinding.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent bindingComponent, View view, int layoutId) {
        int localizedLayoutId = layoutIdMap.get(layoutId);
        if (localizedLayoutId > 0) {
            // A mapped layout requires a tagged root view; a missing tag throws rather than
            // returning null.
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case 1:
                    // Only this exact tag is accepted; any other tag on a zone_item view throws
                    // IllegalArgumentException.
                    if ("layout/zone_item_0".equals(tag)) {
                        return new ZoneBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for zone_item is invalid. Received: " + tag);
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup, so views[0] below is never out of
        // bounds.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIdMap.get(layoutId);
        // For a mapped layout the first view's tag must be present, or a RuntimeException is
        // thrown.
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // For example "layout/zone_item_0" returns LayoutIds.zoneItem, while any other tag gives
        // 0.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Ids other than 0 and MonetizationCodes.requestCode (0x5c, that is 92) are absent and
        // return null.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    private static class InnerBrLookup {
        /**
         * Index 0 holds "_all", and the zone variable's id comes from
         * MonetizationCodes.requestCode, so the two tables must agree on that value.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(2);

        static {
            sKeys.put(0, "_all");
            sKeys.put(MonetizationCodes.requestCode, "zone");
        }
    }

    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

        static {
            sKeys.put("layout/zone_item_0", LayoutIds.zoneItem);
        }
    }
}
