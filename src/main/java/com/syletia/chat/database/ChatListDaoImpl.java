/*
 * Stores chat list rows in the SQLite table ChatListItem and reads them back. Each item is
 * flattened into seventeen columns: its key, the fourteen fields of an embedded conversation
 * model, an image type and a label type. On write, nested objects are encoded to strings by
 * converter functions and booleans become 1 or 0. Reads reverse this and treat an embedded group
 * whose columns are all NULL as a missing model. Every write runs in its own transaction that
 * commits only if the statement completes, and queries cover single lookups, counts split by
 * unread state, plain lists and a paging factory over the whole table.
 */
package com.syletia.chat.database;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Each public method opens and closes its own cursor or transaction, so calls do not depend on one
 * another. Apart from the database handle, the only state kept between calls is the set of
 * reusable statement holders built in the constructor.
 */
public final class ChatListDaoImpl implements ChatSellingConversationsDao {
   /**
    * Handle that every cursor, transaction and statement in this class runs against. It is also
    * passed to each adapter and shared statement so they compile their SQL on the same database.
    */
   private final androidx.room.RoomDatabase database;

   /**
    * Writes whole ChatListItem rows with the insert-or-replace statement below. For each item, the
    * insert calls bind the values through its bind method and then execute the statement.
    */
   private final EntityInsertionAdapter<ChatListItem> insertionAdapter;

   /**
    * Rewrites every column of an existing row found by primary key. It binds eighteen values: the
    * seventeen columns, then the key again for the WHERE clause.
    */
   private final EntityDeletionOrUpdateAdapter<ChatListItem> updateAdapter;

   /**
    * Reusable holder for the unconditional table wipe used by deleteAll. Its compiled statement
    * must be released after each use so later calls can reuse it.
    */
   private final SharedSQLiteStatement deleteAllStatement;

   /**
    * Reusable holder for deleting rows by conversation id, used by removeConversation. It takes
    * one argument, bound at index 1.
    */
   private final SharedSQLiteStatement deleteConversationStatement;

   /**
    * Reusable holder that flips the isObserved flag for rows matching a conversation id. It takes
    * two arguments: the flag at index 1 and the id at index 2.
    */
   private final SharedSQLiteStatement setObservedStatement;

   /**
    * Only builds the SQL holders and touches no rows; statements are compiled later, when first
    * acquired or used.
    */
   public ChatListDaoImpl(androidx.room.RoomDatabase database) {
      this.database = database;
      this.insertionAdapter = new EntityInsertionAdapter<ChatListItem>(database) {
         @Override
         public String createQuery() {
            // A primary key of 0 is passed through nullif, so it goes in as NULL, while any other
            // key is written as given. Because of OR REPLACE, inserting a key that already exists
            // deletes the old row and writes the new one instead of failing.
            return "INSERT OR REPLACE INTO `ChatListItem` (`primaryKey`,`id`,`ad`,`respondent`,`messages`,`isObserved`,`isArchived`,`isReadOnly`,`unreadCount`,`hasAttachment`,`cvAttached`,`timestamp`,`next`,`isOnline`,`adImageUrl`,`imageType`,`labelType`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, ChatListItem value) {
            // Index 1 always gets the item's key. Parameter indexes must stay in the same order as
            // the column list in the query above.
            stmt.bindLong(1, value.getPrimaryKey());
            // When the embedded model is present, its fields fill indexes 2 to 15. Nullable
            // strings get an explicit NULL because a plain string bind cannot take null.
            final com.syletia.chat.database.PagedConversationModel _tmpPagedModel = value.getPagedModel();
            if (_tmpPagedModel != null) {
               if (_tmpPagedModel.getId() == null) {
                  stmt.bindNull(2);
               } else {
                  stmt.bindString(2, _tmpPagedModel.getId());
               }
               // The ad object is stored as the string the converter returns. If the converter
               // returns null, the column is set to NULL, and the read side passes that NULL back
               // to decodeAd.
               final String _tmp = MessageFieldConvertersKt.encodeAd(_tmpPagedModel.getAd());
               if (_tmp == null) {
                  stmt.bindNull(3);
               } else {
                  stmt.bindString(3, _tmp);
               }
               // The respondent and the message list are encoded in the same way as the ad. Each
               // becomes a text column, or NULL when its converter returns null.
               final String _tmp_1 = MessageFieldConvertersKt.encodeRespondent(_tmpPagedModel.getRespondent());
               if (_tmp_1 == null) {
                  stmt.bindNull(4);
               } else {
                  stmt.bindString(4, _tmp_1);
               }
               final String _tmp_2 = MessageFieldConvertersKt.encodeMessages(_tmpPagedModel.getMessages());
               if (_tmp_2 == null) {
                  stmt.bindNull(5);
               } else {
                  stmt.bindString(5, _tmp_2);
               }
               // Booleans are stored as integers, so isObserved true is written as 1 and false as
               // 0. The same holds for the other flags at indexes 7, 8, 10, 11 and 14.
               final int _tmp_3 = _tmpPagedModel.isObserved() ? 1 : 0;
               stmt.bindLong(6, _tmp_3);
               final int _tmp_4 = _tmpPagedModel.isArchived() ? 1 : 0;
               stmt.bindLong(7, _tmp_4);
               final int _tmp_5 = _tmpPagedModel.isReadOnly() ? 1 : 0;
               stmt.bindLong(8, _tmp_5);
               // The unread count and the timestamp are bound as plain integers, including zero. A
               // present model therefore always leaves these columns non-null.
               stmt.bindLong(9, _tmpPagedModel.getUnreadCount());
               final int _tmp_6 = _tmpPagedModel.getHasAttachment() ? 1 : 0;
               stmt.bindLong(10, _tmp_6);
               final int _tmp_7 = _tmpPagedModel.getCvAttached() ? 1 : 0;
               stmt.bindLong(11, _tmp_7);
               stmt.bindLong(12, _tmpPagedModel.getTimestamp());
               // The next value and the ad image URL are bound at 13 and 15 the same way as the
               // id: NULL when absent, text otherwise.
               if (_tmpPagedModel.getNext() == null) {
                  stmt.bindNull(13);
               } else {
                  stmt.bindString(13, _tmpPagedModel.getNext());
               }
               final int _tmp_8 = _tmpPagedModel.isOnline() ? 1 : 0;
               stmt.bindLong(14, _tmp_8);
               if (_tmpPagedModel.getAdImageUrl() == null) {
                  stmt.bindNull(15);
               } else {
                  stmt.bindString(15, _tmpPagedModel.getAdImageUrl());
               }
            } else {
               // With no embedded model, all fourteen of its columns are set to NULL, which is the
               // exact pattern the readers turn back into a null model. A present model always
               // writes non-null values at 6 to 12 and 14, so it can never read back as absent.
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
            // The image model maps to the single column 16. A missing model and a type that
            // encodes to null both store NULL, and both read back as a null image model.
            final ChatImageItemModel _tmpImageModel = value.getImageModel();
            if (_tmpImageModel != null) {
               final String _tmp_9 = MessageFieldConvertersKt.encodeImageType(_tmpImageModel.getImageType());
               if (_tmp_9 == null) {
                  stmt.bindNull(16);
               } else {
                  stmt.bindString(16, _tmp_9);
               }
            } else {
               stmt.bindNull(16);
            }
            // The label model follows the same rule as the image model, using column 17. A NULL
            // there reads back as no label model.
            final ChatLabelItemModel _tmpLabelModel = value.getLabelModel();
            if (_tmpLabelModel != null) {
               final String _tmp_10 = MessageFieldConvertersKt.encodeLabelType(_tmpLabelModel.getLabelType());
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
      // Binds like the insertion adapter for indexes 1 to 17, then adds the key once more as the
      // match condition.
      this.updateAdapter = new EntityDeletionOrUpdateAdapter<ChatListItem>(database) {
         @Override
         public String createQuery() {
            // OR REPLACE means that if the new values clash with a uniqueness constraint on
            // another row, SQLite deletes the clashing row instead of aborting. If no row has the
            // given key, nothing changes.
            return "UPDATE OR REPLACE `ChatListItem` SET `primaryKey` = ?,`id` = ?,`ad` = ?,`respondent` = ?,`messages` = ?,`isObserved` = ?,`isArchived` = ?,`isReadOnly` = ?,`unreadCount` = ?,`hasAttachment` = ?,`cvAttached` = ?,`timestamp` = ?,`next` = ?,`isOnline` = ?,`adImageUrl` = ?,`imageType` = ?,`labelType` = ? WHERE `primaryKey` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, ChatListItem value) {
            // The key is written at index 1 and also used at index 18, always with the same value,
            // so an update never moves a row to a different key.
            stmt.bindLong(1, value.getPrimaryKey());
            final com.syletia.chat.database.PagedConversationModel _tmpPagedModel = value.getPagedModel();
            if (_tmpPagedModel != null) {
               if (_tmpPagedModel.getId() == null) {
                  stmt.bindNull(2);
               } else {
                  stmt.bindString(2, _tmpPagedModel.getId());
               }
               final String _tmp = MessageFieldConvertersKt.encodeAd(_tmpPagedModel.getAd());
               if (_tmp == null) {
                  stmt.bindNull(3);
               } else {
                  stmt.bindString(3, _tmp);
               }
               final String _tmp_1 = MessageFieldConvertersKt.encodeRespondent(_tmpPagedModel.getRespondent());
               if (_tmp_1 == null) {
                  stmt.bindNull(4);
               } else {
                  stmt.bindString(4, _tmp_1);
               }
               final String _tmp_2 = MessageFieldConvertersKt.encodeMessages(_tmpPagedModel.getMessages());
               if (_tmp_2 == null) {
                  stmt.bindNull(5);
               } else {
                  stmt.bindString(5, _tmp_2);
               }
               final int _tmp_3 = _tmpPagedModel.isObserved() ? 1 : 0;
               stmt.bindLong(6, _tmp_3);
               final int _tmp_4 = _tmpPagedModel.isArchived() ? 1 : 0;
               stmt.bindLong(7, _tmp_4);
               final int _tmp_5 = _tmpPagedModel.isReadOnly() ? 1 : 0;
               stmt.bindLong(8, _tmp_5);
               stmt.bindLong(9, _tmpPagedModel.getUnreadCount());
               final int _tmp_6 = _tmpPagedModel.getHasAttachment() ? 1 : 0;
               stmt.bindLong(10, _tmp_6);
               final int _tmp_7 = _tmpPagedModel.getCvAttached() ? 1 : 0;
               stmt.bindLong(11, _tmp_7);
               stmt.bindLong(12, _tmpPagedModel.getTimestamp());
               if (_tmpPagedModel.getNext() == null) {
                  stmt.bindNull(13);
               } else {
                  stmt.bindString(13, _tmpPagedModel.getNext());
               }
               final int _tmp_8 = _tmpPagedModel.isOnline() ? 1 : 0;
               stmt.bindLong(14, _tmp_8);
               if (_tmpPagedModel.getAdImageUrl() == null) {
                  stmt.bindNull(15);
               } else {
                  stmt.bindString(15, _tmpPagedModel.getAdImageUrl());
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
            final ChatImageItemModel _tmpImageModel = value.getImageModel();
            if (_tmpImageModel != null) {
               final String _tmp_9 = MessageFieldConvertersKt.encodeImageType(_tmpImageModel.getImageType());
               if (_tmp_9 == null) {
                  stmt.bindNull(16);
               } else {
                  stmt.bindString(16, _tmp_9);
               }
            } else {
               stmt.bindNull(16);
            }
            final ChatLabelItemModel _tmpLabelModel = value.getLabelModel();
            if (_tmpLabelModel != null) {
               final String _tmp_10 = MessageFieldConvertersKt.encodeLabelType(_tmpLabelModel.getLabelType());
               if (_tmp_10 == null) {
                  stmt.bindNull(17);
               } else {
                  stmt.bindString(17, _tmp_10);
               }
            } else {
               stmt.bindNull(17);
            }
            // The WHERE argument comes last because it is the eighteenth placeholder in the query
            // text.
            stmt.bindLong(18, value.getPrimaryKey());
         }
      };
      this.deleteAllStatement = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            // No WHERE clause, so every row in the table is removed.
            return "DELETE FROM ChatListItem";
         }
      };
      this.deleteConversationStatement = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            // Matches on the embedded model's id column rather than the primary key, so every row
            // carrying that id is removed.
            return "DELETE FROM ChatListItem WHERE id == ? ";
         }
      };
      this.setObservedStatement = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            // Changes only the flag column and leaves every other field of the matching rows as it
            // was.
            return "UPDATE ChatListItem SET isObserved = ? WHERE id == ?";
         }
      };
   }

   /**
    * Empties the table and returns how many rows were deleted, which is 0 when the table was
    * already empty.
    */
   @Override
   public int deleteAll() {
      // Rejects this blocking call when the thread is inside a suspending transaction; this runs
      // before any statement is acquired.
      this.database.assertNotSuspendingTransaction();
      // The compiled statement is taken from the shared holder before the transaction starts. It
      // is returned in the finally block even if the delete throws.
      final SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
      this.database.beginTransaction();
      try {
        // The affected-row count is captured inside the transaction so it can be returned after
        // the commit.
        final int _result = _stmt.executeUpdateDelete();
        this.database.setTransactionSuccessful();
        return _result;
      } finally {
        // endTransaction commits only if setTransactionSuccessful was reached; otherwise, for
        // example when the delete throws, the transaction is rolled back.
        this.database.endTransaction();
        this.deleteAllStatement.release(_stmt);
      }
   }

   /**
    * Returns a factory for paged reads of every row. The query has no ORDER BY, so the order of
    * rows across pages is whatever SQLite returns.
    */
   @Override
   public DataSource.Factory<Integer, ChatListItem> getPagingSource() {
      final String _sql = "SELECT * FROM ChatListItem";
      // The query object is acquired once, outside create, so every data source this factory makes
      // shares the same statement.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      return new DataSource.Factory<Integer, com.syletia.chat.database.ChatListItem>() {
         @Override
         public LimitOffsetDataSource<com.syletia.chat.database.ChatListItem> create() {
            // The data source runs the base query with LIMIT and OFFSET for each page. It watches
            // the ChatListItem table, so any write to that table invalidates it and the pager must
            // create a fresh source.
            return new LimitOffsetDataSource<com.syletia.chat.database.ChatListItem>(database, _statement, false, "ChatListItem") {
              @Override
              protected List<com.syletia.chat.database.ChatListItem> convertRows(final Cursor _cursor) {
                // Column positions are looked up by name for every page. If a column is missing
                // from the result, the lookup throws instead of returning a bad index.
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
                final int _cursorIndexOfIsOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "isOnline");
                final int _cursorIndexOfAdImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "adImageUrl");
                final int _cursorIndexOfImageType = CursorUtil.getColumnIndexOrThrow(_cursor, "imageType");
                final int _cursorIndexOfLabelType = CursorUtil.getColumnIndexOrThrow(_cursor, "labelType");
                // The list is sized from the cursor's row count, which for a page is at most the
                // page's limit.
                final List<com.syletia.chat.database.ChatListItem> _result = new ArrayList<com.syletia.chat.database.ChatListItem>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                  final com.syletia.chat.database.ChatListItem _item;
                  final long _tmpPrimaryKey;
                  // The primary key is read for every row, outside the embedded-model check,
                  // because the item always has one.
                  _tmpPrimaryKey = _cursor.getLong(_cursorIndexOfPrimaryKey);
                  final com.syletia.chat.database.PagedConversationModel _tmpPagedModel;
                  // The embedded model is absent only when all of its columns are null
                  if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfAd) && _cursor.isNull(_cursorIndexOfRespondent) && _cursor.isNull(_cursorIndexOfMessages) && _cursor.isNull(_cursorIndexOfIsObserved) && _cursor.isNull(_cursorIndexOfIsArchived) && _cursor.isNull(_cursorIndexOfIsReadOnly) && _cursor.isNull(_cursorIndexOfUnreadCount) && _cursor.isNull(_cursorIndexOfHasAttachment) && _cursor.isNull(_cursorIndexOfCvAttached) && _cursor.isNull(_cursorIndexOfTimestamp) && _cursor.isNull(_cursorIndexOfNext) && _cursor.isNull(_cursorIndexOfIsOnline) && _cursor.isNull(_cursorIndexOfAdImageUrl)) {
                    _tmpPagedModel = null;
                  } else {
                    // getString returns null for a NULL column. The converters receive that value
                    // unchanged, so how a NULL ad, respondent or message list decodes is up to
                    // them.
                    final String _tmpId;
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                    final com.syletia.chat.network.models.ConversationAd _tmpAd;
                    final String _tmp;
                    _tmp = _cursor.getString(_cursorIndexOfAd);
                    _tmpAd = MessageFieldConvertersKt.decodeAd(_tmp);
                    final com.syletia.chat.network.models.Respondent _tmpRespondent;
                    final String _tmp_1;
                    _tmp_1 = _cursor.getString(_cursorIndexOfRespondent);
                    _tmpRespondent = MessageFieldConvertersKt.decodeRespondent(_tmp_1);
                    final List<com.syletia.chat.network.models.ConversationMessage> _tmpMessages;
                    final String _tmp_2;
                    _tmp_2 = _cursor.getString(_cursorIndexOfMessages);
                    _tmpMessages = MessageFieldConvertersKt.decodeMessages(_tmp_2);
                    final boolean _tmpIsObserved;
                    final int _tmp_3;
                    // Any stored integer other than 0 reads as true, so the 1 written for true
                    // comes back as true and 0 comes back as false.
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
                    // The timestamp is read as a long to match the long bind on write; reading it
                    // with getInt could cut off large values.
                    _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                    final String _tmpNext;
                    _tmpNext = _cursor.getString(_cursorIndexOfNext);
                    final boolean _tmpIsOnline;
                    final int _tmp_8;
                    _tmp_8 = _cursor.getInt(_cursorIndexOfIsOnline);
                    _tmpIsOnline = _tmp_8 != 0;
                    final String _tmpAdImageUrl;
                    _tmpAdImageUrl = _cursor.getString(_cursorIndexOfAdImageUrl);
                    _tmpPagedModel = new com.syletia.chat.database.PagedConversationModel(_tmpId,_tmpAd,_tmpRespondent,_tmpMessages,_tmpIsObserved,_tmpIsArchived,_tmpIsReadOnly,_tmpUnreadCount,_tmpHasAttachment,_tmpCvAttached,_tmpTimestamp,_tmpNext,_tmpIsOnline,_tmpAdImageUrl);
                  }
                  final com.syletia.chat.database.ChatImageItemModel _tmpImageModel;
                  // The image model is rebuilt only when column 16 holds a value, which the
                  // converter then turns back into an image type.
                  if (!(_cursor.isNull(_cursorIndexOfImageType))) {
                    final com.syletia.chat.database.ChatImageItemModel.ImageType _tmpImageType;
                    final String _tmp_9;
                    _tmp_9 = _cursor.getString(_cursorIndexOfImageType);
                    _tmpImageType = MessageFieldConvertersKt.decodeImageType(_tmp_9);
                    _tmpImageModel = new com.syletia.chat.database.ChatImageItemModel(_tmpImageType);
                  } else {
                    _tmpImageModel = null;
                  }
                  final com.syletia.chat.database.ChatLabelItemModel _tmpLabelModel;
                  // The label model is rebuilt the same way from column 17, and a NULL there gives
                  // no label model.
                  if (!(_cursor.isNull(_cursorIndexOfLabelType))) {
                    final com.syletia.chat.database.ChatLabelItemModel.LabelType _tmpLabelType;
                    final String _tmp_10;
                    _tmp_10 = _cursor.getString(_cursorIndexOfLabelType);
                    _tmpLabelType = MessageFieldConvertersKt.decodeLabelType(_tmp_10);
                    _tmpLabelModel = new com.syletia.chat.database.ChatLabelItemModel(_tmpLabelType);
                  } else {
                    _tmpLabelModel = null;
                  }
                  // The item is assembled from the key and the three nested parts, any of which
                  // except the key may be null.
                  _item = new com.syletia.chat.database.ChatListItem(_tmpPrimaryKey,_tmpPagedModel,_tmpImageModel,_tmpLabelModel);
                  _result.add(_item);
                }
                return _result;
              }
            };
         }
      };
   }

   /**
    * Sets isObserved to 1 or 0 on every row whose id matches. For example, passing a conversation
    * id and true marks all its rows observed. A null id is bound as NULL, and id == NULL is never
    * true in SQL, so no row changes.
    */
   @Override
   public void updateConversationFlag(String id, boolean isObserved) {
      this.database.assertNotSuspendingTransaction();
      final SupportSQLiteStatement _stmt = this.setObservedStatement.acquire();
      final int _tmp = isObserved ? 1 : 0;
      _stmt.bindLong(1, _tmp);
      if (id == null) {
         _stmt.bindNull(2);
      } else {
         _stmt.bindString(2, id);
      }
      // The id and flag are bound before the transaction starts. The number of changed rows is
      // discarded, so a missing id passes without error.
      this.database.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        this.database.setTransactionSuccessful();
      } finally {
        this.database.endTransaction();
        this.setObservedStatement.release(_stmt);
      }
   }

   /**
    * Inserts the whole list in one transaction, so a failure on any item rolls back all of them.
    * An empty list commits a transaction with no changes.
    */
   @Override
   public void insertAll(List<ChatListItem> conversations) {
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();
      try {
        // Each item goes through the insert-or-replace statement, so list entries that share a
        // nonzero key leave only the last one stored.
        this.insertionAdapter.insert(conversations);
        this.database.setTransactionSuccessful();
      } finally {
        this.database.endTransaction();
      }
   }

   /**
    * Single-item version of insertAll, with the same key and replace rules, wrapped in its own
    * transaction.
    */
   @Override
   public void insert(ChatListItem value) {
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();
      try {
        this.insertionAdapter.insert(value);
        this.database.setTransactionSuccessful();
      } finally {
        this.database.endTransaction();
      }
   }

   /**
    * Counts rows whose unreadCount is 0. COUNT(id) skips rows whose id is NULL, so rows stored
    * without an embedded model are never counted, and neither are rows with a null id.
    */
   @Override
   public int getCount() {
      final String _sql = "SELECT COUNT(id) FROM ChatListItem WHERE unreadCount == 0";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      this.database.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(database, _statement, false, null);
      try {
        final int _result;
        // An aggregate query yields exactly one row, so the fallback to 0 applies only if the
        // cursor comes back empty.
        if (_cursor.moveToFirst()) {
          final int _tmp;
          _tmp = _cursor.getInt(0);
          _result = _tmp;
        } else {
          _result = 0;
        }
        return _result;
        } finally {
          _cursor.close();
          // The query object is released after the cursor is closed so its slot can be reused by
          // later queries.
          _statement.release();
      }
   }

   /**
    * Unlike the other writers here, this method does no statement work itself; the logic it calls
    * decides which rows change.
    */
   @Override
   public void updateAll(List<ChatListItem> items) {
      this.database.beginTransaction();
      try {
        // Runs the interface's default implementation inside a single transaction
        ChatSellingConversationsDao.DefaultImpls.updateAll(this, items);
        // The commit covers everything the delegated update did, so a throw partway through rolls
        // back every change from that call.
        this.database.setTransactionSuccessful();
      } finally {
        this.database.endTransaction();
      }
   }

   /**
    * Looks up one item by conversation id and returns null when nothing matches. A null id binds
    * NULL, which matches no row, so the result is null.
    */
   @Override
   public ChatListItem getConversation(String conversationId) {
      final String _sql = "SELECT * FROM ChatListItem WHERE id == ?";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      if (conversationId == null) {
        _statement.bindNull(1);
      } else {
        _statement.bindString(1, conversationId);
      }
      this.database.assertNotSuspendingTransaction();
      // The query runs with no cancellation signal. The cursor is always closed in the finally
      // block, even if building the item throws.
      final Cursor _cursor = DBUtil.query(database, _statement, false, null);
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
        final int _cursorIndexOfIsOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "isOnline");
        final int _cursorIndexOfAdImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "adImageUrl");
        final int _cursorIndexOfImageType = CursorUtil.getColumnIndexOrThrow(_cursor, "imageType");
        final int _cursorIndexOfLabelType = CursorUtil.getColumnIndexOrThrow(_cursor, "labelType");
        final com.syletia.chat.database.ChatListItem _result;
        // Only the first row is used; if several rows share the id, the others are ignored.
        if (_cursor.moveToFirst()) {
          final long _tmpPrimaryKey;
          _tmpPrimaryKey = _cursor.getLong(_cursorIndexOfPrimaryKey);
          final com.syletia.chat.database.PagedConversationModel _tmpPagedModel;
          // The embedded model is absent only when all of its columns are null
          if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfAd) && _cursor.isNull(_cursorIndexOfRespondent) && _cursor.isNull(_cursorIndexOfMessages) && _cursor.isNull(_cursorIndexOfIsObserved) && _cursor.isNull(_cursorIndexOfIsArchived) && _cursor.isNull(_cursorIndexOfIsReadOnly) && _cursor.isNull(_cursorIndexOfUnreadCount) && _cursor.isNull(_cursorIndexOfHasAttachment) && _cursor.isNull(_cursorIndexOfCvAttached) && _cursor.isNull(_cursorIndexOfTimestamp) && _cursor.isNull(_cursorIndexOfNext) && _cursor.isNull(_cursorIndexOfIsOnline) && _cursor.isNull(_cursorIndexOfAdImageUrl)) {
            // An all-NULL embedded group means the row was written without a model, so the item
            // carries a null model while its key and other parts are still read.
            _tmpPagedModel = null;
          } else {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final com.syletia.chat.network.models.ConversationAd _tmpAd;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfAd);
            _tmpAd = MessageFieldConvertersKt.decodeAd(_tmp);
            final com.syletia.chat.network.models.Respondent _tmpRespondent;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfRespondent);
            _tmpRespondent = MessageFieldConvertersKt.decodeRespondent(_tmp_1);
            final List<com.syletia.chat.network.models.ConversationMessage> _tmpMessages;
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
            final boolean _tmpIsOnline;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIsOnline);
            _tmpIsOnline = _tmp_8 != 0;
            final String _tmpAdImageUrl;
            _tmpAdImageUrl = _cursor.getString(_cursorIndexOfAdImageUrl);
            _tmpPagedModel = new com.syletia.chat.database.PagedConversationModel(_tmpId,_tmpAd,_tmpRespondent,_tmpMessages,_tmpIsObserved,_tmpIsArchived,_tmpIsReadOnly,_tmpUnreadCount,_tmpHasAttachment,_tmpCvAttached,_tmpTimestamp,_tmpNext,_tmpIsOnline,_tmpAdImageUrl);
          }
          final com.syletia.chat.database.ChatImageItemModel _tmpImageModel;
          if (!(_cursor.isNull(_cursorIndexOfImageType))) {
            final com.syletia.chat.database.ChatImageItemModel.ImageType _tmpImageType;
            final String _tmp_9;
            _tmp_9 = _cursor.getString(_cursorIndexOfImageType);
            _tmpImageType = MessageFieldConvertersKt.decodeImageType(_tmp_9);
            _tmpImageModel = new com.syletia.chat.database.ChatImageItemModel(_tmpImageType);
          } else {
            _tmpImageModel = null;
          }
          final com.syletia.chat.database.ChatLabelItemModel _tmpLabelModel;
          if (!(_cursor.isNull(_cursorIndexOfLabelType))) {
            final com.syletia.chat.database.ChatLabelItemModel.LabelType _tmpLabelType;
            final String _tmp_10;
            _tmp_10 = _cursor.getString(_cursorIndexOfLabelType);
            _tmpLabelType = MessageFieldConvertersKt.decodeLabelType(_tmp_10);
            _tmpLabelModel = new com.syletia.chat.database.ChatLabelItemModel(_tmpLabelType);
          } else {
            _tmpLabelModel = null;
          }
          // The result has the same shape as the items built for paging, so a row reads back
          // identically through either path.
          _result = new com.syletia.chat.database.ChatListItem(_tmpPrimaryKey,_tmpPagedModel,_tmpImageModel,_tmpLabelModel);
        } else {
          _result = null;
        }
        return _result;
        } finally {
          _cursor.close();
          _statement.release();
      }
   }

   /**
    * Counts conversations that have unread messages, not the messages themselves. Rows with unread
    * counts of 3, 0 and 5 give 2.
    */
   @Override
   public int getUnreadCount() {
      final String _sql = "SELECT COUNT(id) FROM ChatListItem WHERE unreadCount > 0";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      this.database.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(database, _statement, false, null);
      try {
        final int _result;
        // As with getCount, the 0 fallback covers only an empty cursor, since COUNT always returns
        // a row.
        if (_cursor.moveToFirst()) {
          final int _tmp;
          _tmp = _cursor.getInt(0);
          _result = _tmp;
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
    * Counts every row with a non-null id, whatever its unread state, so it equals getCount plus
    * getUnreadCount only when no row has a null unreadCount.
    */
   @Override
   public int getPendingCount() {
      final String _sql = "SELECT COUNT(id) FROM ChatListItem";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      this.database.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(database, _statement, false, null);
      try {
        final int _result;
        if (_cursor.moveToFirst()) {
          final int _tmp;
          _tmp = _cursor.getInt(0);
          _result = _tmp;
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
    * Returns only the embedded models of rows with unread messages; keys, image types and labels
    * are not read. Rows written without a model have a NULL unreadCount and fail the filter, so
    * every row here was written with a model.
    */
   @Override
   public List<PagedConversationModel> getAllConversations() {
      final String _sql = "SELECT * FROM ChatListItem WHERE unreadCount > 0";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      this.database.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(database, _statement, false, null);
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
        final int _cursorIndexOfIsOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "isOnline");
        final int _cursorIndexOfAdImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "adImageUrl");
        // Column lookups skip the key, image and label columns because those fields are not part
        // of the returned model.
        final List<com.syletia.chat.database.PagedConversationModel> _result = new ArrayList<com.syletia.chat.database.PagedConversationModel>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final com.syletia.chat.database.PagedConversationModel _item;
          final String _tmpId;
          _tmpId = _cursor.getString(_cursorIndexOfId);
          final com.syletia.chat.network.models.ConversationAd _tmpAd;
          final String _tmp;
          _tmp = _cursor.getString(_cursorIndexOfAd);
          _tmpAd = MessageFieldConvertersKt.decodeAd(_tmp);
          final com.syletia.chat.network.models.Respondent _tmpRespondent;
          // Respondent and messages are decoded with the same converters used in every other read
          // path, so a change to the stored text format affects all of them.
          final String _tmp_1;
          _tmp_1 = _cursor.getString(_cursorIndexOfRespondent);
          _tmpRespondent = MessageFieldConvertersKt.decodeRespondent(_tmp_1);
          final List<com.syletia.chat.network.models.ConversationMessage> _tmpMessages;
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
          final boolean _tmpIsOnline;
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfIsOnline);
          _tmpIsOnline = _tmp_8 != 0;
          final String _tmpAdImageUrl;
          _tmpAdImageUrl = _cursor.getString(_cursorIndexOfAdImageUrl);
          _item = new com.syletia.chat.database.PagedConversationModel(_tmpId,_tmpAd,_tmpRespondent,_tmpMessages,_tmpIsObserved,_tmpIsArchived,_tmpIsReadOnly,_tmpUnreadCount,_tmpHasAttachment,_tmpCvAttached,_tmpTimestamp,_tmpNext,_tmpIsOnline,_tmpAdImageUrl);
          _result.add(_item);
        }
        // The list follows cursor order, which is not specified because the query has no ORDER BY.
        return _result;
        } finally {
          _cursor.close();
          _statement.release();
      }
   }

   /**
    * Returns the embedded models of rows with no unread messages. Together with
    * getAllConversations, it splits the rows that have a non-null unreadCount: counts of 0 and 2
    * send the first row here and the second there.
    */
   @Override
   public List<PagedConversationModel> getAllPaged() {
      final String _sql = "SELECT * FROM ChatListItem WHERE unreadCount == 0";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      this.database.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(database, _statement, false, null);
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
        final int _cursorIndexOfIsOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "isOnline");
        final int _cursorIndexOfAdImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "adImageUrl");
        // The list is pre-sized from the full cursor count, since this query has no paging limit.
        final List<com.syletia.chat.database.PagedConversationModel> _result = new ArrayList<com.syletia.chat.database.PagedConversationModel>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final com.syletia.chat.database.PagedConversationModel _item;
          final String _tmpId;
          _tmpId = _cursor.getString(_cursorIndexOfId);
          final com.syletia.chat.network.models.ConversationAd _tmpAd;
          final String _tmp;
          _tmp = _cursor.getString(_cursorIndexOfAd);
          _tmpAd = MessageFieldConvertersKt.decodeAd(_tmp);
          final com.syletia.chat.network.models.Respondent _tmpRespondent;
          final String _tmp_1;
          _tmp_1 = _cursor.getString(_cursorIndexOfRespondent);
          _tmpRespondent = MessageFieldConvertersKt.decodeRespondent(_tmp_1);
          final List<com.syletia.chat.network.models.ConversationMessage> _tmpMessages;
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
          final boolean _tmpIsOnline;
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfIsOnline);
          _tmpIsOnline = _tmp_8 != 0;
          final String _tmpAdImageUrl;
          _tmpAdImageUrl = _cursor.getString(_cursorIndexOfAdImageUrl);
          _item = new com.syletia.chat.database.PagedConversationModel(_tmpId,_tmpAd,_tmpRespondent,_tmpMessages,_tmpIsObserved,_tmpIsArchived,_tmpIsReadOnly,_tmpUnreadCount,_tmpHasAttachment,_tmpCvAttached,_tmpTimestamp,_tmpNext,_tmpIsOnline,_tmpAdImageUrl);
          _result.add(_item);
        }
        // Like getAllConversations, this returns bare models, so a caller that needs keys has to
        // use getConversation or the paging source.
        return _result;
        } finally {
          _cursor.close();
          _statement.release();
      }
   }

   /**
    * Deletes every row carrying the given conversation id and reports nothing back. A null id
    * binds NULL, which matches no row, so nothing is deleted.
    */
   @Override
   public void removeConversation(String id) {
      this.database.assertNotSuspendingTransaction();
      final SupportSQLiteStatement _stmt = this.deleteConversationStatement.acquire();
      if (id == null) {
         _stmt.bindNull(1);
      } else {
         _stmt.bindString(1, id);
      }
      // The delete runs in its own transaction and commits only if it completes. The shared
      // statement is released afterwards either way.
      this.database.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        this.database.setTransactionSuccessful();
      } finally {
        this.database.endTransaction();
        this.deleteConversationStatement.release(_stmt);
      }
   }
}
