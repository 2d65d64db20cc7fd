/*
 * Reads and writes rows of the UndeliveredMessageModel table through Room. Inserts go through an
 * insertion adapter that stores time and attachments as text via the MessageFieldConverters
 * functions. Deletes reuse two shared compiled statements run by execute, and reads map cursor
 * rows back into models in query. Each write runs in its own transaction, and each call first
 * asserts that it is not inside a suspending Room transaction.
 */
package com.syletia.chat.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Room-backed DAO of the messages still to be delivered, keyed by their local row id within a
 * conversation. All calls are blocking.
 */
public final class UndeliveredMessagesDaoImpl implements UndeliveredMessagesDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<UndeliveredMessageModel> insertionAdapter;
    private final SharedSQLiteStatement deleteAllStatement;
    private final SharedSQLiteStatement deleteStatement;

    public UndeliveredMessagesDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<UndeliveredMessageModel>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so a new model with id 0 gets a fresh
                // AUTOINCREMENT key, while a nonzero id replaces the row with that key because of
                // INSERT OR REPLACE.
                return "INSERT OR REPLACE INTO `UndeliveredMessageModel` (`id`,`conversationId`,`timestamp`,`text`,`messageId`,`attachCv`,`attachments`,`bucketId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, UndeliveredMessageModel value) {
                statement.bindLong(1, value.getId());
                statement.bindString(2, value.getConversationId());
                // The timestamp is stored as the text from encodeTime, and query reads it back
                // with decodeTime, so the two must stay inverses of each other.
                statement.bindString(3, MessageFieldConvertersKt.encodeTime(value.getTimestamp()));
                statement.bindString(4, value.getText());
                bindNullable(statement, 5, value.getMessageId());
                statement.bindLong(6, value.getAttachCv() ? 1 : 0);
                // Attachments become one encoded string, or SQL NULL when the encoder yields null.
                bindNullable(statement, 7, MessageFieldConvertersKt.encodeAttachments(value.getAttachments()));
                bindNullable(statement, 8, value.getBucketId());
            }
        };
        // Shared statements are compiled once and handed out through acquire and release rather
        // than rebuilt per call.
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM UndeliveredMessageModel";
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM UndeliveredMessageModel WHERE conversationId = ? AND id = ?";
            }
        };
    }

    /**
     * A null value is stored as SQL NULL instead of being passed to bindString.
     */
    private static void bindNullable(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    /**
     * With a null conversationId nothing is bound, which suits the parameterless delete-all
     * statement. The delete statement takes the conversation first and the row id second. The
     * finally block ends the transaction and returns the statement to its shared slot even when
     * the update throws. The transaction commits only when executeUpdateDelete returns normally.
     */
    private void execute(SharedSQLiteStatement shared, String conversationId, String messageId) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = shared.acquire();
        if (conversationId != null) {
            bindNullable(statement, 1, conversationId);
            bindNullable(statement, 2, messageId);
        }
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            shared.release(statement);
        }
    }

    @Override
    public void deleteAll() {
        // Both arguments are null, so execute binds nothing and every row goes.
        execute(this.deleteAllStatement, null, null);
    }

    /**
     * Called with the conversation and the local id of a message the server has accepted: it is no
     * longer undelivered, so its stored copy goes.
     */
    @Override
    public void updateStatus(String messageId, String status) {
        execute(this.deleteStatement, messageId, status);
    }

    @Override
    public void insert(UndeliveredMessageModel model) {
        // The generated id is still written into the model; only the return value is dropped.
        insertReturningId(model);
    }

    @Override
    public long insertReturningId(UndeliveredMessageModel model) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            long id = this.insertionAdapter.insertAndReturnId(model);
            // Writes the key back so that a later get or delete with this id reaches the row. For
            // example, a model with id 0 inserted where the largest id ever used is 7 comes back
            // with id 8.
            model.setId(id);
            this.database.setTransactionSuccessful();
            return id;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<UndeliveredMessageModel> getByConversationId(String conversationId) {
        // Rows come back in the order their ids were assigned, since AUTOINCREMENT keys only grow.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM UndeliveredMessageModel WHERE conversationId = ? ORDER BY id", 1);
        statement.bindString(1, conversationId);
        return query(statement);
    }

    @Override
    public UndeliveredMessageModel get(String conversationId, String messageId) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM UndeliveredMessageModel WHERE conversationId = ? AND id = ?", 2);
        statement.bindString(1, conversationId);
        // The id arrives as text. The column's INTEGER affinity converts it before comparing, so
        // "8" matches row 8.
        statement.bindString(2, messageId);
        List<UndeliveredMessageModel> rows = query(statement);
        // The id is the primary key, so at most one row matches. No match gives null.
        return rows.isEmpty() ? null : rows.get(0);
    }

    @Override
    public void delete(String conversationId, String messageId) {
        execute(this.deleteStatement, conversationId, messageId);
    }

    private List<UndeliveredMessageModel> query(RoomSQLiteQuery statement) {
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, statement, false, null);
        try {
            // Column positions are looked up once by name before iterating. A missing column
            // throws instead of reading the wrong field.
            int id = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int conversationId = CursorUtil.getColumnIndexOrThrow(cursor, "conversationId");
            int timestamp = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            int text = CursorUtil.getColumnIndexOrThrow(cursor, "text");
            int messageId = CursorUtil.getColumnIndexOrThrow(cursor, "messageId");
            int attachCv = CursorUtil.getColumnIndexOrThrow(cursor, "attachCv");
            int attachments = CursorUtil.getColumnIndexOrThrow(cursor, "attachments");
            int bucketId = CursorUtil.getColumnIndexOrThrow(cursor, "bucketId");
            List<UndeliveredMessageModel> result = new ArrayList<UndeliveredMessageModel>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Nullable columns are checked with isNull before reading. attachCv, stored as 0
                // or 1, reads back true for any nonzero value.
                result.add(new UndeliveredMessageModel(
                        cursor.getLong(id),
                        cursor.getString(conversationId),
                        MessageFieldConvertersKt.decodeTime(cursor.getString(timestamp)),
                        cursor.getString(text),
                        cursor.isNull(messageId) ? null : cursor.getString(messageId),
                        cursor.getInt(attachCv) != 0,
                        MessageFieldConvertersKt.decodeAttachments(cursor.isNull(attachments) ? null : cursor.getString(attachments)),
                        cursor.isNull(bucketId) ? null : cursor.getString(bucketId)));
            }
            return result;
        } finally {
            // The cursor is closed and the query object is returned to Room's pool even when
            // mapping a row throws.
            cursor.close();
            statement.release();
        }
    }
}
