/*
 * Two packet types; the empty companion lets extension functions be declared on
 * PacketType.Companion.
 */
package com.syletia.olx.monetization.data.model

enum class PacketType {
    BASE, MEGA;

    companion object
}
