/*
 * Holds two fixed arrays of seven id strings each, one for variant A and one for variant B.
 */
package pl.velvolin.sellerreputation.ratings

object RatingExperiments {

    val variantBIds = arrayOf("SRT-476","SRT-483","SRT-517","SRT-629","SRT-641","SRT-653","SRT-665")

    val variantAIds = arrayOf("SRT-473","SRT-481","SRT-516","SRT-631","SRT-643","SRT-655","SRT-667")

}
