package pl.norravia.base.data

/**
 * A bodiless answer for a request that succeeded.
 */
class ValidResponse : EmptyResponse()
