/*
 * Builds the SQLite storage behind ChatSellingDb. createOpenHelper wraps a RoomOpenHelper delegate
 * that creates, drops, validates and opens the ChatListItem table. createInvalidationTracker names
 * that table for change tracking, and sellingChatDao hands out one lazily built DAO bound to this
 * instance. onOpen stores the database in mDatabase and starts the tracker before user callbacks
 * run, so a callback that queries sees a ready database. The DDL in createAllTables, the expected
 * columns in onValidateSchema, the version 3 and the identity hash strings must change together,
 * or opening an existing file fails validation.
 */
package com.syletia.chat.database;

import android.database.sqlite.SQLiteDatabase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;


import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room database with one table, ChatListItem, at schema version 3. Every statement has two paths:
 * a framework SQLiteDatabase goes through SQLiteInstrumentation, and any other db object gets execSQL.
 */
@Instrumented
public final class ChatSellingDb_Impl
extends ChatSellingDb {
    /**
     * Set on the first call to sellingChatDao. It is volatile so the unlocked null check there
     * sees a fully published instance built on another thread.
     */
    private volatile ChatSellingConversationsDao chatListDao;

    @Override
    public void clearAllTables() {
        // Fails fast on the main thread, because the deletes, the checkpoint and VACUUM below
        // block on disk I/O.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // The delete runs inside a transaction. The return below still runs the finally block,
            // which ends the transaction whether or not setTransactionSuccessful was reached, so a
            // failed delete rolls back.
            super.beginTransaction();
            // Statements on a framework SQLiteDatabase go through the New Relic instrumentation
            if (!((Object) db instanceof SQLiteDatabase)) {
                db.execSQL("DELETE FROM `ChatListItem`");
            } else {
                SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "DELETE FROM `ChatListItem`");
            }
            super.setTransactionSuccessful();
            return;
        }
        finally {
            super.endTransaction();
            // Runs after endTransaction so the checkpoint copies the committed WAL pages back into
            // the main file. The cursor is closed at once because only the side effect is wanted.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM runs only when db.inTransaction() is false. It is skipped otherwise.
            if (!db.inTransaction()) {
                // The check matters when clearAllTables is called inside a caller's transaction.
                // endTransaction above then leaves that outer transaction open, and SQLite rejects
                // VACUUM inside a transaction.
                if (!((Object) db instanceof SQLiteDatabase)) {
                    db.execSQL("VACUUM");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "VACUUM");
                }
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables and no views, so both maps stay empty. Only ChatListItem is
        // observed, and queries reading it are invalidated after writes to it.
        HashMap<String, String> hashMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> hashMap2 = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, hashMap, hashMap2, "ChatListItem");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 3 is the schema version. A file at another version goes through migration, or
        // through dropAllTables and createAllTables on a destructive fallback, before
        // onValidateSchema checks it.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3){

            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Computed once, because all three statements target the same db object.
                boolean isFrameworkDb = (Object) db instanceof SQLiteDatabase;
                if (!isFrameworkDb) {
                    db.execSQL("CREATE TABLE IF NOT EXISTS `ChatListItem` (`primaryKey` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT, `ad` TEXT, `respondent` TEXT, `messages` TEXT, `isObserved` INTEGER, `isArchived` INTEGER, `isReadOnly` INTEGER, `unreadCount` INTEGER, `hasAttachment` INTEGER, `cvAttached` INTEGER, `timestamp` INTEGER, `next` TEXT, `isOnline` INTEGER, `adImageUrl` TEXT, `imageType` TEXT, `labelType` TEXT)");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "CREATE TABLE IF NOT EXISTS `ChatListItem` (`primaryKey` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT, `ad` TEXT, `respondent` TEXT, `messages` TEXT, `isObserved` INTEGER, `isArchived` INTEGER, `isReadOnly` INTEGER, `unreadCount` INTEGER, `hasAttachment` INTEGER, `cvAttached` INTEGER, `timestamp` INTEGER, `next` TEXT, `isOnline` INTEGER, `adImageUrl` TEXT, `imageType` TEXT, `labelType` TEXT)");
                }
                if (!isFrameworkDb) {
                    db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                }
                if (!isFrameworkDb) {
                    // Stores the identity hash that is also passed to RoomOpenHelper below. Later
                    // opens compare the stored value with it to catch a schema change made without
                    // a version bump.
                    db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bec4f60707d5ef2260f311bea1122919')");
                    return;
                }
                SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bec4f60707d5ef2260f311bea1122919')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                if (!((Object) db instanceof SQLiteDatabase)) {
                    db.execSQL("DROP TABLE IF EXISTS `ChatListItem`");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "DROP TABLE IF EXISTS `ChatListItem`");
                }
                // Callbacks are told only after the table is gone, so an onDestructiveMigration
                // hook sees the emptied schema.
                if (ChatSellingDb_Impl.this.mCallbacks != null) {
                    int n = ChatSellingDb_Impl.this.mCallbacks.size();
                    for (int i = 0; i < n; ++i) {
                        ((RoomDatabase.Callback)ChatSellingDb_Impl.this.mCallbacks.get(i)).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
                // Runs only when the file was just created, after createAllTables, so callbacks
                // can seed rows into the fresh table.
                if (ChatSellingDb_Impl.this.mCallbacks != null) {
                    int n = ChatSellingDb_Impl.this.mCallbacks.size();
                    for (int i = 0; i < n; ++i) {
                        ((RoomDatabase.Callback)ChatSellingDb_Impl.this.mCallbacks.get(i)).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Assigned before the tracker starts and before the callbacks run, so both can
                // query through this instance.
                ChatSellingDb_Impl.this.mDatabase = db;
                ChatSellingDb_Impl.this.internalInitInvalidationTracker(db);
                if (ChatSellingDb_Impl.this.mCallbacks != null) {
                    int n = ChatSellingDb_Impl.this.mCallbacks.size();
                    for (int i = 0; i < n; ++i) {
                        ((RoomDatabase.Callback)ChatSellingDb_Impl.this.mCallbacks.get(i)).onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Removes FTS sync triggers before any migration step runs, so a migration cannot
                // trip over them.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // The capacity 17 matches the 17 columns. Each Column gives name, SQL type, NOT
                // NULL flag and primary key position: primaryKey is the only NOT NULL column, at
                // key position 1, and every other column is nullable with position 0.
                HashMap<String, TableInfo.Column> hashMap = new HashMap<String, TableInfo.Column>(17);
                hashMap.put("primaryKey", new TableInfo.Column("primaryKey", "INTEGER", true, 1, null, 1));
                hashMap.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, 1));
                hashMap.put("ad", new TableInfo.Column("ad", "TEXT", false, 0, null, 1));
                hashMap.put("respondent", new TableInfo.Column("respondent", "TEXT", false, 0, null, 1));
                hashMap.put("messages", new TableInfo.Column("messages", "TEXT", false, 0, null, 1));
                hashMap.put("isObserved", new TableInfo.Column("isObserved", "INTEGER", false, 0, null, 1));
                hashMap.put("isArchived", new TableInfo.Column("isArchived", "INTEGER", false, 0, null, 1));
                hashMap.put("isReadOnly", new TableInfo.Column("isReadOnly", "INTEGER", false, 0, null, 1));
                hashMap.put("unreadCount", new TableInfo.Column("unreadCount", "INTEGER", false, 0, null, 1));
                hashMap.put("hasAttachment", new TableInfo.Column("hasAttachment", "INTEGER", false, 0, null, 1));
                hashMap.put("cvAttached", new TableInfo.Column("cvAttached", "INTEGER", false, 0, null, 1));
                hashMap.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", false, 0, null, 1));
                hashMap.put("next", new TableInfo.Column("next", "TEXT", false, 0, null, 1));
                hashMap.put("isOnline", new TableInfo.Column("isOnline", "INTEGER", false, 0, null, 1));
                hashMap.put("adImageUrl", new TableInfo.Column("adImageUrl", "TEXT", false, 0, null, 1));
                hashMap.put("imageType", new TableInfo.Column("imageType", "TEXT", false, 0, null, 1));
                hashMap.put("labelType", new TableInfo.Column("labelType", "TEXT", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> hashSet = new HashSet<TableInfo.ForeignKey>(0);
                HashSet<TableInfo.Index> hashSet2 = new HashSet<TableInfo.Index>(0);
                TableInfo expected = new TableInfo("ChatListItem", hashMap, hashSet, hashSet2);
                TableInfo existing = TableInfo.read(db, "ChatListItem");
                // TableInfo.equals compares columns, foreign keys and indices. For example, a file
                // whose ChatListItem lacks labelType fails here, and the message prints both
                // shapes for RoomOpenHelper to report.
                if (!expected.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(false, "ChatListItem(com.syletia.chat.database.ChatListItem).\n Expected:\n" + expected + "\n Found:\n" + existing);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }
        }, "bec4f60707d5ef2260f311bea1122919", "21c18a83f8a12c738c19f9aaf8ad5c47");
        // A null configuration.name gives an in-memory database. Because openHelper is the
        // callback, the helper built by the factory routes create, upgrade and open events into
        // the delegate above.
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        builder.name(configuration.name);
        builder.callback(openHelper);
        SupportSQLiteOpenHelper.Configuration helperConfiguration = builder.build();
        return configuration.sqliteOpenHelperFactory.create(helperConfiguration);
    }

    @Override
    public ChatSellingConversationsDao sellingChatDao() {
        // Double-checked locking. The fast path skips the lock once the DAO exists, and the second
        // check inside the lock stops two threads from each creating a ChatListDaoImpl.
        if (this.chatListDao != null) {
            return this.chatListDao;
        }
        synchronized (this) {
            if (this.chatListDao != null) return this.chatListDao;
            this.chatListDao = new ChatListDaoImpl(this);
            return this.chatListDao;
        }
    }
}
