/*
 * Content provider used only for its startup hook. When the system creates it, onCreate builds an
 * FcmComponent from the provider's context and registers it with the Plush singleton. The query,
 * insert, update, delete and type methods serve no data and return null or zero.
 */
package com.solrarel.plush.fcm.providers;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import app.plush.Plush;
import app.plush.component.Component;
import app.plush.core.fcm.FcmComponent;

public class PlushFCMInitProvider extends ContentProvider {

    /**
     * This method and getController can be overridden, so a subclass can supply a different
     * component or controller.
     */
    protected Component createStorage() {
        return new FcmComponent(getContext());
    }

    protected Plush getController() {
        return Plush.getInstance();
    }

    @Override
    public boolean onCreate() {
        Component fcmComponent = createStorage();
        getController().addComponent(fcmComponent);
        return true;
    }

    @Override
    public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] selectionArgs, final String sortOrder) {
        return null;
    }

    @Override
    public String getType(final Uri uri) {
        return null;
    }

    @Override
    public Uri insert(final Uri uri, final ContentValues values) {
        return null;
    }

    @Override
    public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(final Uri uri, final ContentValues values, final String selection, final String[] selectionArgs) {
        return 0;
    }
}
