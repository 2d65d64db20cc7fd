/*
 * Payment providers, including an UNKNOWN constant; the empty companion permits companion
 * extensions.
 */
package com.syletia.olx.monetization.domain.model

enum class Provider {
    QIWI,
    EASYPAY,
    MULTIBANCO,
    MB_WAY,
    PAYSHOP,
    PAYNET,
    UNKNOWN,
    ;

    companion object
}
