/*
 * Stores chat conversations and a next-page link in a Room-managed SQLite database and reads them
 * back, including as a newest-first paged list. The constructor prepares the insert and update
 * adapters and the shared statements once. Each method then binds its arguments, wraps any write
 * in a transaction, and returns pooled statements in a finally block. Conversation rows turn the
 * nested ad, respondent and message values into text through the converter functions, turn them
 * back on read, and keep booleans as 0/1 integers. Every method except the paging factory runs
 * blocking on the caller's thread and checks that no suspending transaction is active before it
 * queries.
 */
package com.syletia.chat.database;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.syletia.chat.network.models.ConversationAd;
import com.syletia.chat.network.models.ConversationMessage;
import com.syletia.chat.network.models.Respondent;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the DAO contract by hand in Room's generated style, so every SQL string, bind index
 * and column name here must stay in step with the PagedConversationModel and NextPageUrlModel
 * tables. A change to either entity's columns needs matching edits in the adapters and in both row
 * readers.
 */
public final class ConversationDaoImpl implements MyConversationsDao {
    /**
     * Shared by every adapter, statement and paging source built here; all transactions and
     * queries go through it.
     */
    private final RoomDatabase database;
    /**
     * Writes whole conversation rows with INSERT OR REPLACE, so a row that hits a uniqueness
     * conflict is deleted and the new one takes its place.
     */
    private final EntityInsertionAdapter<PagedConversationModel> conversationInsertionAdapter;
    /**
     * Holds the single next-page link per id, again with replace-on-conflict, so storing a new
     * link for an id overwrites the old one.
     */
    private final EntityInsertionAdapter<NextPageUrlModel> nextPageUrlInsertionAdapter;
    /**
     * Rewrites every column of an existing conversation row matched by id; despite its use from
     * insert, it only ever issues an UPDATE.
     */
    private final EntityDeletionOrUpdateAdapter<PagedConversationModel> conversationUpdateAdapter;
    /**
     * SharedSQLiteStatement caches one compiled statement and hands it out through acquire; each
     * caller must release it so the next call can reuse it.
     */
    private final SharedSQLiteStatement deleteAllStatement;
    private final SharedSQLiteStatement deleteConversationStatement;
    private final SharedSQLiteStatement updateObservedStatement;
    private final SharedSQLiteStatement updateArchivedStatement;

    /**
     * Only builds objects; no SQL runs until a method is called, and Room compiles each statement
     * lazily on first acquire.
     */
    public ConversationDaoImpl(RoomDatabase database) {
        super();
        this.database = database;
        // The bind order below must match the fourteen placeholders in createQuery one for one.
        // Swapping two binds would silently store values in the wrong columns rather than fail.
        this.conversationInsertionAdapter = new EntityInsertionAdapter<PagedConversationModel>(database) {
            @Override
            public String createQuery() {
                // Column order here defines bind indexes 1 to 14 used in bind(); adding a column
                // means adding a placeholder and a bind call at the same position.
                return "INSERT OR REPLACE INTO `PagedConversationModel` (`id`,`ad`,`respondent`,`messages`,`isObserved`,`isArchived`,`isReadOnly`,`unreadCount`,`hasAttachment`,`cvAttached`,`timestamp`,`next`,`isOnline`,`adImageUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PagedConversationModel value) {
                // A null id is bound as SQL NULL rather than causing an exception.
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }

                // The converter turns the nested ad object into one string column; when it returns
                // null the column is stored as NULL, and on read decodeAd receives that null.
                String converted = MessageFieldConvertersKt.encodeAd(value.getAd());
                if (converted == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, converted);
                }

                converted = MessageFieldConvertersKt.encodeRespondent(value.getRespondent());
                if (converted == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, converted);
                }

                converted = MessageFieldConvertersKt.encodeMessages(value.getMessages());
                if (converted == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, converted);
                }

                // Booleans are stored as integers: true becomes 1 and false becomes 0, and the
                // readers treat any non-zero value as true.
                statement.bindLong(5, (long) (value.isObserved() ? 1 : 0));
                statement.bindLong(6, (long) (value.isArchived() ? 1 : 0));
                statement.bindLong(7, (long) (value.isReadOnly() ? 1 : 0));
                // The unread count is widened from int to long for binding; reading it back with
                // getInt keeps it within int range.
                statement.bindLong(8, value.getUnreadCount());
                statement.bindLong(9, (long) (value.getHasAttachment() ? 1 : 0));
                statement.bindLong(10, (long) (value.getCvAttached() ? 1 : 0));
                // The timestamp is stored as a raw long and later drives the newest-first ordering
                // in getPagingSource.
                statement.bindLong(11, value.getTimestamp());
                if (value.getNext() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getNext());
                }

                statement.bindLong(13, (long) (value.isOnline() ? 1 : 0));
                if (value.getAdImageUrl() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.getAdImageUrl());
                }

            }
        };
        // Insert-or-ignore adapter is built but never kept or used.
        new EntityInsertionAdapter<PagedConversationModel>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `PagedConversationModel` (`id`,`ad`,`respondent`,`messages`,`isObserved`,`isArchived`,`isReadOnly`,`unreadCount`,`hasAttachment`,`cvAttached`,`timestamp`,`next`,`isOnline`,`adImageUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PagedConversationModel value) {
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }

                String converted = MessageFieldConvertersKt.encodeAd(value.getAd());
                if (converted == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, converted);
                }

                converted = MessageFieldConvertersKt.encodeRespondent(value.getRespondent());
                if (converted == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, converted);
                }

                converted = MessageFieldConvertersKt.encodeMessages(value.getMessages());
                if (converted == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, converted);
                }

                statement.bindLong(5, (long) (value.isObserved() ? 1 : 0));
                statement.bindLong(6, (long) (value.isArchived() ? 1 : 0));
                statement.bindLong(7, (long) (value.isReadOnly() ? 1 : 0));
                statement.bindLong(8, value.getUnreadCount());
                statement.bindLong(9, (long) (value.getHasAttachment() ? 1 : 0));
                statement.bindLong(10, (long) (value.getCvAttached() ? 1 : 0));
                statement.bindLong(11, value.getTimestamp());
                if (value.getNext() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getNext());
                }

                statement.bindLong(13, (long) (value.isOnline() ? 1 : 0));
                if (value.getAdImageUrl() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.getAdImageUrl());
                }

            }
        };
        // Only two columns are written: the integer id and a nullable link string.
        this.nextPageUrlInsertionAdapter = new EntityInsertionAdapter<NextPageUrlModel>(database) {
            @Override
            public String createQuery() {
                // With OR REPLACE, writing a link for an id that already holds one replaces the
                // old row rather than failing, as long as id is the table's key.
                return "INSERT OR REPLACE INTO `NextPageUrlModel` (`id`,`next`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, NextPageUrlModel value) {
                // The id is a primitive int here, so unlike the conversation id it can never be
                // bound as NULL.
                statement.bindLong(1, value.getId());
                if (value.getNext() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getNext());
                }

            }
        };
        // Binds fifteen values: indexes 1 to 14 are the new column values in table order and index
        // 15 is the id used to find the row. Room's handle() returns how many rows changed.
        this.conversationUpdateAdapter = new EntityDeletionOrUpdateAdapter<PagedConversationModel>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE applies only if the new values clash with another row's unique
                // constraint. Because id is set to the same value it is matched on, that normally
                // does not happen.
                return "UPDATE OR REPLACE `PagedConversationModel` SET `id` = ?,`ad` = ?,`respondent` = ?,`messages` = ?,`isObserved` = ?,`isArchived` = ?,`isReadOnly` = ?,`unreadCount` = ?,`hasAttachment` = ?,`cvAttached` = ?,`timestamp` = ?,`next` = ?,`isOnline` = ?,`adImageUrl` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PagedConversationModel value) {
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }

                String converted = MessageFieldConvertersKt.encodeAd(value.getAd());
                if (converted == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, converted);
                }

                converted = MessageFieldConvertersKt.encodeRespondent(value.getRespondent());
                if (converted == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, converted);
                }

                converted = MessageFieldConvertersKt.encodeMessages(value.getMessages());
                if (converted == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, converted);
                }

                statement.bindLong(5, (long) (value.isObserved() ? 1 : 0));
                statement.bindLong(6, (long) (value.isArchived() ? 1 : 0));
                statement.bindLong(7, (long) (value.isReadOnly() ? 1 : 0));
                statement.bindLong(8, value.getUnreadCount());
                statement.bindLong(9, (long) (value.getHasAttachment() ? 1 : 0));
                statement.bindLong(10, (long) (value.getCvAttached() ? 1 : 0));
                statement.bindLong(11, value.getTimestamp());
                if (value.getNext() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getNext());
                }

                statement.bindLong(13, (long) (value.isOnline() ? 1 : 0));
                if (value.getAdImageUrl() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.getAdImageUrl());
                }

                // The id is bound a second time for the WHERE clause. When it is null, `id = NULL`
                // matches no row in SQL, so nothing is updated.
                if (value.getId() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, value.getId());
                }

            }
        };
        // Has no placeholders, so it can be acquired and executed without binding anything.
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM PagedConversationModel";
            }
        };
        // Deletes at most the rows whose id equals the single bound value; a null value matches
        // nothing because SQL NULL never compares equal.
        this.deleteConversationStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM PagedConversationModel WHERE id == ? ";
            }
        };
        // Two placeholders: index 1 is the 0/1 flag and index 2 is the id. The same layout is used
        // by the archived statement below.
        this.updateObservedStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE PagedConversationModel SET isObserved = ? WHERE id == ?";
            }
        };
        this.updateArchivedStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE PagedConversationModel SET isArchived = ? WHERE id == ?";
            }
        };
    }

    /**
     * All rows are written in one transaction, so an exception part way through the list rolls
     * back the rows already inserted from it. An empty list commits with no change.
     */
    @Override
    public void insertAll(List<PagedConversationModel> conversations) {
        // Room check that a blocking write is not made from inside a coroutine-based transaction,
        // which would deadlock; it must run before beginTransaction.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();

        try {
            // The adapter reuses one compiled statement for every element, rebinding per row.
            this.conversationInsertionAdapter.insert(conversations);
            // Without this mark, endTransaction would roll back; it is reached only if the insert
            // did not throw.
            this.database.setTransactionSuccessful();
        } finally {
            // Always runs, ending the transaction as committed or rolled back depending on whether
            // setTransactionSuccessful was reached.
            this.database.endTransaction();
        }

    }

    /**
     * Returns the first matching row mapped to a model, or null when no row has that id. A null id
     * also yields null because `id == NULL` never matches.
     */
    @Override
    public PagedConversationModel getConversation(String id) {
        // acquire takes a pooled query object sized for one argument; it must be released in the
        // finally block to return to the pool.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM PagedConversationModel WHERE id == ?", 1);
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }

        this.database.assertNotSuspendingTransaction();
        PagedConversationModel _result = null;
        // The false flag asks DBUtil not to copy the cursor into memory, and no cancellation
        // signal is passed, so the cursor stays open until closed below.
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);

        try {
            // Columns are looked up by name because SELECT * gives no guaranteed order; a missing
            // column throws here instead of reading the wrong data.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfAd = CursorUtil.getColumnIndexOrThrow(_cursor, "ad");
            int _cursorIndexOfRespondent = CursorUtil.getColumnIndexOrThrow(_cursor, "respondent");
            int _cursorIndexOfMessages = CursorUtil.getColumnIndexOrThrow(_cursor, "messages");
            int _cursorIndexOfIsObserved = CursorUtil.getColumnIndexOrThrow(_cursor, "isObserved");
            int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "isArchived");
            int _cursorIndexOfIsReadOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "isReadOnly");
            int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadCount");
            int _cursorIndexOfHasAttachment = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAttachment");
            int _cursorIndexOfCvAttached = CursorUtil.getColumnIndexOrThrow(_cursor, "cvAttached");
            int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            int _cursorIndexOfNext = CursorUtil.getColumnIndexOrThrow(_cursor, "next");
            int _cursorIndexOfIsOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "isOnline");
            int _cursorIndexOfAdImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "adImageUrl");

            // Only the first row is read; if the cursor is empty, _result stays null and that null
            // is returned.
            if (_cursor.moveToFirst()) {
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final ConversationAd _tmpAd;
                // The stored text is passed straight to the decoder, including a NULL column,
                // which getString returns as null.
                _tmpAd = MessageFieldConvertersKt.decodeAd(_cursor.getString(_cursorIndexOfAd));
                final Respondent _tmpRespondent;
                _tmpRespondent = MessageFieldConvertersKt.decodeRespondent(_cursor.getString(_cursorIndexOfRespondent));
                final List<ConversationMessage> _tmpMessages;
                _tmpMessages = MessageFieldConvertersKt.decodeMessages(_cursor.getString(_cursorIndexOfMessages));
                final boolean _tmpIsObserved;
                final Integer _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsObserved);
                // Any non-zero integer counts as true, so a stored 2 would read back as true and
                // then be rewritten as 1 on the next save.
                _tmpIsObserved = _tmp != 0;
                final boolean _tmpIsArchived;
                final Integer _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsArchived);
                _tmpIsArchived = _tmp_1 != 0;
                final boolean _tmpIsReadOnly;
                final Integer _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsReadOnly);
                _tmpIsReadOnly = _tmp_2 != 0;
                final int _tmpUnreadCount;
                _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount);
                final boolean _tmpHasAttachment;
                final Integer _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfHasAttachment);
                _tmpHasAttachment = _tmp_3 != 0;
                final boolean _tmpCvAttached;
                final Integer _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfCvAttached);
                _tmpCvAttached = _tmp_4 != 0;
                final long _tmpDate;
                _tmpDate = _cursor.getLong(_cursorIndexOfDate);
                final String _tmpNext;
                // The link is checked for NULL explicitly; the other string columns rely on
                // getString returning null for NULL values.
                if (_cursor.isNull(_cursorIndexOfNext)) {
                    _tmpNext = null;
                } else {
                    _tmpNext = _cursor.getString(_cursorIndexOfNext);
                }

                final boolean _tmpIsOnline;
                final Integer _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfIsOnline);
                _tmpIsOnline = _tmp_5 != 0;

                final String _tmpAdImageUrl;
                // Read without an isNull check; for a NULL column getString returns null.
                _tmpAdImageUrl = _cursor.getString(_cursorIndexOfAdImageUrl);
                _result = new PagedConversationModel(_tmpId, _tmpAd, _tmpRespondent, _tmpMessages, _tmpIsObserved, _tmpIsArchived, _tmpIsReadOnly,
                        _tmpUnreadCount, _tmpHasAttachment, _tmpCvAttached,
                        _tmpDate, _tmpNext, _tmpIsOnline, _tmpAdImageUrl);
            }

            // The value is returned from inside try, so the finally block still closes the cursor
            // and releases the query after the return value is computed.
            return _result;
        } finally {
            // The cursor is closed before the query object goes back to the pool, so the pooled
            // object is not reused while a cursor still depends on it.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * COUNT(id) skips rows whose id is NULL, so such rows would not be counted.
     */
    @Override
    public int getCount() {
        // Zero arguments, so nothing is bound before running.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(id) FROM PagedConversationModel", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);

        try {
            int _result;
            // An aggregate query always returns one row, so the fallback to 0 covers only an
            // unexpected empty cursor. With no conversations the count read is 0 anyway.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }

            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Sets isObserved for one conversation; for example, observed=true binds 1 and id "c1" binds
     * at index 2. When no row matches, the statement changes nothing and no error is raised.
     */
    @Override
    public void updateConversationFlag(String id, boolean observed) {
        this.database.assertNotSuspendingTransaction();
        // Takes the shared compiled statement; if another caller is using it at that moment, Room
        // hands out a fresh one instead.
        SupportSQLiteStatement _stmt = this.updateObservedStatement.acquire();
        _stmt.bindLong(1, (long)(observed ? 1 : 0));
        if (id == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, id);
        }

        // The binding happens before the transaction starts; only the execution is inside it.
        this.database.beginTransaction();

        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Released after endTransaction so the shared statement is free for the next caller
            // even when execution threw.
            this.updateObservedStatement.release(_stmt);
        }

    }

    /**
     * Same flow as updateConversationFlag but writes isArchived: true binds 1 and false binds 0,
     * matched on the given id.
     */
    @Override
    public void updateConversationState(String conversationId, boolean isArchived) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = updateArchivedStatement.acquire();
        _stmt.bindLong(1, (long)(isArchived ? 1 : 0));
        if (conversationId == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, conversationId);
        }

        database.beginTransaction();

        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            updateArchivedStatement.release(_stmt);
        }
    }

    /**
     * A single insert-or-replace in its own transaction; calling it again with the same id
     * replaces the stored link.
     */
    @Override
    public void insertNextPageUrl(NextPageUrlModel nextPageUrlModel) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();

        try {
            this.nextPageUrlInsertionAdapter.insert(nextPageUrlModel);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }


    /**
     * Returns null both when no row has this id and when the row's link is NULL, so callers cannot
     * tell those two cases apart.
     */
    @Override
    public String getNextPageUrl(int id) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT next FROM NextPageUrlModel WHERE id == ?", 1);
        _statement.bindLong(1, (long)id);
        this.database.assertNotSuspendingTransaction();
        String _result = null;
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);

        try {
            // Only the first row matters, since at most one link is expected per id.
            if (_cursor.moveToFirst()) {
                if (_cursor.isNull(0)) {
                    _result = null;
                } else {
                    _result = _cursor.getString(0);
                }
            }

            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Removes every conversation row; the NextPageUrlModel table is not touched, so stored links
     * survive.
     */
    @Override
    public void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
        this.database.beginTransaction();

        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(_stmt);
        }

    }

    /**
     * Runs the full-row update adapter inside a transaction; the model's id selects the row, and
     * every stored column is overwritten with the model's values.
     */
    @Override
    public void insert(PagedConversationModel conversationModel) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();

        try {
            // handle() binds all fifteen values and runs the update once; its count of changed
            // rows is discarded here.
            this.conversationUpdateAdapter.handle(conversationModel);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    /**
     * Deletes the row with this id inside a transaction; an id with no row is a no-op.
     */
    @Override
    public void removeConversation(String id) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.deleteConversationStatement.acquire();
        // Index 1 is the only placeholder in this statement.
        if (id == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, id);
        }

        this.database.beginTransaction();

        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteConversationStatement.release(_stmt);
        }
    }

    /**
     * Builds a factory rather than running a query; each data source it creates queries on demand
     * when the paging library loads a range.
     */
    @Override
    public DataSource.Factory<Integer, PagedConversationModel> getPagingSource() {
        final String _sql = "SELECT * FROM PagedConversationModel ORDER BY timestamp DESC";
        final int _argCount = 0;
        // One query object is acquired when the factory is built and shared by every data source
        // the factory creates, which is why it is final and captured.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        return new DataSource.Factory<Integer, PagedConversationModel>() {

            @Override
            public LimitOffsetDataSource<PagedConversationModel> create() {
                // LimitOffsetDataSource pages by wrapping the query with LIMIT and OFFSET. It
                // watches the named table through Room's invalidation tracker, so any write
                // through the methods above invalidates the source and the paging library creates
                // a new one.
                return new LimitOffsetDataSource<PagedConversationModel>(database, _statement, false,
                        "PagedConversationModel") {
                    // Called once per loaded page with a cursor holding only that page's rows.
                    // Column indexes are resolved by name each time, since the cursor shape comes
                    // from SELECT *.
                    @Override
                    protected List<PagedConversationModel> convertRows(Cursor _cursor) {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfAd = CursorUtil.getColumnIndexOrThrow(_cursor, "ad");
                        final int _cursorIndexOfRespondent = CursorUtil.getColumnIndexOrThrow(_cursor, "respondent");
                        final int _cursorIndexOfMessages = CursorUtil.getColumnIndexOrThrow(_cursor, "messages");
                        final int _cursorIndexOfIsObserved = CursorUtil.getColumnIndexOrThrow(_cursor, "isObserved");
                        final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "isArchived");
                        final int _cursorIndexOfIsReadOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "isReadOnly");
                        final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadCount");
                        final int _cursorIndexOfHasAttachment = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAttachment");
                        final int _cursorIndexOfCvAttached = CursorUtil.getColumnIndexOrThrow(_cursor, "cvAttached");
                        final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
                        final int _cursorIndexOfNext = CursorUtil.getColumnIndexOrThrow(_cursor, "next");
                        final int _cursorIndexOfIsOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "isOnline");
                        final int _cursorIndexOfAdImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "adImageUrl");
                        // Sized to the page's row count to avoid regrowth; an empty cursor yields
                        // an empty list.
                        final List<PagedConversationModel> _result = new ArrayList<PagedConversationModel>(_cursor.getCount());
                        // moveToNext starts before the first row, so the loop visits every row of
                        // the page exactly once in timestamp-descending order.
                        while(_cursor.moveToNext()) {
                            final PagedConversationModel _item;
                            final String _tmpId;
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                            final ConversationAd _tmpAd;
                            _tmpAd = MessageFieldConvertersKt.decodeAd(_cursor.getString(_cursorIndexOfAd));
                            final Respondent _tmpRespondent;
                            _tmpRespondent = MessageFieldConvertersKt.decodeRespondent(_cursor.getString(_cursorIndexOfRespondent));
                            final List<ConversationMessage> _tmpMessages;
                            _tmpMessages = MessageFieldConvertersKt.decodeMessages(_cursor.getString(_cursorIndexOfMessages));
                            final boolean _tmpIsObserved;
                            final Integer _tmp;
                            _tmp = _cursor.getInt(_cursorIndexOfIsObserved);
                            _tmpIsObserved = _tmp != 0;
                            final boolean _tmpIsArchived;
                            final Integer _tmp_1;
                            _tmp_1 = _cursor.getInt(_cursorIndexOfIsArchived);
                            _tmpIsArchived = _tmp_1 != 0;
                            final boolean _tmpIsReadOnly;
                            final Integer _tmp_2;
                            _tmp_2 = _cursor.getInt(_cursorIndexOfIsReadOnly);
                            _tmpIsReadOnly = _tmp_2 != 0;
                            final int _tmpUnreadCount;
                            _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount);
                            final boolean _tmpHasAttachment;
                            final Integer _tmp_3;
                            _tmp_3 = _cursor.getInt(_cursorIndexOfHasAttachment);
                            _tmpHasAttachment = _tmp_3 != 0;
                            final boolean _tmpCvAttached;
                            final Integer _tmp_4;
                            _tmp_4 = _cursor.getInt(_cursorIndexOfCvAttached);
                            _tmpCvAttached = _tmp_4 != 0;
                            final long _tmpDate;
                            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
                            final String _tmpNext;
                            if (_cursor.isNull(_cursorIndexOfNext)) {
                                _tmpNext = null;
                            } else {
                                _tmpNext = _cursor.getString(_cursorIndexOfNext);
                            }

                            final boolean _tmpIsOnline;
                            final Integer _tmp_5;
                            _tmp_5 = _cursor.getInt(_cursorIndexOfIsOnline);
                            _tmpIsOnline = _tmp_5 != 0;

                            final String _tmpAdImageUrl;
                            _tmpAdImageUrl = _cursor.getString(_cursorIndexOfAdImageUrl);
                            _item = new PagedConversationModel(_tmpId, _tmpAd, _tmpRespondent, _tmpMessages, _tmpIsObserved, _tmpIsArchived, _tmpIsReadOnly,
                                    _tmpUnreadCount, _tmpHasAttachment, _tmpCvAttached,
                                    _tmpDate, _tmpNext, _tmpIsOnline, _tmpAdImageUrl);
                            _result.add(_item);
                        }
                        return _result;
                    }
                };
            }
        };
    }
}
