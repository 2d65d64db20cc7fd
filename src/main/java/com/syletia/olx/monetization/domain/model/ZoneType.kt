/*
 * Kinds of zone; Zone parcels store them by name and read them back with valueOf.
 */
package com.syletia.olx.monetization.domain.model

enum class ZoneType {
    WHOLE_COUNTRY,
    WHOLE_REGION,
    UNKNOWN;

    companion object
}
