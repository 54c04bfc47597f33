/*
 * Backs the favourite players table with Room. The constructor prepares three writes once: an
 * insert that replaces a conflicting row, a delete of every row and a delete by id. Each write
 * runs inside its own database transaction. The two reads return Flowables that RxRoom builds over
 * the FavoritePlayer table, so an insert or either delete makes them run their query again and
 * emit fresh results.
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

import com.google.common.base.Optional;
import com.ixrirel.pubg.jjs.data.model.FavoritePlayer;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room implementation of {@link FavoritePlayerDao}. Favourites are keyed by the
 * player's id.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FavoritePlayerDao_Impl implements FavoritePlayerDao {
    // Every statement and query in this class runs against this database, and each write opens and
    // ends its transaction on it.
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<FavoritePlayer> __insertionAdapterOfFavoritePlayer;

    // Reused across calls; each method acquires it before use and releases it in finally so that
    // the next caller can take it.
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllFavoritePlayers;

    private final SharedSQLiteStatement __preparedStmtOfDeleteFavoritePlayer;

    public FavoritePlayerDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfFavoritePlayer = new EntityInsertionAdapter<FavoritePlayer>(__db) {
            @Override
            public String createQuery() {
                // The column order sets the bind indexes used below: id is 1 and name is 2. OR
                // REPLACE turns a clash on a unique key into an overwrite rather than an error.
                return "INSERT OR REPLACE INTO `FavoritePlayer`(`id`,`name`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, FavoritePlayer value) {
                // A null id is stored as SQL NULL rather than being passed to bindString.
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
            }
        };
        this.__preparedStmtOfDeleteAllFavoritePlayers = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM FavoritePlayer";
            }
        };
        this.__preparedStmtOfDeleteFavoritePlayer = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM FavoritePlayer WHERE id = ?";
            }
        };
    }

    @Override
    public void insert(final FavoritePlayer favoritePlayer) {
        // setTransactionSuccessful is reached only if the insert does not throw; endTransaction in
        // finally then commits, or rolls back when it was not reached.
        __db.beginTransaction();
        try {
            __insertionAdapterOfFavoritePlayer.insert(favoritePlayer);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAllFavoritePlayers() {
        // Taken before the transaction and handed back in finally after the transaction ends, so
        // the shared statement is returned even when the delete fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllFavoritePlayers.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAllFavoritePlayers.release(_stmt);
        }
    }

    @Override
    public void deleteFavoritePlayer(final String playerId) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFavoritePlayer.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            // A null id binds NULL, and id = NULL is never true in SQL, so the delete then removes
            // no rows.
            if (playerId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, playerId);
            }
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteFavoritePlayer.release(_stmt);
        }
    }

    /**
     * Every favourite; emits again whenever FavoritePlayer changes.
     */
    @Override
    public Flowable<List<FavoritePlayer>> getFavoritePlayers() {
        final String _sql = "SELECT * FROM FavoritePlayer";
        // The callable is the whole read: it runs on subscription and again each time a table in
        // this one-element array is invalidated.
        return RxRoom.createFlowable(__db, new String[]{"FavoritePlayer"}, new Callable<List<FavoritePlayer>>() {
            @Override
            public List<FavoritePlayer> call() throws Exception {
                // Zero bind arguments; the pooled query object is released in finally once the
                // cursor is closed.
                final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    // Throws if the result has no such column, which fails the Flowable instead of
                    // mapping rows.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    // Sized to the row count, so an empty table yields an empty list, never null.
                    // With no ORDER BY, rows come in whatever order SQLite returns them.
                    final List<FavoritePlayer> _result = new ArrayList<FavoritePlayer>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final FavoritePlayer _item;
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        _item = new FavoritePlayer(_tmpId, _tmpName);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Runs on success and on error, so neither the cursor nor the pooled query is
                    // left open.
                    _cursor.close();
                    _statement.release();
                }
            }
        });
    }

    /**
     * The favourite with this player id, or Optional.absent() when there is none (a Flowable
     * cannot emit null); emits again whenever FavoritePlayer changes.
     */
    @Override
    public Flowable<Optional<FavoritePlayer>> getFavoritePlayer(final String playerId) {
        final String _sql = "SELECT * FROM FavoritePlayer WHERE id = ? LIMIT 1";
        return RxRoom.createFlowable(__db, new String[]{"FavoritePlayer"}, new Callable<Optional<FavoritePlayer>>() {
            @Override
            public Optional<FavoritePlayer> call() throws Exception {
                // One bind argument: the player id that takes the place of the ?.
                final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
                int _argIndex = 1;
                // A null id binds NULL, which matches no row, so the result is then absent.
                if (playerId == null) {
                    _statement.bindNull(_argIndex);
                } else {
                    _statement.bindString(_argIndex, playerId);
                }
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final FavoritePlayer _result;
                    // moveToFirst is false for an empty result, which leaves null to be wrapped as
                    // absent below.
                    if (_cursor.moveToFirst()) {
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        _result = new FavoritePlayer(_tmpId, _tmpName);
                    } else {
                        _result = null;
                    }
                    return Optional.fromNullable(_result);
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        });
    }
}
