/*
 * Converts the network response types into the parcelable UserWallet model, with one mapToModel
 * extension per nested type, each calling the next for its children. Missing numbers become 0.0
 * and a missing postpaid flag becomes false, while null nested objects, units and detail lists
 * stay null.
 */
@file:JvmName("UserWalletKt")

package pl.velvolin.data.net.responses

/**
 * Unit string that WalletText checks to label an amount as points.
 */
const val PTS_SHORT = "pts"
fun UserWalletResponse.mapToModel() = UserWallet(
        data?.mapToModel()
)

fun UserWalletResponse.Data.mapToModel() = UserWallet.Data(
        isPostPaidUser ?: false,
        total?.mapToModel(),
        wallet?.mapToModel(),
        bonus?.mapToModel(),
        refund?.mapToModel()

)

fun UserWalletResponse.Data.Total.mapToModel() = UserWallet.Data.Total(
        value = value ?: 0.0,
        unit = unit
)

fun UserWalletResponse.Data.Wallet.mapToModel() = UserWallet.Data.Wallet(
        value = value ?: 0.0,
        unit = unit,
        details = details?. map { it.mapToModel() }

)

fun UserWalletResponse.Data.Bonus.mapToModel() = UserWallet.Data.Bonus(
        value = value ?: 0.0,
        unit = unit,
        details = details?. map { it.mapToModel() }
)

fun UserWalletResponse.Data.Refund.mapToModel() = UserWallet.Data.Refund(
        value = value ?: 0.0,
        unit = unit,
        details = details?. map { it.mapToModel() }
)

fun UserWalletResponse.Data.Detail.mapToModel() = UserWallet.Data.Detail(
        kind = kind,
        unit = unit,
        value = value ?: 0.0,
        expiration = expiration
)
