/*
 * Uses the ContentProvider lifecycle only to add sellerReputationModule to Koin when the provider
 * is created. Every data method, query, insert, update, delete and getType, throws
 * NotImplementedError, so any caller using the provider's URIs for data gets that error.
 */
package com.norravia.sellerreputation

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import org.koin.core.context.loadKoinModules

class SellerReputationContentProvider : ContentProvider() {

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int =
        throw NotImplementedError()

    override fun getType(uri: Uri): String? =
        throw NotImplementedError()

    override fun insert(uri: Uri, values: ContentValues?): Uri? =
        throw NotImplementedError()

    /**
     * Android creates content providers before Application.onCreate runs, so the module is
     * registered early at process start. Returning true reports that the provider loaded.
     */
    override fun onCreate(): Boolean {
        loadKoinModules(sellerReputationModule)
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? = throw NotImplementedError()

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int = throw NotImplementedError()
}
