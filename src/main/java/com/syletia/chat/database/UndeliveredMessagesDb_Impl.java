/*
 * Supplies Room with this database's setup. createOpenHelper builds the open helper whose delegate
 * creates the single table, records the identity hash, checks the stored schema on open and runs
 * registered callbacks. getUndeliveredMessagesDao lazily builds one DAO over this database and
 * hands it out. clearAllTables empties the table off the main thread and then compacts the file.
 * The schema string, the validation table and the DAO's queries must agree column for column.
 */
package com.syletia.chat.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room database with one table, UndeliveredMessageModel (the messages not yet accepted by the
 * server), at schema version 1.
 */
public final class UndeliveredMessagesDb_Impl extends UndeliveredMessagesDb {
    /**
     * AUTOINCREMENT on id is what lets the DAO's nullif(?, 0) insert produce fresh keys. The NOT
     * NULL columns are the ones the DAO binds with non-null binders.
     */
    private static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS `UndeliveredMessageModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `conversationId` TEXT NOT NULL, `timestamp` TEXT NOT NULL, `text` TEXT NOT NULL, `messageId` TEXT, `attachCv` INTEGER NOT NULL, `attachments` TEXT, `bucketId` TEXT)";
    /**
     * This value is written into room_master_table when the tables are created, and Room's open
     * helper compares it with the stored value when the database opens.
     */
    private static final String IDENTITY_HASH = "6f1c2a0d8e4b4b0f9d3a5e7c1b2d4f60";

    /**
     * volatile lets the unsynchronized first check in getUndeliveredMessagesDao see a fully built
     * DAO published by another thread.
     */
    private volatile UndeliveredMessagesDao undeliveredMessagesDao;

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, because the delete and VACUUM below block.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            db.execSQL("DELETE FROM `UndeliveredMessageModel`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs after endTransaction so the write-ahead log is folded into the main file.
            // VACUUM runs only when no transaction is open, since SQLite refuses it inside one.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no shadow or view tables, so the tracker watches only UndeliveredMessageModel
        // and notifies that table's observers on writes.
        HashMap<String, String> shadowTables = new HashMap<String, String>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, shadowTables, viewTables, "UndeliveredMessageModel");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 is the schema version that migrations and version checks compare against.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL(CREATE_TABLE);
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `UndeliveredMessageModel`");
                // Called on destructive migration; registered callbacks are told after the table
                // is gone.
                if (UndeliveredMessagesDb_Impl.this.mCallbacks != null) {
                    for (RoomDatabase.Callback callback : UndeliveredMessagesDb_Impl.this.mCallbacks) {
                        callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
                if (UndeliveredMessagesDb_Impl.this.mCallbacks != null) {
                    for (RoomDatabase.Callback callback : UndeliveredMessagesDb_Impl.this.mCallbacks) {
                        callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The database handle and the invalidation tracker are set up before the
                // callbacks' onOpen, so those callbacks can already query and observe.
                UndeliveredMessagesDb_Impl.this.mDatabase = db;
                UndeliveredMessagesDb_Impl.this.internalInitInvalidationTracker(db);
                if (UndeliveredMessagesDb_Impl.this.mCallbacks != null) {
                    for (RoomDatabase.Callback callback : UndeliveredMessagesDb_Impl.this.mCallbacks) {
                        callback.onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Removes any full-text-search sync triggers before migrations run.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                HashMap<String, TableInfo.Column> columns = new HashMap<String, TableInfo.Column>(8);
                // The arguments are name, type, not-null flag and primary-key position; id is the
                // only column at position 1.
                columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("conversationId", new TableInfo.Column("conversationId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("timestamp", new TableInfo.Column("timestamp", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("messageId", new TableInfo.Column("messageId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("attachCv", new TableInfo.Column("attachCv", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("attachments", new TableInfo.Column("attachments", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("bucketId", new TableInfo.Column("bucketId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                TableInfo expected = new TableInfo("UndeliveredMessageModel", columns,
                        new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                TableInfo existing = TableInfo.read(db, "UndeliveredMessageModel");
                // equals compares columns, foreign keys and indices. A mismatch returns false with
                // the expected and found layouts, which makes the open fail.
                if (!expected.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(false, "UndeliveredMessageModel(com.syletia.chat.database.UndeliveredMessageModel).\n Expected:\n" + expected + "\n Found:\n" + existing);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }
        }, IDENTITY_HASH, "3b9e0c7d5a2f4e18b6c0d9a7e5f3c1b2");
        // The file name comes from the configuration; with a null name the helper opens an
        // in-memory database.
        SupportSQLiteOpenHelper.Configuration helperConfiguration = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(openHelper)
                .build();
        return configuration.sqliteOpenHelperFactory.create(helperConfiguration);
    }

    @Override
    public UndeliveredMessagesDao getUndeliveredMessagesDao() {
        // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
        // check inside the lock stops two threads from each building one.
        if (this.undeliveredMessagesDao != null) {
            return this.undeliveredMessagesDao;
        }
        synchronized (this) {
            if (this.undeliveredMessagesDao == null) {
                this.undeliveredMessagesDao = new UndeliveredMessagesDaoImpl(this);
            }
            return this.undeliveredMessagesDao;
        }
    }
}
