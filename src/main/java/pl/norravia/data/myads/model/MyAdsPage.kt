package pl.norravia.data.myads.model

/**
 * One page of the user's ads; [nextUrl] is null on the last page.
 */
class MyAdsPage(
    val ads: List<MyAdModel>,
    val nextUrl: String?,
    val totalCount: Int,
)
