/*
 * Shared status strings that ResponseStatus.fromName compares against, ignoring case.
 */
package pl.velvolin.data.net.responses

interface ResponseStatusConsts {
    companion object {
        const val STATUS_SUCCESS = "success"
        const val STATUS_SUCCESS_2 = "ok"
        const val STATUS_ERROR = "error"
    }
}
