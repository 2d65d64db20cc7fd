/*
 * Orders rating buckets by ascending minScore; compareValues puts buckets with a null minScore
 * first.
 */
package com.norravia.sellerreputation.ratings.ui

import com.norravia.common.misc.sellerreputation.ratings.RatingBucket

class RatingBucketComparator : Comparator<RatingBucket> {
    override fun compare(a: RatingBucket, b: RatingBucket): Int {
        return compareValues(a.minScore, b.minScore)
    }
}
