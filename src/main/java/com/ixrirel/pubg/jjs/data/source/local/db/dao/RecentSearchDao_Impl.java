/*
 * Stores each searched player name with its search time in the RecentSearch table and hands the
 * whole list back as a stream. The constructor binds one insert adapter and two reusable delete
 * statements to the same RoomDatabase. Each write method wraps its statement in a transaction. The
 * delete methods acquire their statement up front and release it in a finally block, so the next
 * call can reuse it. getRecentSearches registers the RecentSearch table with RxRoom, so the
 * inserts and deletes made here lead RxRoom to run the query again and emit a fresh list.
 */
package com.ixrirel.pubg.jjs.data.source.local.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixrirel.pubg.jjs.data.model.RecentSearch;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room implementation of {@link RecentSearchDao}. A name searched again replaces its
 * row, so each name appears once, with the time of its latest search.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RecentSearchDao_Impl implements RecentSearchDao {
    // The database that every statement and transaction in this class runs against.
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<RecentSearch> __insertionAdapterOfRecentSearch;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAllRecentSearches;

    private final SharedSQLiteStatement __preparedStmtOfDeleteRecentSearch;

    public RecentSearchDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfRecentSearch = new EntityInsertionAdapter<RecentSearch>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `RecentSearch`(`playerName`,`searchedAt`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RecentSearch value) {
                // Placeholder 1 takes the name and placeholder 2 the time; a null name is bound as
                // SQL NULL through its own branch.
                if (value.getPlayerName() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getPlayerName());
                }
                // Stored as an integer; getRecentSearches sorts on this value, largest first.
                stmt.bindLong(2, value.getSearchedAt());
            }
        };
        // Shared statements are compiled once; acquire hands out the cached one when no other call
        // holds it.
        this.__preparedStmtOfDeleteAllRecentSearches = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM RecentSearch";
            }
        };
        this.__preparedStmtOfDeleteRecentSearch = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM RecentSearch WHERE playerName = ?";
            }
        };
    }

    @Override
    public void insert(final RecentSearch recentSearch) {
        // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
        // back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfRecentSearch.insert(recentSearch);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAllRecentSearches() {
        // The statement is acquired before the transaction and released only after endTransaction,
        // so no other caller can reuse it while it is still running.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllRecentSearches.acquire();
        __db.beginTransaction();
        try {
            // No WHERE clause, so every row goes, and an empty table is no error; the affected
            // count is not returned.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAllRecentSearches.release(_stmt);
        }
    }

    @Override
    public int deleteRecentSearch(final String playerName) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRecentSearch.acquire();
        __db.beginTransaction();
        try {
            // The name is the only placeholder. A null name binds NULL, and because NULL = NULL is
            // not true in SQL, no row matches and 0 is returned.
            int _argIndex = 1;
            if (playerName == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, playerName);
            }
            // The number of deleted rows. It is returned only after setTransactionSuccessful, and
            // the finally block still ends the transaction and releases the statement.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteRecentSearch.release(_stmt);
        }
    }

    /**
     * Every search, newest first. The query is acquired and released inside each run of the
     * callable, so every re-run after a change to RecentSearch reads with a fresh statement.
     */
    @Override
    public Flowable<List<RecentSearch>> getRecentSearches() {
        final String _sql = "SELECT * FROM RecentSearch ORDER BY searchedAt DESC";
        return RxRoom.createFlowable(__db, new String[]{"RecentSearch"}, new Callable<List<RecentSearch>>() {
            @Override
            public List<RecentSearch> call() throws Exception {
                final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    // Indexes are looked up by column name on each run, so the column order of
                    // SELECT * does not matter; a missing column throws instead of reading the
                    // wrong field.
                    final int _cursorIndexOfPlayerName = CursorUtil.getColumnIndexOrThrow(_cursor, "playerName");
                    final int _cursorIndexOfSearchedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "searchedAt");
                    // Sized to the row count; an empty table yields an empty list, which is still
                    // emitted.
                    final List<RecentSearch> _result = new ArrayList<RecentSearch>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final RecentSearch _item;
                        final String _tmpPlayerName;
                        _tmpPlayerName = _cursor.getString(_cursorIndexOfPlayerName);
                        final long _tmpSearchedAt;
                        _tmpSearchedAt = _cursor.getLong(_cursorIndexOfSearchedAt);
                        _item = new RecentSearch(_tmpPlayerName, _tmpSearchedAt);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closing and releasing in finally keeps a failed row read from leaking the
                    // cursor or the pooled query.
                    _cursor.close();
                    _statement.release();
                }
            }
        });
    }
}
