/*
 * Signals that deep-link response data could not be deserialized, optionally wrapping the cause.
 */
package pl.velvolin.data.deeplinking

class DeepLinkingDeserializeException : Exception {
    constructor() : super()
    constructor(throwable: Throwable) : super(throwable)
}
