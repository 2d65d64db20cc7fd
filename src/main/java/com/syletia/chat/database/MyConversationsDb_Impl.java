/*
 * Backs MyConversationsDb with two SQLite tables. createOpenHelper supplies a RoomOpenHelper
 * delegate that creates, drops, validates and opens PagedConversationModel and NextPageUrlModel.
 * createInvalidationTracker registers both names for change notification, and conversationDao
 * lazily builds one DAO bound to this instance. onOpen publishes the database to mDatabase and
 * starts the tracker before user callbacks run. The version 5, the DDL strings, the column specs
 * in onValidateSchema and the identity hash have to be edited together, or an existing file fails
 * validation on open.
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
 * Room database with two tables, PagedConversationModel and NextPageUrlModel, at schema version 5.
 * Each statement goes through SQLiteInstrumentation for a framework SQLiteDatabase and through execSQL
 * otherwise.
 */
@Instrumented
public final class MyConversationsDb_Impl
extends MyConversationsDb {
    /**
     * Filled on the first conversationDao call. It is volatile so a thread that takes the unlocked
     * fast path never sees a half-built DAO.
     */
    private volatile MyConversationsDao conversationsDao;

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, because the two deletes, the checkpoint and
        // VACUUM all block on disk I/O.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction, so either both tables are emptied or, if either
            // delete throws, neither is. The finally block still runs after the return below.
            super.beginTransaction();
            // Statements on a framework SQLiteDatabase go through the New Relic instrumentation
            if (!((Object) db instanceof SQLiteDatabase)) {
                db.execSQL("DELETE FROM `PagedConversationModel`");
            } else {
                SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "DELETE FROM `PagedConversationModel`");
            }
            // The order of the two deletes does not matter, because onValidateSchema expects no
            // foreign keys between the tables.
            if (!((Object) db instanceof SQLiteDatabase)) {
                db.execSQL("DELETE FROM `NextPageUrlModel`");
            } else {
                SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "DELETE FROM `NextPageUrlModel`");
            }
            super.setTransactionSuccessful();
            return;
        }
        finally {
            super.endTransaction();
            // Placed after endTransaction so the WAL checkpoint sees the committed deletes. The
            // cursor is closed immediately because it carries no needed data.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM runs only when db.inTransaction() is false.
            if (!db.inTransaction()) {
                // A caller's outer transaction survives the endTransaction above, and SQLite
                // refuses VACUUM inside any transaction, so the file is only compacted when no
                // transaction remains.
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
        // No shadow tables or views are declared, so both maps are empty. A write to either named
        // table invalidates observers of that table.
        HashMap<String, String> hashMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> hashMap2 = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, hashMap, hashMap2, "PagedConversationModel", "NextPageUrlModel");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 5 is the schema version that RoomOpenHelper compares with the file's. A mismatch
        // triggers migrations, or dropAllTables followed by createAllTables on a destructive
        // fallback.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5){

            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Tested once, since every statement below runs on the same db object.
                boolean isFrameworkDb = (Object) db instanceof SQLiteDatabase;
                if (!isFrameworkDb) {
                    db.execSQL("CREATE TABLE IF NOT EXISTS `PagedConversationModel` (`id` TEXT NOT NULL, `ad` TEXT NOT NULL, `respondent` TEXT NOT NULL, `messages` TEXT NOT NULL, `isObserved` INTEGER NOT NULL, `isArchived` INTEGER NOT NULL, `isReadOnly` INTEGER NOT NULL, `unreadCount` INTEGER NOT NULL, `hasAttachment` INTEGER NOT NULL, `cvAttached` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `next` TEXT, `isOnline` INTEGER NOT NULL, `adImageUrl` TEXT, PRIMARY KEY(`id`))");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "CREATE TABLE IF NOT EXISTS `PagedConversationModel` (`id` TEXT NOT NULL, `ad` TEXT NOT NULL, `respondent` TEXT NOT NULL, `messages` TEXT NOT NULL, `isObserved` INTEGER NOT NULL, `isArchived` INTEGER NOT NULL, `isReadOnly` INTEGER NOT NULL, `unreadCount` INTEGER NOT NULL, `hasAttachment` INTEGER NOT NULL, `cvAttached` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `next` TEXT, `isOnline` INTEGER NOT NULL, `adImageUrl` TEXT, PRIMARY KEY(`id`))");
                }
                if (!isFrameworkDb) {
                    // Holds a single kind of row keyed by an integer id, with a nullable next
                    // column. It is created alongside the conversations so both exist before
                    // validation.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `NextPageUrlModel` (`id` INTEGER NOT NULL, `next` TEXT, PRIMARY KEY(`id`))");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "CREATE TABLE IF NOT EXISTS `NextPageUrlModel` (`id` INTEGER NOT NULL, `next` TEXT, PRIMARY KEY(`id`))");
                }
                if (!isFrameworkDb) {
                    db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                }
                if (!isFrameworkDb) {
                    // Writes the identity hash that is also passed to RoomOpenHelper below. A
                    // later open whose stored hash differs is rejected even at the same version.
                    db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '28a297370de5fd610021d55801288b14')");
                    return;
                }
                SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '28a297370de5fd610021d55801288b14')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                if (!((Object) db instanceof SQLiteDatabase)) {
                    // Both tables are dropped before callbacks fire, so a destructive-migration
                    // hook never sees a half-dropped schema.
                    db.execSQL("DROP TABLE IF EXISTS `PagedConversationModel`");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "DROP TABLE IF EXISTS `PagedConversationModel`");
                }
                if (!((Object) db instanceof SQLiteDatabase)) {
                    db.execSQL("DROP TABLE IF EXISTS `NextPageUrlModel`");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "DROP TABLE IF EXISTS `NextPageUrlModel`");
                }
                // The size is read once. The loop visits every callback registered on the builder,
                // in the order they were added.
                if (MyConversationsDb_Impl.this.mCallbacks != null) {
                    int n = MyConversationsDb_Impl.this.mCallbacks.size();
                    for (int i = 0; i < n; ++i) {
                        ((RoomDatabase.Callback)MyConversationsDb_Impl.this.mCallbacks.get(i)).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
                // Reached only for a freshly created file, after createAllTables has built both
                // tables.
                if (MyConversationsDb_Impl.this.mCallbacks != null) {
                    int n = MyConversationsDb_Impl.this.mCallbacks.size();
                    for (int i = 0; i < n; ++i) {
                        ((RoomDatabase.Callback)MyConversationsDb_Impl.this.mCallbacks.get(i)).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase must be set first: the tracker and the callbacks below both issue
                // queries through this instance.
                MyConversationsDb_Impl.this.mDatabase = db;
                MyConversationsDb_Impl.this.internalInitInvalidationTracker(db);
                if (MyConversationsDb_Impl.this.mCallbacks != null) {
                    int n = MyConversationsDb_Impl.this.mCallbacks.size();
                    for (int i = 0; i < n; ++i) {
                        ((RoomDatabase.Callback)MyConversationsDb_Impl.this.mCallbacks.get(i)).onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Clears FTS sync triggers ahead of migration steps, so they do not interfere with
                // table rewrites.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // The capacity 14 matches the 14 columns. Every column except next and adImageUrl
                // has its NOT NULL flag set, mirroring the CREATE TABLE, and id alone carries
                // primary key position 1.
                HashMap<String, TableInfo.Column> hashMap = new HashMap<String, TableInfo.Column>(14);
                hashMap.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                hashMap.put("ad", new TableInfo.Column("ad", "TEXT", true, 0, null, 1));
                hashMap.put("respondent", new TableInfo.Column("respondent", "TEXT", true, 0, null, 1));
                hashMap.put("messages", new TableInfo.Column("messages", "TEXT", true, 0, null, 1));
                hashMap.put("isObserved", new TableInfo.Column("isObserved", "INTEGER", true, 0, null, 1));
                hashMap.put("isArchived", new TableInfo.Column("isArchived", "INTEGER", true, 0, null, 1));
                hashMap.put("isReadOnly", new TableInfo.Column("isReadOnly", "INTEGER", true, 0, null, 1));
                hashMap.put("unreadCount", new TableInfo.Column("unreadCount", "INTEGER", true, 0, null, 1));
                hashMap.put("hasAttachment", new TableInfo.Column("hasAttachment", "INTEGER", true, 0, null, 1));
                hashMap.put("cvAttached", new TableInfo.Column("cvAttached", "INTEGER", true, 0, null, 1));
                hashMap.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                hashMap.put("next", new TableInfo.Column("next", "TEXT", false, 0, null, 1));
                hashMap.put("isOnline", new TableInfo.Column("isOnline", "INTEGER", true, 0, null, 1));
                hashMap.put("adImageUrl", new TableInfo.Column("adImageUrl", "TEXT", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> hashSet = new HashSet<TableInfo.ForeignKey>(0);
                HashSet<TableInfo.Index> hashSet2 = new HashSet<TableInfo.Index>(0);
                TableInfo expected = new TableInfo("PagedConversationModel", hashMap, hashSet, hashSet2);
                TableInfo existing = TableInfo.read(db, "PagedConversationModel");
                // Any difference in columns, nullability, key position, foreign keys or indices
                // fails equality. For example, a file where ad is nullable stops here with the
                // expected and found shapes in the message.
                if (!expected.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(false, "PagedConversationModel(com.syletia.chat.database.PagedConversationModel).\n Expected:\n" + expected + "\n Found:\n" + existing);
                }
                // Checked only after PagedConversationModel passes, so at most one table is
                // reported per failed open.
                HashMap<String, TableInfo.Column> hashMap2 = new HashMap<String, TableInfo.Column>(2);
                hashMap2.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap2.put("next", new TableInfo.Column("next", "TEXT", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> hashSet3 = new HashSet<TableInfo.ForeignKey>(0);
                HashSet<TableInfo.Index> hashSet4 = new HashSet<TableInfo.Index>(0);
                TableInfo expectedNextPage = new TableInfo("NextPageUrlModel", hashMap2, hashSet3, hashSet4);
                TableInfo existingNextPage = TableInfo.read(db, "NextPageUrlModel");
                // Passes only if id is an INTEGER primary key at position 1 and next is a nullable
                // TEXT column, with no foreign keys or indices.
                if (!expectedNextPage.equals(existingNextPage)) {
                    return new RoomOpenHelper.ValidationResult(false, "NextPageUrlModel(com.syletia.chat.database.NextPageUrlModel).\n Expected:\n" + expectedNextPage + "\n Found:\n" + existingNextPage);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }
        }, "28a297370de5fd610021d55801288b14", "35d7dc0fb07038e5bee791adf5fba4c9");
        // A null configuration.name makes the database in-memory. Registering openHelper as the
        // callback is what routes create, upgrade and open events into the delegate.
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        builder.name(configuration.name);
        builder.callback(openHelper);
        SupportSQLiteOpenHelper.Configuration helperConfiguration = builder.build();
        return configuration.sqliteOpenHelperFactory.create(helperConfiguration);
    }

    @Override
    public MyConversationsDao conversationDao() {
        // Double-checked locking. The check inside the synchronized block keeps two racing threads
        // from each building a ConversationDaoImpl.
        if (this.conversationsDao != null) {
            return this.conversationsDao;
        }
        synchronized (this) {
            if (this.conversationsDao != null) return this.conversationsDao;
            this.conversationsDao = new ConversationDaoImpl(this);
            return this.conversationsDao;
        }
    }
}
