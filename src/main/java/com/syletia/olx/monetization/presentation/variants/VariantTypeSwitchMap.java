/*
 * Builds two arrays indexed by VariantType ordinal with the same contents: BUSINESS maps to 1 and
 * PREMIUM to 2, while MEGA and any other constant stay 0. For example, reading either array at
 * BUSINESS.ordinal() gives 1. Both are sized from VariantType.values().length, and the second
 * array is created only after the first has been filled.
 */
package com.syletia.olx.monetization.presentation.variants;

import com.syletia.olx.monetization.data.model.VariantType;

/**
 * A map of {@link VariantType} ordinals to their {@code switch} mapping positions.
 */
public final class VariantTypeSwitchMap {
  public static final int[] $SwitchMap$com$syletia$olx$monetization$data$model$VariantType = new int[VariantType.values().length];
  public static final int[] $SwitchMap$com$syletia$olx$monetization$data$model$VariantType$;

  static {
    VariantType business = VariantType.BUSINESS;
    $SwitchMap$com$syletia$olx$monetization$data$model$VariantType[business.ordinal()] = 1;
    VariantType premium = VariantType.PREMIUM;
    $SwitchMap$com$syletia$olx$monetization$data$model$VariantType[premium.ordinal()] = 2;
    $SwitchMap$com$syletia$olx$monetization$data$model$VariantType$ = new int[VariantType.values().length];
    $SwitchMap$com$syletia$olx$monetization$data$model$VariantType$[business.ordinal()] = 1;
    $SwitchMap$com$syletia$olx$monetization$data$model$VariantType$[premium.ordinal()] = 2;
  }
}
