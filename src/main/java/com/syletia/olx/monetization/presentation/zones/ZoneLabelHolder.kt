/*
 * Lets an implementer receive a function mapping one string to another.
 */
package com.syletia.olx.monetization.presentation.zones

interface ZoneLabelHolder {
    fun setLabelProvider(provider: (String) -> String)
}
