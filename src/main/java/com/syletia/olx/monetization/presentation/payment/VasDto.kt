/*
 * Input to VasAdapter.submitData: the ad name, bundle options and VAS rows.
 */
package com.syletia.olx.monetization.presentation.payment

import com.syletia.olx.monetization.domain.model.Vases.VasOption

data class VasDto(
    val adName: String,
    val bundles: List<VasOption.Bundle>,
    val vases: List<VasOptions>
)
