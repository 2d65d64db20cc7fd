/*
 * Implements the buying-chat Room database on a single ChatListItem table. A RoomOpenHelper
 * delegate creates, drops, validates and opens that table at schema version 3, and Room calls it
 * as the file is opened or migrated. Each execSQL call runs directly on the SupportSQLiteDatabase
 * or, when that object is an android SQLiteDatabase, through SQLiteInstrumentation. Registered
 * callbacks hear of create, open and destructive drops, the invalidation tracker watches
 * ChatListItem, and the DAO is built lazily, once per database object.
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

@Instrumented
public final class ChatBuyingDb_Impl extends ChatBuyingDb {
    /**
     * The field is volatile so that the unlocked first read in buyingChatDao sees a fully built
     * DAO once another thread has stored one.
     */
    private volatile ChatBuyingConversationsDao chatDao;

    @Override // androidx.room.RoomDatabase
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 3 is the schema version. Room compares it with the version stored in the file to
        // choose between creating, migrating or simply opening.
        RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void createAllTables(SupportSQLiteDatabase _db) {
                // The test is made once and picks the path for all three statements. The cast
                // through Object lets the compiler accept an instanceof test between these two
                // types.
                boolean z = (Object) _db instanceof SQLiteDatabase;
                if (!z) {
                    // This column list must match the map in onValidateSchema. Changing a column
                    // here but not there makes validation fail on the next open.
                    _db.execSQL("CREATE TABLE IF NOT EXISTS `ChatListItem` (`primaryKey` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT, `ad` TEXT, `respondent` TEXT, `messages` TEXT, `isObserved` INTEGER, `isArchived` INTEGER, `isReadOnly` INTEGER, `unreadCount` INTEGER, `hasAttachment` INTEGER, `cvAttached` INTEGER, `timestamp` INTEGER, `next` TEXT, `isOnline` INTEGER, `adImageUrl` TEXT, `imageType` TEXT, `labelType` TEXT)");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `ChatListItem` (`primaryKey` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT, `ad` TEXT, `respondent` TEXT, `messages` TEXT, `isObserved` INTEGER, `isArchived` INTEGER, `isReadOnly` INTEGER, `unreadCount` INTEGER, `hasAttachment` INTEGER, `cvAttached` INTEGER, `timestamp` INTEGER, `next` TEXT, `isOnline` INTEGER, `adImageUrl` TEXT, `imageType` TEXT, `labelType` TEXT)");
                }
                if (!z) {
                    // room_master_table keeps row 42, whose identity_hash Room reads back on open
                    // and checks against the first hash passed to RoomOpenHelper; the second hash
                    // is Room's legacy one.
                    _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                }
                if (!z) {
                    // INSERT OR REPLACE keeps a single row, because running create again
                    // overwrites row 42 instead of adding a second one.
                    _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bec4f60707d5ef2260f311bea1122919')");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bec4f60707d5ef2260f311bea1122919')");
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void dropAllTables(SupportSQLiteDatabase _db) {
                if (!((Object) _db instanceof SQLiteDatabase)) {
                    _db.execSQL("DROP TABLE IF EXISTS `ChatListItem`");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `ChatListItem`");
                }
                // The table is already dropped when callbacks get onDestructiveMigration. The null
                // check skips notification when there is no list; otherwise the callbacks are told
                // in list order.
                if (ChatBuyingDb_Impl.this.mCallbacks != null) {
                    int _size = ChatBuyingDb_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) ChatBuyingDb_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (ChatBuyingDb_Impl.this.mCallbacks != null) {
                    int _size = ChatBuyingDb_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) ChatBuyingDb_Impl.this.mCallbacks.get(_i)).onCreate(_db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is set and the tracker initialized before any callback runs, so a
                // callback's onOpen already works on a database Room can track.
                ChatBuyingDb_Impl.this.mDatabase = _db;
                ChatBuyingDb_Impl.this.internalInitInvalidationTracker(_db);
                if (ChatBuyingDb_Impl.this.mCallbacks != null) {
                    int _size = ChatBuyingDb_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) ChatBuyingDb_Impl.this.mCallbacks.get(_i)).onOpen(_db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes Room's FTS sync triggers before a migration runs; this schema declares
                // no FTS table.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // The map is sized for 17 columns. Each Column takes a name, a type, a not-null
                // flag, a key position, a default value and a created-from marker. Only primaryKey
                // is not null, at key position 1; every other column is nullable, with position 0
                // and no default.
                HashMap<String, TableInfo.Column> _columnsChatListItem = new HashMap<>(17);
                _columnsChatListItem.put("primaryKey", new TableInfo.Column("primaryKey", "INTEGER", true, 1, null, 1));
                _columnsChatListItem.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, 1));
                _columnsChatListItem.put("ad", new TableInfo.Column("ad", "TEXT", false, 0, null, 1));
                _columnsChatListItem.put("respondent", new TableInfo.Column("respondent", "TEXT", false, 0, null, 1));
                _columnsChatListItem.put("messages", new TableInfo.Column("messages", "TEXT", false, 0, null, 1));
                _columnsChatListItem.put("isObserved", new TableInfo.Column("isObserved", "INTEGER", false, 0, null, 1));
                _columnsChatListItem.put("isArchived", new TableInfo.Column("isArchived", "INTEGER", false, 0, null, 1));
                _columnsChatListItem.put("isReadOnly", new TableInfo.Column("isReadOnly", "INTEGER", false, 0, null, 1));
                _columnsChatListItem.put("unreadCount", new TableInfo.Column("unreadCount", "INTEGER", false, 0, null, 1));
                _columnsChatListItem.put("hasAttachment", new TableInfo.Column("hasAttachment", "INTEGER", false, 0, null, 1));
                _columnsChatListItem.put("cvAttached", new TableInfo.Column("cvAttached", "INTEGER", false, 0, null, 1));
                _columnsChatListItem.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", false, 0, null, 1));
                _columnsChatListItem.put("next", new TableInfo.Column("next", "TEXT", false, 0, null, 1));
                _columnsChatListItem.put("isOnline", new TableInfo.Column("isOnline", "INTEGER", false, 0, null, 1));
                _columnsChatListItem.put("adImageUrl", new TableInfo.Column("adImageUrl", "TEXT", false, 0, null, 1));
                _columnsChatListItem.put("imageType", new TableInfo.Column("imageType", "TEXT", false, 0, null, 1));
                _columnsChatListItem.put("labelType", new TableInfo.Column("labelType", "TEXT", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysChatListItem = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesChatListItem = new HashSet<>(0);
                TableInfo _infoChatListItem = new TableInfo("ChatListItem", _columnsChatListItem, _foreignKeysChatListItem, _indicesChatListItem);
                // TableInfo.read describes the table as it exists in the file. equals compares its
                // columns, foreign keys and indices, so any difference, such as a missing column,
                // gives a failed result that carries both descriptions.
                TableInfo _existingChatListItem = TableInfo.read(_db, "ChatListItem");
                if (!_infoChatListItem.equals(_existingChatListItem)) {
                    return new RoomOpenHelper.ValidationResult(false, "ChatListItem(com.syletia.chat.database.ChatListItem).\n Expected:\n" + _infoChatListItem + "\n Found:\n" + _existingChatListItem);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "bec4f60707d5ef2260f311bea1122919", "21c18a83f8a12c738c19f9aaf8ad5c47");
        // The helper takes its context and file name from Room's configuration, with the
        // RoomOpenHelper as its callback, so create, upgrade and open events reach the delegate
        // above.
        SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        _sqliteConfig.name(configuration.name);
        _sqliteConfig.callback(_openHelper);
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig.build());
    }

    @Override // androidx.room.RoomDatabase
    protected InvalidationTracker createInvalidationTracker() {
        // The empty maps mean there are no shadow tables and no views; observers are told only of
        // writes to ChatListItem.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "ChatListItem");
    }

    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        // Room's check rejects a call on the main thread, because the work below blocks.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            if (!((Object) _db instanceof SQLiteDatabase)) {
                _db.execSQL("DELETE FROM `ChatListItem`");
            } else {
                SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `ChatListItem`");
            }
            super.setTransactionSuccessful();
        } finally {
            // Runs even if the delete throws; in that case setTransactionSuccessful was never
            // reached, so the delete rolls back.
            super.endTransaction();
            // A full WAL checkpoint moves logged pages into the main file. The cursor is closed at
            // once, since only the side effect is needed.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM can't run inside a transaction, so it comes after endTransaction, and it runs
            // only when write-ahead logging is off.
            if (!_db.isWriteAheadLoggingEnabled()) {
                if (!((Object) _db instanceof SQLiteDatabase)) {
                    _db.execSQL("VACUUM");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "VACUUM");
                }
            }
        }
    }

    @Override // com.syletia.chat.database.ChatBuyingDb
    public ChatBuyingConversationsDao buyingChatDao() {
        ChatBuyingConversationsDao chatBuyingConversationsDao;
        // This is the fast path, with no lock. The synchronized block checks chatDao again, so two
        // threads that both pass this check still build only one ChatListItemDaoImpl.
        if (this.chatDao != null) {
            return this.chatDao;
        }
        synchronized (this) {
            if (this.chatDao == null) {
                this.chatDao = new ChatListItemDaoImpl(this);
            }
            chatBuyingConversationsDao = this.chatDao;
        }
        return chatBuyingConversationsDao;
    }
}
