/*
 * Caches seasons in the Season table and reads back the seasons of one platform. insert writes any
 * number of seasons in one transaction, binding the six fields in column order and storing the two
 * flags as 0 or 1. getSeasons reads the columns back by name and turns any non-zero flag into
 * true, so the values written come back as the same fields. The Single runs its query once per
 * subscription and, unlike the recent-search stream, does not watch the table for later changes.
 */
package com.ixrirel.pubg.jjs.data.source.local.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixrirel.pubg.jjs.data.model.Season;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room implementation of {@link SeasonDao}.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SeasonDao_Impl implements SeasonDao {
    // The database that every statement and transaction in this class runs against.
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<Season> __insertionAdapterOfSeason;

    public SeasonDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSeason = new EntityInsertionAdapter<Season>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE lets a refreshed season overwrite a row that conflicts on a
                // key, instead of failing.
                return "INSERT OR REPLACE INTO `Season`(`id`,`name`,`platform`,`isCurrentSeason`,`isOffSeason`,`updatedAt`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Season value) {
                // A text field that is null binds SQL NULL; placeholder numbers 1 to 6 follow the
                // column list in the query.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                if (value.getPlatform() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getPlatform());
                }
                // SQLite has no boolean type, so each flag is stored as 1 for true and 0 for
                // false; getSeasons reverses this.
                final int _tmp = value.isCurrentSeason() ? 1 : 0;
                stmt.bindLong(4, _tmp);
                final int _tmp_1 = value.isOffSeason() ? 1 : 0;
                stmt.bindLong(5, _tmp_1);
                // The tests for needsRefresh compare this value against System.currentTimeMillis.
                stmt.bindLong(6, value.getUpdatedAt());
            }
        };
    }

    @Override
    public void insert(final Season... seasons) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfSeason.insert(seasons);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * The platform's seasons, newest id first, so element 0 is the latest season. An empty list
     * is a success, not an error.
     */
    @Override
    public Single<List<Season>> getSeasons(final String platform) {
        // Sorting is on the id text, compared character by character. In the database test, the id
        // with the larger suffix comes first.
        final String _sql = "SELECT * FROM Season WHERE platform = ? ORDER BY id DESC";
        // The query runs at subscription time on the subscribing thread, and runs again for each
        // new subscriber.
        return Single.fromCallable(new Callable<List<Season>>() {
            @Override
            public List<Season> call() throws Exception {
                final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
                int _argIndex = 1;
                // A null platform binds NULL, which no row equals, so the result is an empty list.
                if (platform == null) {
                    _statement.bindNull(_argIndex);
                } else {
                    _statement.bindString(_argIndex, platform);
                }
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    // Indexes are resolved by name, so the column order of SELECT * does not
                    // matter; a missing column throws.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
                    final int _cursorIndexOfIsCurrentSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "isCurrentSeason");
                    final int _cursorIndexOfIsOffSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "isOffSeason");
                    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
                    final List<Season> _result = new ArrayList<Season>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Season _item;
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        final String _tmpPlatform;
                        _tmpPlatform = _cursor.getString(_cursorIndexOfPlatform);
                        final boolean _tmpIsCurrentSeason;
                        final int _tmp;
                        // Any non-zero value reads as true, so a flag that insert wrote as 1 comes
                        // back true.
                        _tmp = _cursor.getInt(_cursorIndexOfIsCurrentSeason);
                        _tmpIsCurrentSeason = _tmp != 0;
                        final boolean _tmpIsOffSeason;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsOffSeason);
                        _tmpIsOffSeason = _tmp_1 != 0;
                        final long _tmpUpdatedAt;
                        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                        // The arguments follow the order in which insert bound the columns.
                        _item = new Season(_tmpId, _tmpName, _tmpPlatform, _tmpIsCurrentSeason, _tmpIsOffSeason, _tmpUpdatedAt);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closing and releasing in finally keeps a failed read from leaking the cursor
                    // or the pooled query.
                    _cursor.close();
                    _statement.release();
                }
            }
        });
    }
}
