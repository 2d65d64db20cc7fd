/*
 * Fills an array indexed by VariantType ordinal: BUSINESS maps to 1, PREMIUM to 2 and MEGA to 3,
 * while any other constant keeps the default 0. For example, reading the entry at
 * PREMIUM.ordinal() gives 2.
 */
package com.syletia.olx.monetization.presentation.variants;

import com.syletia.olx.monetization.data.model.VariantType;

/**
 * A map of {@link VariantType} ordinals to their {@code switch} mapping positions.
 */
public final class VariantTypeOrdinalMap {
  public static final int[] $SwitchMap$com$syletia$olx$monetization$data$model$VariantType = new int[VariantType.values().length];

  static {
    $SwitchMap$com$syletia$olx$monetization$data$model$VariantType[VariantType.BUSINESS.ordinal()] = 1;
    $SwitchMap$com$syletia$olx$monetization$data$model$VariantType[VariantType.PREMIUM.ordinal()] = 2;
    $SwitchMap$com$syletia$olx$monetization$data$model$VariantType[VariantType.MEGA.ordinal()] = 3;
  }
}
