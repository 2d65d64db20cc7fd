/*
 * Stores chat-list rows in a SQLite table named ChatListItem through Room, and reads them back
 * either as whole ChatListItem objects or as their PagedConversationModel part alone. Each row
 * flattens one ChatListItem: a primary key, fourteen columns for the optional paged model, and one
 * column each for the optional image and label models. Object fields become strings through
 * MessageFieldConvertersKt, and booleans are stored as 0 or 1. Writes run inside a transaction
 * opened and ended on the shared RoomDatabase, and reusable statements are acquired before use and
 * released afterwards. Reads rebuild objects column by column, and a paging factory lets a list
 * load the table in slices.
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
 * Implements ChatBuyingConversationsDao over one RoomDatabase. Every column list in the write SQL
 * and every column name looked up in the readers must match the ChatListItem table. A renamed or
 * missing column makes getColumnIndexOrThrow throw at read time instead of giving partial objects.
 */
public final class ChatListItemDaoImpl implements ChatBuyingConversationsDao {
    /**
     * Shared database handle. Every transaction, query and cached statement in this class goes
     * through it.
     */
    private final RoomDatabase database;

    /**
     * Writes whole ChatListItem rows with INSERT OR REPLACE. Both insert and insertAll use it, so
     * its bind method is the only place where an item is turned into column values on the write
     * path.
     */
    private final EntityInsertionAdapter<ChatListItem> insertionAdapter;

    private final EntityDeletionOrUpdateAdapter<ChatListItem> updateAdapter;

    /**
     * Reusable statement that empties the table. Each caller must release what it acquires, so the
     * cached statement can be handed out again.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    /**
     * Reusable statement that deletes the rows whose id equals its single bound argument.
     */
    private final SharedSQLiteStatement deleteConversationStatement;

    /**
     * Reusable statement that sets isObserved on the rows matching an id. Argument 1 is the flag
     * and argument 2 is the id.
     */
    private final SharedSQLiteStatement setObservedStatement;

    /**
     * Builds the adapters and statement holders only. No SQL runs here; each statement runs only
     * when a DAO method below uses it.
     */
    public ChatListItemDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<ChatListItem>(database) {
            @Override
            public String createQuery() {
                // Seventeen placeholders follow the column list in the same order, so bind index n
                // feeds the n-th column. nullif(?, 0) sends NULL in place of a primaryKey of 0.
                // For example, key 0 is written as NULL, while key 12 is written as 12.
                return "INSERT OR REPLACE INTO `ChatListItem` (`primaryKey`,`id`,`ad`,`respondent`,`messages`,`isObserved`,`isArchived`,`isReadOnly`,`unreadCount`,`hasAttachment`,`cvAttached`,`timestamp`,`next`,`isOnline`,`adImageUrl`,`imageType`,`labelType`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ChatListItem entity) {
                // Index 1 is the primary key. It is bound even when every other part of the item
                // is null.
                stmt.bindLong(1, entity.getPrimaryKey());
                // Columns 2 to 15 all come from the paged model. Both branches below bind the same
                // fourteen indices, so every one of these placeholders gets a value for each item
                // written.
                final PagedConversationModel pagedModel = entity.getPagedModel();
                if (pagedModel != null) {
                    if (pagedModel.getId() == null) {
                        stmt.bindNull(2);
                    } else {
                        stmt.bindString(2, pagedModel.getId());
                    }
                    // Ad, respondent and message list are stored as the strings
                    // MessageFieldConvertersKt produces. When a converter returns null the column
                    // becomes NULL, and the readers pass that null string back to the matching
                    // decode function.
                    final String _tmp = MessageFieldConvertersKt.encodeAd(pagedModel.getAd());
                    if (_tmp == null) {
                        stmt.bindNull(3);
                    } else {
                        stmt.bindString(3, _tmp);
                    }
                    final String _tmp_1 = MessageFieldConvertersKt.encodeRespondent(pagedModel.getRespondent());
                    if (_tmp_1 == null) {
                        stmt.bindNull(4);
                    } else {
                        stmt.bindString(4, _tmp_1);
                    }
                    final String _tmp_2 = MessageFieldConvertersKt.encodeMessages(pagedModel.getMessages());
                    if (_tmp_2 == null) {
                        stmt.bindNull(5);
                    } else {
                        stmt.bindString(5, _tmp_2);
                    }
                    // Booleans are stored as 1 for true and 0 for false, while the readers treat
                    // any non-zero value as true. For example, isObserved true binds 1 and reads
                    // back as true, and a stored 2 would also read as true.
                    final int _tmp_3 = pagedModel.isObserved() ? 1 : 0;
                    stmt.bindLong(6, _tmp_3);
                    final int _tmp_4 = pagedModel.isArchived() ? 1 : 0;
                    stmt.bindLong(7, _tmp_4);
                    final int _tmp_5 = pagedModel.isReadOnly() ? 1 : 0;
                    stmt.bindLong(8, _tmp_5);
                    // unreadCount, timestamp and the five flags are always bound as numbers when a
                    // paged model is present. Such a row therefore never has all fourteen paged
                    // columns NULL, which is why the readers restore a non-null paged model for
                    // it.
                    stmt.bindLong(9, pagedModel.getUnreadCount());
                    final int _tmp_6 = pagedModel.getHasAttachment() ? 1 : 0;
                    stmt.bindLong(10, _tmp_6);
                    final int _tmp_7 = pagedModel.getCvAttached() ? 1 : 0;
                    stmt.bindLong(11, _tmp_7);
                    // The timestamp goes in as a long and is read back with getLong, so it keeps
                    // its full 64-bit value.
                    stmt.bindLong(12, pagedModel.getTimestamp());
                    if (pagedModel.getNext() == null) {
                        stmt.bindNull(13);
                    } else {
                        stmt.bindString(13, pagedModel.getNext());
                    }
                    final int _tmp_8 = pagedModel.isOnline() ? 1 : 0;
                    stmt.bindLong(14, _tmp_8);
                    if (pagedModel.getAdImageUrl() == null) {
                        stmt.bindNull(15);
                    } else {
                        stmt.bindString(15, pagedModel.getAdImageUrl());
                    }
                } else {
                    // With no paged model, all fourteen of its columns are NULL. The readers look
                    // for exactly this all-NULL pattern to rebuild the item with a null paged
                    // model.
                    stmt.bindNull(2);
                    stmt.bindNull(3);
                    stmt.bindNull(4);
                    stmt.bindNull(5);
                    stmt.bindNull(6);
                    stmt.bindNull(7);
                    stmt.bindNull(8);
                    stmt.bindNull(9);
                    stmt.bindNull(10);
                    stmt.bindNull(11);
                    stmt.bindNull(12);
                    stmt.bindNull(13);
                    stmt.bindNull(14);
                    stmt.bindNull(15);
                }
                // Column 16 holds only the encoded image type. The readers create an image model
                // whenever this column is non-NULL. So a present model whose type encodes to null
                // reads back as a null image model, the same as an absent one.
                ChatImageItemModel imageModel = entity.getImageModel();
                if (imageModel != null) {
                    final String _tmp_9 = MessageFieldConvertersKt.encodeImageType(imageModel.getImageType());
                    if (_tmp_9 == null) {
                        stmt.bindNull(16);
                    } else {
                        stmt.bindString(16, _tmp_9);
                    }
                } else {
                    stmt.bindNull(16);
                }
                // Column 17 follows the same rule for the label. Only its encoded type is kept,
                // and a NULL here, whether from an absent label model or a type that encodes to
                // null, reads back as no label model.
                ChatLabelItemModel labelModel = entity.getLabelModel();
                if (labelModel != null) {
                    final String _tmp_10 = MessageFieldConvertersKt.encodeLabelType(labelModel.getLabelType());
                    if (_tmp_10 == null) {
                        stmt.bindNull(17);
                    } else {
                        stmt.bindString(17, _tmp_10);
                    }
                } else {
                    stmt.bindNull(17);
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<ChatListItem>(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR REPLACE `ChatListItem` SET `primaryKey` = ?,`id` = ?,`ad` = ?,`respondent` = ?,`messages` = ?,`isObserved` = ?,`isArchived` = ?,`isReadOnly` = ?,`unreadCount` = ?,`hasAttachment` = ?,`cvAttached` = ?,`timestamp` = ?,`next` = ?,`isOnline` = ?,`adImageUrl` = ?,`imageType` = ?,`labelType` = ? WHERE `primaryKey` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ChatListItem entity) {
                stmt.bindLong(1, entity.getPrimaryKey());
                final PagedConversationModel pagedModel = entity.getPagedModel();
                if (pagedModel != null) {
                    if (pagedModel.getId() == null) {
                        stmt.bindNull(2);
                    } else {
                        stmt.bindString(2, pagedModel.getId());
                    }
                    final String _tmp = MessageFieldConvertersKt.encodeAd(pagedModel.getAd());
                    if (_tmp == null) {
                        stmt.bindNull(3);
                    } else {
                        stmt.bindString(3, _tmp);
                    }
                    final String _tmp_1 = MessageFieldConvertersKt.encodeRespondent(pagedModel.getRespondent());
                    if (_tmp_1 == null) {
                        stmt.bindNull(4);
                    } else {
                        stmt.bindString(4, _tmp_1);
                    }
                    final String _tmp_2 = MessageFieldConvertersKt.encodeMessages(pagedModel.getMessages());
                    if (_tmp_2 == null) {
                        stmt.bindNull(5);
                    } else {
                        stmt.bindString(5, _tmp_2);
                    }
                    final int _tmp_3 = pagedModel.isObserved() ? 1 : 0;
                    stmt.bindLong(6, _tmp_3);
                    final int _tmp_4 = pagedModel.isArchived() ? 1 : 0;
                    stmt.bindLong(7, _tmp_4);
                    final int _tmp_5 = pagedModel.isReadOnly() ? 1 : 0;
                    stmt.bindLong(8, _tmp_5);
                    stmt.bindLong(9, pagedModel.getUnreadCount());
                    final int _tmp_6 = pagedModel.getHasAttachment() ? 1 : 0;
                    stmt.bindLong(10, _tmp_6);
                    final int _tmp_7 = pagedModel.getCvAttached() ? 1 : 0;
                    stmt.bindLong(11, _tmp_7);
                    stmt.bindLong(12, pagedModel.getTimestamp());
                    if (pagedModel.getNext() == null) {
                        stmt.bindNull(13);
                    } else {
                        stmt.bindString(13, pagedModel.getNext());
                    }
                    final int _tmp_8 = pagedModel.isOnline() ? 1 : 0;
                    stmt.bindLong(14, _tmp_8);
                    if (pagedModel.getAdImageUrl() == null) {
                        stmt.bindNull(15);
                    } else {
                        stmt.bindString(15, pagedModel.getAdImageUrl());
                    }
                } else {
                    stmt.bindNull(2);
                    stmt.bindNull(3);
                    stmt.bindNull(4);
                    stmt.bindNull(5);
                    stmt.bindNull(6);
                    stmt.bindNull(7);
                    stmt.bindNull(8);
                    stmt.bindNull(9);
                    stmt.bindNull(10);
                    stmt.bindNull(11);
                    stmt.bindNull(12);
                    stmt.bindNull(13);
                    stmt.bindNull(14);
                    stmt.bindNull(15);
                }
                ChatImageItemModel imageModel = entity.getImageModel();
                if (imageModel != null) {
                    final String _tmp_9 = MessageFieldConvertersKt.encodeImageType(imageModel.getImageType());
                    if (_tmp_9 == null) {
                        stmt.bindNull(16);
                    } else {
                        stmt.bindString(16, _tmp_9);
                    }
                } else {
                    stmt.bindNull(16);
                }
                ChatLabelItemModel labelModel = entity.getLabelModel();
                if (labelModel != null) {
                    final String _tmp_10 = MessageFieldConvertersKt.encodeLabelType(labelModel.getLabelType());
                    if (_tmp_10 == null) {
                        stmt.bindNull(17);
                    } else {
                        stmt.bindString(17, _tmp_10);
                    }
                } else {
                    stmt.bindNull(17);
                }
                // primary key for the WHERE clause
                stmt.bindLong(18, entity.getPrimaryKey());
            }
        };
        // Deletes every row with no condition. executeUpdateDelete reports how many rows were
        // removed.
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM ChatListItem";
            }
        };
        // The id is compared with ==. A NULL argument matches no row, because in SQLite a
        // comparison with NULL is never true.
        this.deleteConversationStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM ChatListItem WHERE id == ? ";
            }
        };
        // Changes only the isObserved column. All other columns of the matched rows keep their
        // values.
        this.setObservedStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE ChatListItem SET isObserved = ? WHERE id == ?";
            }
        };
    }

    /**
     * Removes all rows and returns how many were deleted, for example 5 for a table that held five
     * rows and 0 for an empty one. The statement is acquired before the transaction opens and
     * released in the finally block after the transaction ends, so it is returned even when the
     * delete throws.
     */
    @Override
    public int deleteAll() {
        // Room's thread check runs first, before any statement is taken or transaction opened. If
        // it fails, there is nothing to clean up.
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement stmt = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            // The affected-row count from the delete becomes the method's return value.
            final int _result = stmt.executeUpdateDelete();
            // Marking success before returning is what commits the delete. If executeUpdateDelete
            // throws, this line is skipped and endTransaction rolls the delete back.
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(stmt);
        }
    }

    /**
     * Returns a factory for position-keyed data sources over all rows. The query object is
     * acquired once here and shared by every data source the factory creates, so this method does
     * not release it.
     */
    @Override
    public DataSource.Factory<Integer, ChatListItem> getPagingSource() {
        final String _sql = "SELECT * FROM ChatListItem";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return new DataSource.Factory<Integer, ChatListItem>() {
            @Override
            public LimitOffsetDataSource<ChatListItem> create() {
                // LimitOffsetDataSource runs the shared query one slice at a time and watches the
                // table named here. A write to ChatListItem invalidates the current source, and
                // the paging library then asks the factory for a new one. The false argument means
                // the count and page reads are not wrapped in a transaction.
                return new LimitOffsetDataSource<ChatListItem>(database, _statement, false, "ChatListItem") {
                    @Override
                    protected List<ChatListItem> convertRows(Cursor cursor) {
                        // Column positions are resolved by name once per page, before the row
                        // loop, and reused for every row in that page.
                        final int _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(cursor, "primaryKey");
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        final int _cursorIndexOfAd = CursorUtil.getColumnIndexOrThrow(cursor, "ad");
                        final int _cursorIndexOfRespondent = CursorUtil.getColumnIndexOrThrow(cursor, "respondent");
                        final int _cursorIndexOfMessages = CursorUtil.getColumnIndexOrThrow(cursor, "messages");
                        final int _cursorIndexOfIsObserved = CursorUtil.getColumnIndexOrThrow(cursor, "isObserved");
                        final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(cursor, "isArchived");
                        final int _cursorIndexOfIsReadOnly = CursorUtil.getColumnIndexOrThrow(cursor, "isReadOnly");
                        final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(cursor, "unreadCount");
                        final int _cursorIndexOfHasAttachment = CursorUtil.getColumnIndexOrThrow(cursor, "hasAttachment");
                        final int _cursorIndexOfCvAttached = CursorUtil.getColumnIndexOrThrow(cursor, "cvAttached");
                        final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                        final int _cursorIndexOfNext = CursorUtil.getColumnIndexOrThrow(cursor, "next");
                        final int _cursorIndexOfOnline = CursorUtil.getColumnIndexOrThrow(cursor, "isOnline");
                        final int _cursorIndexOfAdImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "adImageUrl");
                        final int _cursorIndexOfImageType = CursorUtil.getColumnIndexOrThrow(cursor, "imageType");
                        final int _cursorIndexOfLabelType = CursorUtil.getColumnIndexOrThrow(cursor, "labelType");
                        // Sized to the page's row count, so the list does not grow while rows are
                        // added.
                        final List<ChatListItem> _result = new ArrayList<ChatListItem>(cursor.getCount());
                        // Walks the page's rows in cursor order. Each iteration builds exactly one
                        // ChatListItem.
                        while (cursor.moveToNext()) {
                            final ChatListItem _item;
                            final long _tmpPrimaryKey;
                            // The primary key is read for every row, including rows whose other
                            // parts are all absent.
                            _tmpPrimaryKey = cursor.getLong(_cursorIndexOfPrimaryKey);
                            final PagedConversationModel _tmpPagedModel;
                            // no paged model when all of its columns are null
                            if (cursor.isNull(_cursorIndexOfId) && cursor.isNull(_cursorIndexOfAd)
                                    && cursor.isNull(_cursorIndexOfRespondent) && cursor
                                    .isNull(_cursorIndexOfMessages) && cursor.isNull(_cursorIndexOfIsObserved)
                                    && cursor.isNull(_cursorIndexOfIsArchived) && cursor.isNull(_cursorIndexOfIsReadOnly)
                                    && cursor.isNull(_cursorIndexOfUnreadCount) && cursor.isNull(_cursorIndexOfHasAttachment)
                                    && cursor.isNull(_cursorIndexOfCvAttached) && cursor.isNull(_cursorIndexOfTimestamp)
                                    && cursor.isNull(_cursorIndexOfNext) && cursor.isNull(_cursorIndexOfOnline)
                                    && cursor.isNull(_cursorIndexOfAdImageUrl)) {
                                _tmpPagedModel = null;
                            } else {
                                // At least one paged column is non-NULL here, so a full model is
                                // built. Individual string columns may still be NULL, and that
                                // null reaches the decoders or the model unchanged.
                                final String _tmpId;
                                _tmpId = cursor.getString(_cursorIndexOfId);
                                final ConversationAd _tmpAd;
                                final String _tmp;
                                _tmp = cursor.getString(_cursorIndexOfAd);
                                _tmpAd = MessageFieldConvertersKt.decodeAd(_tmp);
                                final Respondent _tmpRespondent;
                                final String _tmp_1;
                                _tmp_1 = cursor.getString(_cursorIndexOfRespondent);
                                _tmpRespondent = MessageFieldConvertersKt.decodeRespondent(_tmp_1);
                                final List<ConversationMessage> _tmpMessages;
                                final String _tmp_2;
                                _tmp_2 = cursor.getString(_cursorIndexOfMessages);
                                _tmpMessages = MessageFieldConvertersKt.decodeMessages(_tmp_2);
                                final boolean _tmpIsObserved;
                                final int _tmp_3;
                                _tmp_3 = cursor.getInt(_cursorIndexOfIsObserved);
                                // Any non-zero integer becomes true. A stored 0 becomes false.
                                _tmpIsObserved = _tmp_3 != 0;
                                final boolean _tmpIsArchived;
                                final int _tmp_4;
                                _tmp_4 = cursor.getInt(_cursorIndexOfIsArchived);
                                _tmpIsArchived = _tmp_4 != 0;
                                final boolean _tmpIsReadOnly;
                                final int _tmp_5;
                                _tmp_5 = cursor.getInt(_cursorIndexOfIsReadOnly);
                                _tmpIsReadOnly = _tmp_5 != 0;
                                final int _tmpUnreadCount;
                                _tmpUnreadCount = cursor.getInt(_cursorIndexOfUnreadCount);
                                final boolean _tmpHasAttachment;
                                final int _tmp_6;
                                _tmp_6 = cursor.getInt(_cursorIndexOfHasAttachment);
                                _tmpHasAttachment = _tmp_6 != 0;
                                final boolean _tmpCvAttached;
                                final int _tmp_7;
                                _tmp_7 = cursor.getInt(_cursorIndexOfCvAttached);
                                _tmpCvAttached = _tmp_7 != 0;
                                final long _tmpTimestamp;
                                _tmpTimestamp = cursor.getLong(_cursorIndexOfTimestamp);
                                final String _tmpNext;
                                _tmpNext = cursor.getString(_cursorIndexOfNext);
                                final boolean _tmpOnline;
                                final int _tmp_8;
                                _tmp_8 = cursor.getInt(_cursorIndexOfOnline);
                                _tmpOnline = _tmp_8 != 0;
                                final String _tmpAdImageUrl;
                                _tmpAdImageUrl = cursor.getString(_cursorIndexOfAdImageUrl);
                                // Fourteen values are passed in the same order as columns 2 to 15
                                // were bound on insert. The insert and read paths must be changed
                                // together.
                                _tmpPagedModel = new PagedConversationModel(_tmpId, _tmpAd, _tmpRespondent,
                                        _tmpMessages, _tmpIsObserved, _tmpIsArchived, _tmpIsReadOnly,
                                        _tmpUnreadCount, _tmpHasAttachment, _tmpCvAttached, _tmpTimestamp,
                                        _tmpNext, _tmpOnline, _tmpAdImageUrl);
                            }
                            final ChatImageItemModel _tmpImageModel;
                            // An image model exists only when its type column is non-NULL. The
                            // decoded type is its only content.
                            if (!cursor.isNull(_cursorIndexOfImageType)) {
                                final ChatImageItemModel.ImageType _tmp_9;
                                final String _tmp_10;
                                _tmp_10 = cursor.getString(_cursorIndexOfImageType);
                                _tmp_9 = MessageFieldConvertersKt.decodeImageType(_tmp_10);
                                _tmpImageModel = new ChatImageItemModel(_tmp_9);
                            } else {
                                _tmpImageModel = null;
                            }
                            final ChatLabelItemModel _tmpLabelModel;
                            // The label model is rebuilt the same way from column 17. A NULL
                            // column leaves the item without a label.
                            if (!cursor.isNull(_cursorIndexOfLabelType)) {
                                final ChatLabelItemModel.LabelType _tmp_11;
                                final String _tmp_12;
                                _tmp_12 = cursor.getString(_cursorIndexOfLabelType);
                                _tmp_11 = MessageFieldConvertersKt.decodeLabelType(_tmp_12);
                                _tmpLabelModel = new ChatLabelItemModel(_tmp_11);
                            } else {
                                _tmpLabelModel = null;
                            }
                            // Each row becomes one ChatListItem holding the key and whichever of
                            // its three parts were present.
                            _item = new ChatListItem(_tmpPrimaryKey, _tmpPagedModel, _tmpImageModel, _tmpLabelModel);
                            _result.add(_item);
                        }
                        return _result;
                    }
                }
                ;
            }
        };
    }

    /**
     * Sets isObserved on every row whose id equals the argument and returns nothing. An id that
     * matches no row, or a null id, changes nothing, because a NULL comparison is never true.
     */
    @Override
    public void updateConversationFlag(String id, boolean isObserved) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement stmt = this.setObservedStatement.acquire();
        // Bind order follows the SQL: the flag belongs to SET and comes first, and the id belongs
        // to WHERE and comes second.
        int _argIndex = 1;
        final int _tmp = isObserved ? 1 : 0;
        stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        if (id == null) {
            stmt.bindNull(_argIndex);
        } else {
            stmt.bindString(_argIndex, id);
        }
        // The transaction opens only after binding. The finally block ends it before releasing the
        // statement, so the statement goes back whether or not the update succeeds.
        this.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.setObservedStatement.release(stmt);
        }
    }

    /**
     * Writes every item in one transaction. Either all rows land, or, if any bind or insert
     * throws, setTransactionSuccessful is skipped and endTransaction rolls back the whole batch.
     * An empty list commits an empty transaction. Two items sharing the same non-zero primary key
     * leave only the later one, because each INSERT OR REPLACE overwrites the row before it.
     */
    @Override
    public void insertAll(final List<ChatListItem> items) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Each item is bound through the adapter's bind method and written in list order.
            this.insertionAdapter.insert(items);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Single-item form of insertAll, with the same transaction and rollback rules.
     */
    @Override
    public void insert(final ChatListItem item) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // This goes through the insertion adapter. A row that already has this item's non-zero
            // primary key is replaced; otherwise a new row is written.
            this.insertionAdapter.insert(item);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Counts rows whose unreadCount is exactly 0. COUNT(id) skips rows with a NULL id, and rows
     * stored without a paged model have NULL in both id and unreadCount, so those rows never
     * count. For rows with unreadCount 0, 4 and 0, the result is 2.
     */
    @Override
    public int getCount() {
        final String _sql = "SELECT COUNT(id) FROM ChatListItem WHERE unreadCount == 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        // Runs the query directly without a transaction. The cursor and the pooled RoomSQLiteQuery
        // are both freed in the finally block, the cursor first.
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _result;
            // An aggregate query yields one row, so the 0 fallback only covers a cursor with no
            // rows.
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
     * Runs the interface's default updateAll, with this DAO passed as its receiver, inside one
     * transaction on this database. Its database work therefore commits together, or is rolled
     * back if it throws before setTransactionSuccessful.
     */
    @Override
    public void updateAll(List<ChatListItem> items) {
        this.database.beginTransaction();
        try {
            ChatBuyingConversationsDao.DefaultImpls.updateAll(this, items);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Looks up a row by conversation id and rebuilds the full ChatListItem, or returns null when
     * no row matches. A null id binds NULL, which id == ? never matches, so the result is then
     * null.
     */
    @Override
    public ChatListItem getConversation(String id) {
        final String _sql = "SELECT * FROM ChatListItem WHERE id == ?";
        // The 1 reserves room for the single id argument bound just below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        this.database.assertNotSuspendingTransaction();
        // Reading follows the same column-by-column rules as the paging reader, so a row written
        // without a paged model comes back with a null paged model here too.
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryKey");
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
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfNext = CursorUtil.getColumnIndexOrThrow(_cursor, "next");
            final int _cursorIndexOfOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "isOnline");
            final int _cursorIndexOfAdImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "adImageUrl");
            final int _cursorIndexOfImageType = CursorUtil.getColumnIndexOrThrow(_cursor, "imageType");
            final int _cursorIndexOfLabelType = CursorUtil.getColumnIndexOrThrow(_cursor, "labelType");
            final ChatListItem _result;
            // Only the first row is read. If several rows share the id, just one of them is
            // returned.
            if (_cursor.moveToFirst()) {
                final long _tmpPrimaryKey;
                _tmpPrimaryKey = _cursor.getLong(_cursorIndexOfPrimaryKey);
                final PagedConversationModel _tmpPagedModel;
                // no paged model when all of its columns are null
                if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfAd)
                        && _cursor.isNull(_cursorIndexOfRespondent) && _cursor.isNull(_cursorIndexOfMessages)
                        && _cursor.isNull(_cursorIndexOfIsObserved) && _cursor
                        .isNull(_cursorIndexOfIsArchived) && _cursor.isNull(_cursorIndexOfIsReadOnly)
                        && _cursor.isNull(_cursorIndexOfUnreadCount) && _cursor
                        .isNull(_cursorIndexOfHasAttachment) && _cursor.isNull(_cursorIndexOfCvAttached)
                        && _cursor.isNull(_cursorIndexOfTimestamp) && _cursor.isNull(_cursorIndexOfNext)
                        && _cursor.isNull(_cursorIndexOfOnline) && _cursor.isNull(_cursorIndexOfAdImageUrl)) {
                    _tmpPagedModel = null;
                } else {
                    final String _tmpId;
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                    final ConversationAd _tmpAd;
                    final String _tmp;
                    _tmp = _cursor.getString(_cursorIndexOfAd);
                    _tmpAd = MessageFieldConvertersKt.decodeAd(_tmp);
                    final Respondent _tmpRespondent;
                    final String _tmp_1;
                    _tmp_1 = _cursor.getString(_cursorIndexOfRespondent);
                    _tmpRespondent = MessageFieldConvertersKt.decodeRespondent(_tmp_1);
                    final List<ConversationMessage> _tmpMessages;
                    final String _tmp_2;
                    _tmp_2 = _cursor.getString(_cursorIndexOfMessages);
                    _tmpMessages = MessageFieldConvertersKt.decodeMessages(_tmp_2);
                    final boolean _tmpIsObserved;
                    final int _tmp_3;
                    _tmp_3 = _cursor.getInt(_cursorIndexOfIsObserved);
                    _tmpIsObserved = _tmp_3 != 0;
                    final boolean _tmpIsArchived;
                    final int _tmp_4;
                    _tmp_4 = _cursor.getInt(_cursorIndexOfIsArchived);
                    _tmpIsArchived = _tmp_4 != 0;
                    final boolean _tmpIsReadOnly;
                    final int _tmp_5;
                    _tmp_5 = _cursor.getInt(_cursorIndexOfIsReadOnly);
                    _tmpIsReadOnly = _tmp_5 != 0;
                    final int _tmpUnreadCount;
                    _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount);
                    final boolean _tmpHasAttachment;
                    final int _tmp_6;
                    _tmp_6 = _cursor.getInt(_cursorIndexOfHasAttachment);
                    _tmpHasAttachment = _tmp_6 != 0;
                    final boolean _tmpCvAttached;
                    final int _tmp_7;
                    _tmp_7 = _cursor.getInt(_cursorIndexOfCvAttached);
                    _tmpCvAttached = _tmp_7 != 0;
                    final long _tmpTimestamp;
                    _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                    final String _tmpNext;
                    _tmpNext = _cursor.getString(_cursorIndexOfNext);
                    final boolean _tmpOnline;
                    final int _tmp_8;
                    _tmp_8 = _cursor.getInt(_cursorIndexOfOnline);
                    _tmpOnline = _tmp_8 != 0;
                    final String _tmpAdImageUrl;
                    _tmpAdImageUrl = _cursor.getString(_cursorIndexOfAdImageUrl);
                    _tmpPagedModel = new PagedConversationModel(_tmpId, _tmpAd, _tmpRespondent, _tmpMessages,
                            _tmpIsObserved, _tmpIsArchived, _tmpIsReadOnly, _tmpUnreadCount, _tmpHasAttachment,
                            _tmpCvAttached, _tmpTimestamp, _tmpNext, _tmpOnline, _tmpAdImageUrl);
                }
                final ChatImageItemModel _tmpImageModel;
                if (!_cursor.isNull(_cursorIndexOfImageType)) {
                    final ChatImageItemModel.ImageType _tmp_9;
                    final String _tmp_10;
                    _tmp_10 = _cursor.getString(_cursorIndexOfImageType);
                    _tmp_9 = MessageFieldConvertersKt.decodeImageType(_tmp_10);
                    _tmpImageModel = new ChatImageItemModel(_tmp_9);
                } else {
                    _tmpImageModel = null;
                }
                final ChatLabelItemModel _tmpLabelModel;
                if (!_cursor.isNull(_cursorIndexOfLabelType)) {
                    final ChatLabelItemModel.LabelType _tmp_11;
                    final String _tmp_12;
                    _tmp_12 = _cursor.getString(_cursorIndexOfLabelType);
                    _tmp_11 = MessageFieldConvertersKt.decodeLabelType(_tmp_12);
                    _tmpLabelModel = new ChatLabelItemModel(_tmp_11);
                } else {
                    _tmpLabelModel = null;
                }
                _result = new ChatListItem(_tmpPrimaryKey, _tmpPagedModel, _tmpImageModel, _tmpLabelModel);
            } else {
                // No matching row leaves the result null instead of throwing.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Counts rows whose unreadCount is above 0 and whose id is non-NULL. For rows with unreadCount
     * 0, 4 and 0, the result is 1. Rows stored without a paged model are left out, because NULL >
     * 0 is not true.
     */
    @Override
    public int getUnreadCount() {
        final String _sql = "SELECT COUNT(id) FROM ChatListItem WHERE unreadCount > 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _result;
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
     * Counts every row with a non-NULL id, whatever its unreadCount. For rows with unreadCount 0,
     * 4 and 0 plus one row stored without a paged model, the result is 3.
     */
    @Override
    public int getPendingCount() {
        final String _sql = "SELECT COUNT(id) FROM ChatListItem";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _result;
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
     * Returns only the paged-model part of rows whose unreadCount is above 0. Primary key, image
     * and label columns are not read. Rows without a paged model have a NULL unreadCount and fail
     * the filter, so no all-NULL check is needed and every element is a full model.
     */
    @Override
    public List<PagedConversationModel> getAllConversations() {
        // SELECT * still returns the key, image and label columns. They are simply never looked up
        // below.
        final String _sql = "SELECT * FROM ChatListItem WHERE unreadCount > 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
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
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfNext = CursorUtil.getColumnIndexOrThrow(_cursor, "next");
            final int _cursorIndexOfOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "isOnline");
            final int _cursorIndexOfAdImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "adImageUrl");
            // Sized to the cursor's row count. An empty result yields an empty list, not null.
            final List<PagedConversationModel> _result = new ArrayList<PagedConversationModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final PagedConversationModel _item;
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final ConversationAd _tmpAd;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfAd);
                _tmpAd = MessageFieldConvertersKt.decodeAd(_tmp);
                final Respondent _tmpRespondent;
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfRespondent);
                _tmpRespondent = MessageFieldConvertersKt.decodeRespondent(_tmp_1);
                final List<ConversationMessage> _tmpMessages;
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfMessages);
                _tmpMessages = MessageFieldConvertersKt.decodeMessages(_tmp_2);
                final boolean _tmpIsObserved;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsObserved);
                _tmpIsObserved = _tmp_3 != 0;
                final boolean _tmpIsArchived;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfIsArchived);
                _tmpIsArchived = _tmp_4 != 0;
                final boolean _tmpIsReadOnly;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfIsReadOnly);
                _tmpIsReadOnly = _tmp_5 != 0;
                final int _tmpUnreadCount;
                _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount);
                final boolean _tmpHasAttachment;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfHasAttachment);
                _tmpHasAttachment = _tmp_6 != 0;
                final boolean _tmpCvAttached;
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfCvAttached);
                _tmpCvAttached = _tmp_7 != 0;
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                final String _tmpNext;
                _tmpNext = _cursor.getString(_cursorIndexOfNext);
                final boolean _tmpOnline;
                final int _tmp_8;
                _tmp_8 = _cursor.getInt(_cursorIndexOfOnline);
                _tmpOnline = _tmp_8 != 0;
                final String _tmpAdImageUrl;
                _tmpAdImageUrl = _cursor.getString(_cursorIndexOfAdImageUrl);
                // A model is built for every matching row. Any string column that is NULL reaches
                // the model or its decoder as null.
                _item = new PagedConversationModel(_tmpId, _tmpAd, _tmpRespondent, _tmpMessages, _tmpIsObserved,
                        _tmpIsArchived, _tmpIsReadOnly, _tmpUnreadCount, _tmpHasAttachment, _tmpCvAttached,
                        _tmpTimestamp, _tmpNext, _tmpOnline, _tmpAdImageUrl);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Same mapping as getAllConversations, but for rows whose unreadCount equals 0. The two lists
     * never share a row, since one value cannot be both 0 and above 0.
     */
    @Override
    public List<PagedConversationModel> getAllPaged() {
        // The filter value 0 is the same one getCount uses, so getAllPaged's list size matches
        // getCount for rows with a non-NULL id.
        final String _sql = "SELECT * FROM ChatListItem WHERE unreadCount == 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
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
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfNext = CursorUtil.getColumnIndexOrThrow(_cursor, "next");
            final int _cursorIndexOfOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "isOnline");
            final int _cursorIndexOfAdImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "adImageUrl");
            final List<PagedConversationModel> _result = new ArrayList<PagedConversationModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final PagedConversationModel _item;
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final ConversationAd _tmpAd;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfAd);
                _tmpAd = MessageFieldConvertersKt.decodeAd(_tmp);
                final Respondent _tmpRespondent;
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfRespondent);
                _tmpRespondent = MessageFieldConvertersKt.decodeRespondent(_tmp_1);
                final List<ConversationMessage> _tmpMessages;
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfMessages);
                _tmpMessages = MessageFieldConvertersKt.decodeMessages(_tmp_2);
                final boolean _tmpIsObserved;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsObserved);
                _tmpIsObserved = _tmp_3 != 0;
                final boolean _tmpIsArchived;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfIsArchived);
                _tmpIsArchived = _tmp_4 != 0;
                final boolean _tmpIsReadOnly;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfIsReadOnly);
                _tmpIsReadOnly = _tmp_5 != 0;
                final int _tmpUnreadCount;
                _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount);
                final boolean _tmpHasAttachment;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfHasAttachment);
                _tmpHasAttachment = _tmp_6 != 0;
                final boolean _tmpCvAttached;
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfCvAttached);
                _tmpCvAttached = _tmp_7 != 0;
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                final String _tmpNext;
                _tmpNext = _cursor.getString(_cursorIndexOfNext);
                final boolean _tmpOnline;
                final int _tmp_8;
                _tmp_8 = _cursor.getInt(_cursorIndexOfOnline);
                _tmpOnline = _tmp_8 != 0;
                final String _tmpAdImageUrl;
                _tmpAdImageUrl = _cursor.getString(_cursorIndexOfAdImageUrl);
                // Built exactly as in getAllConversations. Only the row filter above differs.
                _item = new PagedConversationModel(_tmpId, _tmpAd, _tmpRespondent, _tmpMessages, _tmpIsObserved,
                        _tmpIsArchived, _tmpIsReadOnly, _tmpUnreadCount, _tmpHasAttachment, _tmpCvAttached,
                        _tmpTimestamp, _tmpNext, _tmpOnline, _tmpAdImageUrl);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Deletes every row whose id equals the argument, so rows sharing an id are removed together.
     * The number removed is not returned.
     */
    @Override
    public void removeConversation(String id) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement stmt = this.deleteConversationStatement.acquire();
        int _argIndex = 1;
        // A null id binds NULL, which id == ? never matches, so nothing is deleted.
        if (id == null) {
            stmt.bindNull(_argIndex);
        } else {
            stmt.bindString(_argIndex, id);
        }
        // The delete runs in its own transaction. The finally block ends that transaction and then
        // releases the statement even if the delete throws.
        this.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteConversationStatement.release(stmt);
        }
    }
}
