/*
 * Fills an array sized to FeatureType.values(), so every constant's ordinal has a slot. The five
 * listed types get case numbers 1 to 5, and any other constant keeps the default 0. The numbers
 * are assigned by constant name when the class loads, so reordering the enum changes which slots
 * are filled but not which numbers they hold.
 */
package com.syletia.olx.monetization.presentation.features.carousel;

import com.syletia.olx.monetization.data.model.FeatureType;

// Ordinal lookup table for switches over FeatureType.
public final class FeatureTypeMap {
    public static final int[] $SwitchMap$com$syletia$olx$monetization$data$model$FeatureType = new int[FeatureType.values().length];

    static {
        $SwitchMap$com$syletia$olx$monetization$data$model$FeatureType[FeatureType.CUSTOMIZED_AD_PAGE.ordinal()] = 1;
        $SwitchMap$com$syletia$olx$monetization$data$model$FeatureType[FeatureType.PROFESSIONAL_BUSINESS_PAGE.ordinal()] = 2;
        $SwitchMap$com$syletia$olx$monetization$data$model$FeatureType[FeatureType.BUSINESS_PAGE.ordinal()] = 3;
        $SwitchMap$com$syletia$olx$monetization$data$model$FeatureType[FeatureType.BONUS_POINTS.ordinal()] = 4;
        $SwitchMap$com$syletia$olx$monetization$data$model$FeatureType[FeatureType.REFRESH_AD.ordinal()] = 5;
    }
}
