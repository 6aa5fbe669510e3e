/*
 * A Room-style DAO for the SongRelate table, written as plain Java against Room's adapter and
 * query classes. Three prepared adapters handle insert, delete and update, binding a SongRelate's
 * fields to numbered SQL placeholders. The two read queries build their SQL at call time, because
 * each status array needs one placeholder per element. Each write opens its own transaction on the
 * same database the base class uses, so these writes nest inside the base class's bulk
 * transactions.
 */
package com.tencent.component.song.persistence;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Each write runs in a transaction, marked successful only when no exception is thrown.
 */
public final class SongRelateDaoImpl extends SongRelateDaoBase
{
    /**
     * This is the same SongDatabase object passed to the base class, held here as a RoomDatabase
     * for queries and transactions.
     */
    private final androidx.room.RoomDatabase db;

    /**
     * INSERT OR IGNORE skips a row that would break a table constraint, so the insert fails
     * without an error.
     */
    private final androidx.room.EntityInsertionAdapter<SongRelate> insertAdapter;

    /**
     * Matches rows on the four key columns only: uin, id, type and song key.
     */
    private final androidx.room.EntityDeletionOrUpdateAdapter<SongRelate> deleteAdapter;

    /**
     * Binds twelve placeholders: eight SET values, then the four key columns again for WHERE.
     */
    private final androidx.room.EntityDeletionOrUpdateAdapter<SongRelate> updateAdapter;

    public SongRelateDaoImpl(SongDatabase db)
    {
        super(db);
        this.db = db;
        this.insertAdapter = new androidx.room.EntityInsertionAdapter<SongRelate>(db)
        {
            @Override
            public String createQuery()
            {
                return "INSERT OR IGNORE INTO `SongRelate`(`relate_uin`,`relate_id`,`relate_type`,`relate_song_key`,`order`,`status`,`modifyStatus`,`extra`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, SongRelate value)
            {
                // A null uin is bound as SQL NULL, since bindString does not take null.
                if (value.getUin() == null)
                {
                    stmt.bindNull(1);
                }
                else
                {
                    stmt.bindString(1, value.getUin());
                }
                stmt.bindLong(2, value.getId());
                // The belong type is stored as a number produced by BelongTypeHelper, so reads
                // must convert the same way.
                stmt.bindLong(3, BelongTypeHelper.toValue(value.getType()));
                stmt.bindLong(4, value.getSongKey());
                stmt.bindLong(5, value.getOrder());
                stmt.bindLong(6, value.getStatus());
                stmt.bindLong(7, value.getModifyStatus());
                if (value.getExtra() == null)
                {
                    stmt.bindNull(8);
                }
                else
                {
                    stmt.bindString(8, value.getExtra());
                }
            }
        };
        this.deleteAdapter = new androidx.room.EntityDeletionOrUpdateAdapter<SongRelate>(db)
        {
            @Override
            public String createQuery()
            {
                return "DELETE FROM `SongRelate` WHERE `relate_uin` = ? AND `relate_id` = ? AND `relate_type` = ? AND `relate_song_key` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, SongRelate value)
            {
                if (value.getUin() == null)
                {
                    stmt.bindNull(1);
                }
                else
                {
                    stmt.bindString(1, value.getUin());
                }
                stmt.bindLong(2, value.getId());
                stmt.bindLong(3, BelongTypeHelper.toValue(value.getType()));
                stmt.bindLong(4, value.getSongKey());
            }
        };
        this.updateAdapter = new androidx.room.EntityDeletionOrUpdateAdapter<SongRelate>(db)
        {
            @Override
            public String createQuery()
            {
                // The key columns are set to the values in the WHERE clause, so this update cannot
                // move a row to a new key.
                return "UPDATE OR IGNORE `SongRelate` SET `relate_uin` = ?,`relate_id` = ?,`relate_type` = ?,`relate_song_key` = ?,`order` = ?,`status` = ?,`modifyStatus` = ?,`extra` = ? WHERE `relate_uin` = ? AND `relate_id` = ? AND `relate_type` = ? AND `relate_song_key` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, SongRelate value)
            {
                if (value.getUin() == null)
                {
                    stmt.bindNull(1);
                }
                else
                {
                    stmt.bindString(1, value.getUin());
                }
                stmt.bindLong(2, value.getId());
                stmt.bindLong(3, BelongTypeHelper.toValue(value.getType()));
                stmt.bindLong(4, value.getSongKey());
                stmt.bindLong(5, value.getOrder());
                stmt.bindLong(6, value.getStatus());
                stmt.bindLong(7, value.getModifyStatus());
                if (value.getExtra() == null)
                {
                    stmt.bindNull(8);
                }
                else
                {
                    stmt.bindString(8, value.getExtra());
                }
                // Placeholders 9 to 12 pick the row, using the same key values that were bound in
                // 1 to 4.
                if (value.getUin() == null)
                {
                    stmt.bindNull(9);
                }
                else
                {
                    stmt.bindString(9, value.getUin());
                }
                stmt.bindLong(10, value.getId());
                stmt.bindLong(11, BelongTypeHelper.toValue(value.getType()));
                stmt.bindLong(12, value.getSongKey());
            }
        };
        new androidx.room.SharedSQLiteStatement(db)
        {
            @Override
            public String createQuery()
            {
                return "UPDATE songrelate SET 'order'=?,'modifyStatus'=? WHERE relate_uin=? AND relate_id=? AND "
                        + "relate_type=? AND relate_song_key=?";
            }
        };
        new androidx.room.SharedSQLiteStatement(db)
        {
            @Override
            public String createQuery()
            {
                return "DELETE FROM songrelate";
            }
        };

    }

    /**
     * Wraps the base class's upsert in its own transaction, so a single call commits on its own.
     */
    @Override
    public SongRelate insertAndReturn(final SongRelate item)
    {
        db.beginTransaction();
        try
        {
            SongRelate _result = super.insertAndReturn(item);
            db.setTransactionSuccessful();
            return _result;
        }
        finally
        {
            db.endTransaction();
        }
    }

    /**
     * Removes the row whose four key columns match the item.
     */
    @Override
    public void delete(SongRelate item)
    {
        db.beginTransaction();
        try
        {
            deleteAdapter.handle(item);
            db.setTransactionSuccessful();
        }
        finally
        {
            db.endTransaction();
        }
    }

    @Override
    public long insert(SongRelate item)
    {
        db.beginTransaction();
        try
        {
            long _result = insertAdapter.insertAndReturnId(item);
            db.setTransactionSuccessful();
            return _result;
        } finally
        {
            db.endTransaction();
        }

    }

    /**
     * Returns the number of rows the update changed; this is 0 when no row has the item's key.
     */
    @Override
    public int update(SongRelate item)
    {
        db.beginTransaction();
        try
        {
            int _total = 0;
            _total += updateAdapter.handle(item);
            db.setTransactionSuccessful();
            return _total;
        } finally
        {
            db.endTransaction();
        }
    }

    /**
     * Tells whether a row exists for this song key, owner and status set; LIMIT 1 does not matter
     * because count() returns one row.
     */
    @Override
    public int countRelates(final String relateUin, final long relateSongKey, final long relateId,
                             final SongBelongType relateType, final int[] relateStatus)
    {
        final StringBuilder _sb = androidx.room.util.StringUtil.newStringBuilder();
        _sb.append("SELECT count(relate_id) FROM songrelate ");
        _sb.append("WHERE songrelate.relate_song_key = ");
        _sb.append("?");
        _sb.append(" AND songrelate.relate_id = ");
        _sb.append("?");
        _sb.append(" AND songrelate.relate_type = ");
        _sb.append("?");
        _sb.append(" AND songrelate.relate_uin = ");
        _sb.append("?");
        _sb.append(" AND status in (");
        final int _inputSize = relateStatus.length;
        // Adds one comma-separated "?" for each status, so {1, 2} gives "status in (?,?)".
        androidx.room.util.StringUtil.appendPlaceholders(_sb, _inputSize);
        _sb.append(") LIMIT 1");
        final String _sql = _sb.toString();
        // The four fixed filters plus one per status. For {1, 2} that is 6, bound in the order
        // song key, id, type, uin, 1, 2.
        final int _argCount = _inputSize + 4;

        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, relateSongKey);
        _argIndex++;
        _statement.bindLong(_argIndex, relateId);
        _argIndex++;
        _statement.bindLong(_argIndex, BelongTypeHelper.toValue(relateType));
        _argIndex++;
        // The bind order must follow the SQL text exactly, and uin comes last among the fixed
        // filters.
        if (relateUin == null)
        {
            _statement.bindNull(_argIndex);
        }
        else
        {
            _statement.bindString(_argIndex, relateUin);
        }
        _argIndex++;
        for (int _item : relateStatus)
        {
            _statement.bindLong(_argIndex, _item);
            _argIndex ++;
        }
        final Cursor _cursor = db.query(_statement);
        try
        {
            int _result;
            // With no row, the result is 0.
            if (_cursor.moveToFirst())
            {
                _result = _cursor.getInt(0);
            } else
            {
                _result = 0;
            }
            return _result;
        } finally
        {
            // The query object comes from a shared pool, so release returns it there after the
            // cursor is closed.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Applies the update to every item, and they commit together.
     */
    @Override
    public void updateAll(Collection<SongRelate> items)
    {
        db.beginTransaction();
        try
        {
            updateAdapter.handleMultiple(items);
            db.setTransactionSuccessful();
        } finally
        {
            db.endTransaction();
        }
    }

    /**
     * Returns one row id per item, in the order the collection is iterated.
     */
    @Override
    public long[] insertAllGetIds(Collection<SongRelate> items)
    {
        db.beginTransaction();
        try
        {
            long[] _result = insertAdapter.insertAndReturnIdsArray(items);
            db.setTransactionSuccessful();
            return _result;
        } finally
        {
            db.endTransaction();
        }
    }

    /**
     * Returns the distinct song keys for an owner, filtered by status set and modifyStatus, with
     * the highest order first; that is the list order insertAll stored.
     */
    @Override
    public List<Long> getSongKeys(String uin, long relateId, SongBelongType relateType,
                                             int[] relateStatus, int modifyStatus)
    {
        final StringBuilder _sb = androidx.room.util.StringUtil.newStringBuilder();
        _sb.append("SELECT DISTINCT relate_song_key FROM songrelate WHERE relate_uin=");
        _sb.append("?");
        _sb.append(" AND relate_type=");
        _sb.append("?");
        _sb.append(" AND relate_id=");
        _sb.append("?");
        _sb.append(" AND status in (");
        final int _inputSize = relateStatus.length;
        androidx.room.util.StringUtil.appendPlaceholders(_sb, _inputSize);
        _sb.append(") AND modifyStatus = ");
        _sb.append("?");
        _sb.append(" ORDER BY `order` DESC");
        final String _sql = _sb.toString();
        // Four fixed filters (uin, type, id and modifyStatus) plus one per status; modifyStatus is
        // bound last because its placeholder comes after the IN list.
        final int _argCount = _inputSize + 4;

        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        if (uin == null)
        {
            _statement.bindNull(_argIndex);
        }
        else
        {
            _statement.bindString(_argIndex, uin);
        }
        _argIndex ++;
        _statement.bindLong(_argIndex, BelongTypeHelper.toValue(relateType));
        _argIndex ++;
        _statement.bindLong(_argIndex, relateId);
        _argIndex ++;
        for (int _item : relateStatus)
        {
            _statement.bindLong(_argIndex, _item);
            _argIndex ++;
        }
        // the last placeholder is the modifyStatus filter
        _statement.bindLong(_argIndex, modifyStatus);
        final Cursor _cursor = db.query(_statement);
        try
        {
            // The cursor count is used to size the list up front.
            List<Long> _result = new ArrayList<Long>(_cursor.getCount());
            while(_cursor.moveToNext())
            {
                final Long _item_1;
                // A NULL song key becomes a null entry rather than 0.
                if (_cursor.isNull(0))
                {
                    _item_1 = null;
                }
                else
                {
                    _item_1 = _cursor.getLong(0);
                }
                _result.add(_item_1);
            }
            return _result;
        } finally
        {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Inserts every item in one transaction, and a row that clashes is skipped under INSERT OR
     * IGNORE.
     */
    @Override
    public void insertAll(Collection<SongRelate> items)
    {
        db.beginTransaction();
        try
        {
            insertAdapter.insert(items);
            db.setTransactionSuccessful();
        } finally
        {
            db.endTransaction();
        }
    }
}
