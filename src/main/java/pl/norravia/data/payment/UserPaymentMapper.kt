/*
 * Converts nullable payment responses into the model types, replacing missing fields with defaults
 * such as 0, an empty string or Date(0); toUserPayments maps each list entry through
 * toUserPayment, which in turn maps any ad through toUserPaymentAd.
 */
package pl.norravia.data.payment

import java.util.Date
import pl.norravia.android.util.DateUtils2
import pl.velvolin.data.openapi.UserPayment
import pl.velvolin.data.openapi.UserPaymentAd
import pl.velvolin.data.openapi.UserPayments

fun UserPaymentsResponse.toUserPayments(): UserPayments = UserPayments(
    data = ArrayList(data?.map(UserPaymentResponse::toUserPayment) ?: emptyList()),
    metadata = UserPayments.Metadata(
        totalElements = metadata?.totalElements ?: 0,
    ),
    links = links?.next?.href?.let { next ->
        UserPayments.Links(UserPayments.Links.Next(next))
    } ?: UserPayments.Links()
)

fun UserPaymentResponse.toUserPayment(): UserPayment = UserPayment(
    id = id ?: 0,
    items = amounts?.map { amount ->
        UserPayment.Item(
            value = amount.value ?: 0.0,
            unit = amount.unit ?: "",
        )
    },
    value = value,
    title = title ?: "",
    date = date?.let(DateUtils2::parseIso8601) ?: Date(0),
    validTo = validTo?.let(DateUtils2::parseIso8601),
    provider = provider,
    ad = ad?.toUserPaymentAd()
)

fun UserPaymentAdResponse.toUserPaymentAd() = UserPaymentAd(
    title = title ?: "",
    id = id ?: ""
)
