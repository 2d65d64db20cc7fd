package pl.velvolin.features.safedeal.domain.state

/**
 * Progress of loading a transaction for a screen.
 */
enum class TransactionState {
    Loading,
    Success,
    Error
}
