package com.syletia.chat.database;

import android.database.sqlite.SQLiteDatabase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.v.g;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import i.s.a.b;
import i.s.a.c;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room database with one table, ChatListItem, at schema version 3. Every statement has two paths:
 * a framework SQLiteDatabase goes through SQLiteInstrumentation, and any other db object gets k.
 */
@Instrumented
public final class ChatSellingDb_Impl
extends ChatSellingDb {
    /**
     * Volatile so that a DAO set under the lock in sellingChatDao is seen fully built by threads
     * that read it without locking.
     */
    private volatile ChatSellingConversationsDao chatListDao;

    /**
     * Deletes every ChatListItem row, then compacts the file. The table itself stays.
     */
    @Override
    public void clearAllTables() {
        // Must be called off the main thread.
        super.assertNotMainThread();
        b db = super.getOpenHelper().t0();
        try {
            super.beginTransaction();
            // Statements on a framework SQLiteDatabase go through the New Relic instrumentation
            if (!((Object) db instanceof SQLiteDatabase)) {
                db.k("DELETE FROM `ChatListItem`");
            } else {
                SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "DELETE FROM `ChatListItem`");
            }
            // Without this the delete is rolled back when endTransaction runs.
            super.setTransactionSuccessful();
            // The finally block still runs after this return.
            return;
        }
        finally {
            // This is in finally so the transaction is closed even if the DELETE throws. It must
            // come before the checkpoint and VACUUM, which SQLite will not run inside an open
            // transaction.
            super.endTransaction();
            // A full checkpoint moves the write-ahead log into the main file, so the deleted rows
            // do not stay in the log. The result is closed at once.
            db.u0("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM runs only when db.D0() is false. It is skipped otherwise.
            if (!db.D0()) {
                if (!((Object) db instanceof SQLiteDatabase)) {
                    db.k("VACUUM");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "VACUUM");
                }
            }
        }
    }

    /**
     * There are no shadow tables and no views. Only ChatListItem is observed, so a table left out
     * of this list never notifies observers.
     */
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> hashMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> hashMap2 = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, hashMap, hashMap2, "ChatListItem");
    }

    @Override
    protected c createOpenHelper(DatabaseConfiguration configuration) {
        // 3 is the schema version. The first hash string after the delegate must equal the value
        // that createAllTables writes into room_master_table. Change the version and both hashes
        // together with the table definition.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3){

            @Override
            public void createAllTables(b db) {
                boolean isFrameworkDb = (Object) db instanceof SQLiteDatabase;
                if (!isFrameworkDb) {
                    // AUTOINCREMENT keeps primaryKey values from being reused after deletes. Every
                    // other column is nullable, and onValidateSchema must list the same columns.
                    db.k("CREATE TABLE IF NOT EXISTS `ChatListItem` (`primaryKey` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT, `ad` TEXT, `respondent` TEXT, `messages` TEXT, `isObserved` INTEGER, `isArchived` INTEGER, `isReadOnly` INTEGER, `unreadCount` INTEGER, `hasAttachment` INTEGER, `cvAttached` INTEGER, `timestamp` INTEGER, `next` TEXT, `isOnline` INTEGER, `adImageUrl` TEXT, `imageType` TEXT, `labelType` TEXT)");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "CREATE TABLE IF NOT EXISTS `ChatListItem` (`primaryKey` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT, `ad` TEXT, `respondent` TEXT, `messages` TEXT, `isObserved` INTEGER, `isArchived` INTEGER, `isReadOnly` INTEGER, `unreadCount` INTEGER, `hasAttachment` INTEGER, `cvAttached` INTEGER, `timestamp` INTEGER, `next` TEXT, `isOnline` INTEGER, `adImageUrl` TEXT, `imageType` TEXT, `labelType` TEXT)");
                }
                if (!isFrameworkDb) {
                    // IF NOT EXISTS lets this run again on a file that already has the table.
                    db.k("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                }
                if (!isFrameworkDb) {
                    // Id 42 with INSERT OR REPLACE keeps a single hash row, and a rerun overwrites
                    // it.
                    db.k("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bec4f60707d5ef2260f311bea1122919')");
                    return;
                }
                SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bec4f60707d5ef2260f311bea1122919')");
            }

            @Override
            public void dropAllTables(b db) {
                // Destroys all data. Registered callbacks run only after the table is gone.
                if (!((Object) db instanceof SQLiteDatabase)) {
                    db.k("DROP TABLE IF EXISTS `ChatListItem`");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "DROP TABLE IF EXISTS `ChatListItem`");
                }
                // mCallbacks is null when no callback was registered.
                if (ChatSellingDb_Impl.this.mCallbacks != null) {
                    int n = ChatSellingDb_Impl.this.mCallbacks.size();
                    for (int i = 0; i < n; ++i) {
                        ((RoomDatabase.Callback)ChatSellingDb_Impl.this.mCallbacks.get(i)).b(db);
                    }
                }
            }

            @Override
            protected void onCreate(b db) {
                if (ChatSellingDb_Impl.this.mCallbacks != null) {
                    int n = ChatSellingDb_Impl.this.mCallbacks.size();
                    for (int i = 0; i < n; ++i) {
                        ((RoomDatabase.Callback)ChatSellingDb_Impl.this.mCallbacks.get(i)).a(db);
                    }
                }
            }

            @Override
            public void onOpen(b db) {
                // mDatabase is set before the invalidation tracker starts and before callbacks
                // run, so both work with the opened db.
                ChatSellingDb_Impl.this.mDatabase = db;
                ChatSellingDb_Impl.this.internalInitInvalidationTracker(db);
                if (ChatSellingDb_Impl.this.mCallbacks != null) {
                    int n = ChatSellingDb_Impl.this.mCallbacks.size();
                    for (int i = 0; i < n; ++i) {
                        ((RoomDatabase.Callback)ChatSellingDb_Impl.this.mCallbacks.get(i)).c(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(b db) {
                androidx.room.v.c.a(db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(b db) {
                // The capacity of 17 matches the 17 columns in the CREATE statement.
                HashMap<String, g.a> hashMap = new HashMap<String, g.a>(17);
                // Across these entries the boolean follows NOT NULL in the CREATE statement, and
                // the 1 after it marks the primary-key column.
                hashMap.put("primaryKey", new g.a("primaryKey", "INTEGER", true, 1, null, 1));
                hashMap.put("id", new g.a("id", "TEXT", false, 0, null, 1));
                hashMap.put("ad", new g.a("ad", "TEXT", false, 0, null, 1));
                hashMap.put("respondent", new g.a("respondent", "TEXT", false, 0, null, 1));
                hashMap.put("messages", new g.a("messages", "TEXT", false, 0, null, 1));
                hashMap.put("isObserved", new g.a("isObserved", "INTEGER", false, 0, null, 1));
                hashMap.put("isArchived", new g.a("isArchived", "INTEGER", false, 0, null, 1));
                hashMap.put("isReadOnly", new g.a("isReadOnly", "INTEGER", false, 0, null, 1));
                hashMap.put("unreadCount", new g.a("unreadCount", "INTEGER", false, 0, null, 1));
                hashMap.put("hasAttachment", new g.a("hasAttachment", "INTEGER", false, 0, null, 1));
                hashMap.put("cvAttached", new g.a("cvAttached", "INTEGER", false, 0, null, 1));
                hashMap.put("timestamp", new g.a("timestamp", "INTEGER", false, 0, null, 1));
                hashMap.put("next", new g.a("next", "TEXT", false, 0, null, 1));
                hashMap.put("isOnline", new g.a("isOnline", "INTEGER", false, 0, null, 1));
                hashMap.put("adImageUrl", new g.a("adImageUrl", "TEXT", false, 0, null, 1));
                hashMap.put("imageType", new g.a("imageType", "TEXT", false, 0, null, 1));
                hashMap.put("labelType", new g.a("labelType", "TEXT", false, 0, null, 1));
                HashSet<g.b> hashSet = new HashSet<g.b>(0);
                HashSet<g.d> hashSet2 = new HashSet<g.d>(0);
                g expected = new g("ChatListItem", hashMap, hashSet, hashSet2);
                g existing = g.a(db, "ChatListItem");
                // Any difference in columns, types, nullability or keys fails validation. The
                // message shows both the expected and the found form.
                if (!expected.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(false, "ChatListItem(com.syletia.chat.database.ChatListItem).\n Expected:\n" + expected + "\n Found:\n" + existing);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }

            @Override
            public void onPostMigrate(b db) {
            }
        }, "bec4f60707d5ef2260f311bea1122919", "21c18a83f8a12c738c19f9aaf8ad5c47");
        c.b.a builder = c.b.a(configuration.b);
        builder.c(configuration.c);
        builder.b(openHelper);
        c.b helperConfiguration = builder.a();
        return configuration.a.a(helperConfiguration);
    }

    @Override
    public ChatSellingConversationsDao sellingChatDao() {
        // Double-checked locking creates one DAO per database instance. The second check stops a
        // thread that waited on the lock from creating another.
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
