/*
 * Holds a fixed set of error code strings for seller feedback.
 */
package com.norravia.common.misc.sellerreputation.feedback

object FeedbackErrorCodes {
    val errorCodes = arrayOf("SRT-297", "SRT-321", "SRT-461", "SRT-625", "SRT-637", "SRT-649", "SRT-661")
}
