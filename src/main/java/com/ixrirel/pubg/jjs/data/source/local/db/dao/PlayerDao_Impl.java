/*
 * Stores players and looks one up by name through Room. insert writes all four columns in one
 * transaction and replaces any row that clashes on a unique key. getPlayer wraps a one-shot query
 * in a Single that runs on the subscribing thread each time it is subscribed; it emits once and
 * does not run again when the table changes.
 */
package com.ixrirel.pubg.jjs.data.source.local.db.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixrirel.pubg.jjs.data.model.Player;

import io.reactivex.Single;

import java.util.concurrent.Callable;

/**
 * Room implementation of {@link PlayerDao}.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PlayerDao_Impl implements PlayerDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<Player> __insertionAdapterOfPlayer;

    public PlayerDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPlayer = new EntityInsertionAdapter<Player>(__db) {
            @Override
            public String createQuery() {
                // Bind indexes follow this column list: id is 1, playerName 2, region 3 and pp 4.
                return "INSERT OR REPLACE INTO `Player`(`id`,`playerName`,`region`,`pp`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Player value) {
                // Each null field is stored as SQL NULL.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getPlayerName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getPlayerName());
                }
                if (value.getRegion() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getRegion());
                }
                if (value.getPp() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getPp());
                }
            }
        };
    }

    @Override
    public void insert(final Player player) {
        // The insert commits only if setTransactionSuccessful is reached; if the insert throws,
        // endTransaction in finally rolls it back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfPlayer.insert(player);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * The player with this name. With no such row the Single fails with
     * {@link EmptyResultSetException}.
     */
    @Override
    public Single<Player> getPlayer(final String playerName) {
        // LIMIT 1 with no ORDER BY: if several rows share a name, which one comes back is not
        // determined.
        final String _sql = "SELECT * FROM Player WHERE playerName = ? LIMIT 1";
        // fromCallable runs the query anew on each subscription; calling getPlayer itself reads
        // nothing.
        return Single.fromCallable(new Callable<Player>() {
            @Override
            public Player call() throws Exception {
                // Declares one bind argument for the ? in the WHERE clause.
                final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
                int _argIndex = 1;
                // A null name binds NULL, which matches no row, so the Single fails just as it
                // does for an unknown name.
                if (playerName == null) {
                    _statement.bindNull(_argIndex);
                } else {
                    _statement.bindString(_argIndex, playerName);
                }
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    // A missing column throws here and reaches the subscriber as the Single's
                    // error.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfPlayerName = CursorUtil.getColumnIndexOrThrow(_cursor, "playerName");
                    final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
                    final int _cursorIndexOfPp = CursorUtil.getColumnIndexOrThrow(_cursor, "pp");
                    final Player _result;
                    if (_cursor.moveToFirst()) {
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        final String _tmpPlayerName;
                        _tmpPlayerName = _cursor.getString(_cursorIndexOfPlayerName);
                        final String _tmpRegion;
                        _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
                        final String _tmpPp;
                        _tmpPp = _cursor.getString(_cursorIndexOfPp);
                        // Constructor arguments follow the Player order: id, playerName, region,
                        // pp.
                        _result = new Player(_tmpId, _tmpPlayerName, _tmpRegion, _tmpPp);
                    } else {
                        _result = null;
                    }
                    // Thrown from inside the callable, so the Single reports it through onError.
                    // The message carries the query's SQL, and finally still closes the cursor.
                    if (_result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        });
    }
}
