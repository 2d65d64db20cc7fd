/*
 * Launches this app's transaction list screen for the chosen list type and returns nothing.
 * createIntent and parseResult forward to buildIntent and readResult, so the intent can also be
 * built without the activity result API.
 */
package com.norravia.delivery.contract

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

object TransactionListContract : ActivityResultContract<TransactionListContract.Type, Nothing?>() {
    enum class Type {
        PURCHASES,
        SALES
    }

    override fun createIntent(context: Context, input: Type): Intent = buildIntent(context, input)
    override fun parseResult(resultCode: Int, intent: Intent?) = readResult(resultCode, intent)

    /**
     * The intent is limited to the caller's own package, and the enum value travels as a
     * Serializable extra under "list_type".
     */
    fun buildIntent(context: Context, type: Type) = Intent("com.norravia.delivery.TransactionList")
        .setPackage(context.packageName)
        .putExtra("list_type", type)

    /**
     * This contract carries no result, so reading one always gives null.
     */
    fun readResult(i: Int, intent: Intent?): Nothing? = null
}
