package com.syletia.olx.monetization.presentation.payment

import com.syletia.olx.monetization.domain.model.Vases.VasOption.VasFeature

/**
 * The adapter checks every entry in options for selection, not only current.
 */
data class VasOptions( val options: List<VasFeature>,var current:VasFeature) {
    /**
     * Makes option the one shown and reported for this row.
     */
    fun select(option: VasFeature) {
        current = option
    }
}
