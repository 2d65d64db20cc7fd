package pl.velvolin.app.statistics.viewmodel

/**
 * NONE until loadData runs, then LOADING, then LOADED or ERROR.
 */
enum class UiState {
    NONE,
    LOADING,
    ERROR,
    LOADED
}
