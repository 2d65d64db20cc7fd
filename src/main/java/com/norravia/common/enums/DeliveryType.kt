package com.norravia.common.enums

/**
 * The delivery service the current country and language version offer; None where there is none.
 */
enum class DeliveryType {
    None,
    Poland,
    Ukraine,
    Bulgaria,
    Portugal,
    Romania
}
