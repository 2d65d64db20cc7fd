package pl.velvolin.data.openapi.safedeal

/**
 * Detailed statuses of a delivery transaction, as the delivery API writes them in statusDetails.
 */
object StatusDetails {
    const val MONEY_BLOCKED = "MONEY_BLOCKED"
    const val ACCEPTED = "ACCEPTED"
}
