/*
 * Three plain enum constants for bundle type: MINI, MIDI and MAXI.
 */
package com.syletia.olx.monetization.data.model

enum class BundleType {
    MINI, MIDI, MAXI
}
