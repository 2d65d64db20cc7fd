package pl.velvolin.domain

/**
 *  A sealed class encapsulating the states of loaded data.
 */
sealed class DataState<out T: Any> {

    /**
     * Represents a finished load.
     *
     * @param result The result of the load.
     */
    class Data<T: Any>(val result: Result<T>) : DataState<T>()

    /**
     * Represents the loading state.
     */
    class Loading : DataState<Nothing>()
}
