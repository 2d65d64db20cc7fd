package pl.velvolin.data.delivery

/**
 * One page of the user's deliveries; nextPageUrl is null on the last page.
 */
class MyDeliveries(
    private val deliveries: List<Delivery>,
    private val nextPageUrl: String?,
    private val total: Int
) {
    fun getDeliveries(): List<Delivery> = deliveries

    fun getNextPageUrl(): String? = nextPageUrl

    fun getTotal(): Int = total
}
