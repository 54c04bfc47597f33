/*
 * Persists one player's season record through Room as a single row of seventeen columns. insert
 * flattens the record inside one transaction: strings go in as they are, updateAt as an integer
 * and isEmptyData as 1 or 0. The six mode stats go through Converters.toJson and the six match-id
 * lists through Converters.stringListToJson. getPlayerSeason reverses each step for the row that
 * matches both the player id and the season id. It returns that row as a Single that queries on
 * subscription and fails when no row matches.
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

import com.ixrirel.pubg.jjs.api.model.players.season.GameModeStat;
import com.ixrirel.pubg.jjs.data.model.PlayerSeason;
import com.ixrirel.pubg.jjs.data.source.local.db.Converters;

import io.reactivex.Single;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room implementation of {@link PlayerSeasonDao}. The six mode stats are stored as
 * JSON (null stays null) and the six match-id lists as JSON arrays (an empty list is stored as an
 * empty string), both through {@link Converters}.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PlayerSeasonDao_Impl implements PlayerSeasonDao {
    // All reads and writes run against this database; insert begins and ends its transaction here.
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<PlayerSeason> __insertionAdapterOfPlayerSeason;

    public PlayerSeasonDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // Builds the reusable insert statement once; its bind method is called for each
        // PlayerSeason passed to insert.
        this.__insertionAdapterOfPlayerSeason = new EntityInsertionAdapter<PlayerSeason>(__db) {
            @Override
            public String createQuery() {
                // Seventeen columns and seventeen placeholders; bind indexes 1 to 17 below follow
                // this order. A column added here needs its own bind at the matching index and a
                // matching read in getPlayerSeason.
                return "INSERT OR REPLACE INTO `PlayerSeason`(`id`,`region`,`seasonId`,`updateAt`,`isEmptyData`,`solo`,`duo`,`squad`,`solo_fpp`,`duo_fpp`,`squad_fpp`,`matchesSolo`,`matchesDuo`,`matchesSquad`,`matchesSoloFPP`,`matchesDuoFPP`,`matchesSquadFPP`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PlayerSeason value) {
                // The three text keys id, region and seasonId are stored as SQL NULL when null.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getRegion() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getRegion());
                }
                if (value.getSeasonId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getSeasonId());
                }
                // updateAt is a primitive long, so it is bound directly with no null branch;
                // getPlayerSeason reads it back with getLong.
                stmt.bindLong(4, value.getUpdateAt());
                // SQLite has no boolean column type, so the flag is stored as an integer: true
                // becomes 1 and false becomes 0.
                final int _tmp = value.isEmptyData() ? 1 : 0;
                stmt.bindLong(5, _tmp);
                final String _tmp_1;
                // Each mode's stat is first turned into a JSON string; a null string from the
                // converter is bound as NULL, so the column stays empty rather than holding text.
                _tmp_1 = Converters.toJson(value.getSolo());
                if (_tmp_1 == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, _tmp_1);
                }
                final String _tmp_2;
                // Duo, squad and the three _fpp stats take the same path into columns 7 to 11; the
                // lists then fill columns 12 to 17 in the same mode order.
                _tmp_2 = Converters.toJson(value.getDuo());
                if (_tmp_2 == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, _tmp_2);
                }
                final String _tmp_3;
                _tmp_3 = Converters.toJson(value.getSquad());
                if (_tmp_3 == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, _tmp_3);
                }
                final String _tmp_4;
                _tmp_4 = Converters.toJson(value.getSolo_fpp());
                if (_tmp_4 == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, _tmp_4);
                }
                final String _tmp_5;
                _tmp_5 = Converters.toJson(value.getDuo_fpp());
                if (_tmp_5 == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, _tmp_5);
                }
                final String _tmp_6;
                _tmp_6 = Converters.toJson(value.getSquad_fpp());
                if (_tmp_6 == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, _tmp_6);
                }
                final String _tmp_7;
                // The match-id lists go through a different converter than the stats, and each
                // result follows the same null rule when bound.
                _tmp_7 = Converters.stringListToJson(value.getMatchesSolo());
                if (_tmp_7 == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, _tmp_7);
                }
                final String _tmp_8;
                _tmp_8 = Converters.stringListToJson(value.getMatchesDuo());
                if (_tmp_8 == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, _tmp_8);
                }
                final String _tmp_9;
                _tmp_9 = Converters.stringListToJson(value.getMatchesSquad());
                if (_tmp_9 == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, _tmp_9);
                }
                final String _tmp_10;
                _tmp_10 = Converters.stringListToJson(value.getMatchesSoloFPP());
                if (_tmp_10 == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, _tmp_10);
                }
                final String _tmp_11;
                _tmp_11 = Converters.stringListToJson(value.getMatchesDuoFPP());
                if (_tmp_11 == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, _tmp_11);
                }
                final String _tmp_12;
                _tmp_12 = Converters.stringListToJson(value.getMatchesSquadFPP());
                if (_tmp_12 == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, _tmp_12);
                }
            }
        };
    }

    @Override
    public void insert(final PlayerSeason playerSeason) {
        // Commits only if insert returns and setTransactionSuccessful runs; a throw from binding
        // or converting any column is rolled back by endTransaction in finally.
        __db.beginTransaction();
        try {
            __insertionAdapterOfPlayerSeason.insert(playerSeason);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * The player's record for this season. With no such row the Single fails with
     * {@link EmptyResultSetException}.
     */
    @Override
    public Single<PlayerSeason> getPlayerSeason(final String playerId, final String seasonId) {
        // Both keys must match. LIMIT 1 keeps only the first row, and for duplicate pairs which
        // row that is is not determined without an ORDER BY.
        final String _sql = "SELECT * FROM PlayerSeason WHERE id = ? AND seasonId = ? LIMIT 1";
        return Single.fromCallable(new Callable<PlayerSeason>() {
            @Override
            public PlayerSeason call() throws Exception {
                // Two bind arguments: the player id at index 1 and the season id at index 2.
                final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
                int _argIndex = 1;
                // A null key binds NULL, which no row equals, so the Single then fails just as it
                // does for a missing record.
                if (playerId == null) {
                    _statement.bindNull(_argIndex);
                } else {
                    _statement.bindString(_argIndex, playerId);
                }
                // The index moves to 2 for seasonId; the order of the ? marks in the SQL decides
                // which value goes where.
                _argIndex = 2;
                if (seasonId == null) {
                    _statement.bindNull(_argIndex);
                } else {
                    _statement.bindString(_argIndex, seasonId);
                }
                // Runs only when the Single is subscribed, on the subscribing thread, and runs
                // again on each subscription.
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    // Column indexes are looked up by name, so the SELECT * order need not match
                    // the insert order; a missing column throws and becomes the Single's error.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
                    final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonId");
                    final int _cursorIndexOfUpdateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updateAt");
                    final int _cursorIndexOfIsEmptyData = CursorUtil.getColumnIndexOrThrow(_cursor, "isEmptyData");
                    final int _cursorIndexOfSolo = CursorUtil.getColumnIndexOrThrow(_cursor, "solo");
                    final int _cursorIndexOfDuo = CursorUtil.getColumnIndexOrThrow(_cursor, "duo");
                    final int _cursorIndexOfSquad = CursorUtil.getColumnIndexOrThrow(_cursor, "squad");
                    final int _cursorIndexOfSolo_fpp = CursorUtil.getColumnIndexOrThrow(_cursor, "solo_fpp");
                    final int _cursorIndexOfDuo_fpp = CursorUtil.getColumnIndexOrThrow(_cursor, "duo_fpp");
                    final int _cursorIndexOfSquad_fpp = CursorUtil.getColumnIndexOrThrow(_cursor, "squad_fpp");
                    final int _cursorIndexOfMatchesSolo = CursorUtil.getColumnIndexOrThrow(_cursor, "matchesSolo");
                    final int _cursorIndexOfMatchesDuo = CursorUtil.getColumnIndexOrThrow(_cursor, "matchesDuo");
                    final int _cursorIndexOfMatchesSquad = CursorUtil.getColumnIndexOrThrow(_cursor, "matchesSquad");
                    final int _cursorIndexOfMatchesSoloFPP = CursorUtil.getColumnIndexOrThrow(_cursor, "matchesSoloFPP");
                    final int _cursorIndexOfMatchesDuoFPP = CursorUtil.getColumnIndexOrThrow(_cursor, "matchesDuoFPP");
                    final int _cursorIndexOfMatchesSquadFPP = CursorUtil.getColumnIndexOrThrow(_cursor, "matchesSquadFPP");
                    final PlayerSeason _result;
                    // moveToFirst is false for an empty result, which leaves _result null and
                    // leads to the throw below.
                    if (_cursor.moveToFirst()) {
                        final String _tmpId;
                        // Text keys are read as stored, so a NULL id or region comes back as null.
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        final String _tmpRegion;
                        _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
                        final String _tmpSeasonId;
                        _tmpSeasonId = _cursor.getString(_cursorIndexOfSeasonId);
                        final long _tmpUpdateAt;
                        _tmpUpdateAt = _cursor.getLong(_cursorIndexOfUpdateAt);
                        final boolean _tmpIsEmptyData;
                        final int _tmp;
                        // Any nonzero integer reads as true, so the 1 written by insert gives true
                        // and the 0 gives false.
                        _tmp = _cursor.getInt(_cursorIndexOfIsEmptyData);
                        _tmpIsEmptyData = _tmp != 0;
                        final GameModeStat _tmpSolo;
                        final String _tmp_1;
                        // The raw column text, which is null for a SQL NULL, is handed straight to
                        // the converter.
                        _tmp_1 = _cursor.getString(_cursorIndexOfSolo);
                        _tmpSolo = Converters.parseGameModeStat(_tmp_1);
                        final GameModeStat _tmpDuo;
                        final String _tmp_2;
                        _tmp_2 = _cursor.getString(_cursorIndexOfDuo);
                        _tmpDuo = Converters.parseGameModeStat(_tmp_2);
                        final GameModeStat _tmpSquad;
                        final String _tmp_3;
                        _tmp_3 = _cursor.getString(_cursorIndexOfSquad);
                        _tmpSquad = Converters.parseGameModeStat(_tmp_3);
                        final GameModeStat _tmpSolo_fpp;
                        final String _tmp_4;
                        _tmp_4 = _cursor.getString(_cursorIndexOfSolo_fpp);
                        _tmpSolo_fpp = Converters.parseGameModeStat(_tmp_4);
                        final GameModeStat _tmpDuo_fpp;
                        final String _tmp_5;
                        _tmp_5 = _cursor.getString(_cursorIndexOfDuo_fpp);
                        _tmpDuo_fpp = Converters.parseGameModeStat(_tmp_5);
                        final GameModeStat _tmpSquad_fpp;
                        final String _tmp_6;
                        _tmp_6 = _cursor.getString(_cursorIndexOfSquad_fpp);
                        _tmpSquad_fpp = Converters.parseGameModeStat(_tmp_6);
                        final List<String> _tmpMatchesSolo;
                        final String _tmp_7;
                        // The list columns use parseStringList, the counterpart of the converter
                        // that insert uses for them.
                        _tmp_7 = _cursor.getString(_cursorIndexOfMatchesSolo);
                        _tmpMatchesSolo = Converters.parseStringList(_tmp_7);
                        final List<String> _tmpMatchesDuo;
                        final String _tmp_8;
                        _tmp_8 = _cursor.getString(_cursorIndexOfMatchesDuo);
                        _tmpMatchesDuo = Converters.parseStringList(_tmp_8);
                        final List<String> _tmpMatchesSquad;
                        final String _tmp_9;
                        _tmp_9 = _cursor.getString(_cursorIndexOfMatchesSquad);
                        _tmpMatchesSquad = Converters.parseStringList(_tmp_9);
                        final List<String> _tmpMatchesSoloFPP;
                        final String _tmp_10;
                        _tmp_10 = _cursor.getString(_cursorIndexOfMatchesSoloFPP);
                        _tmpMatchesSoloFPP = Converters.parseStringList(_tmp_10);
                        final List<String> _tmpMatchesDuoFPP;
                        final String _tmp_11;
                        _tmp_11 = _cursor.getString(_cursorIndexOfMatchesDuoFPP);
                        _tmpMatchesDuoFPP = Converters.parseStringList(_tmp_11);
                        final List<String> _tmpMatchesSquadFPP;
                        final String _tmp_12;
                        _tmp_12 = _cursor.getString(_cursorIndexOfMatchesSquadFPP);
                        _tmpMatchesSquadFPP = Converters.parseStringList(_tmp_12);
                        // Argument order must follow the PlayerSeason constructor: the keys,
                        // updateAt, the flag, the six stats from solo to squad_fpp, then the six
                        // lists in the same mode order.
                        _result = new PlayerSeason(_tmpId, _tmpRegion, _tmpSeasonId, _tmpUpdateAt, _tmpIsEmptyData, _tmpSolo, _tmpDuo, _tmpSquad, _tmpSolo_fpp, _tmpDuo_fpp, _tmpSquad_fpp, _tmpMatchesSolo, _tmpMatchesDuo, _tmpMatchesSquad, _tmpMatchesSoloFPP, _tmpMatchesDuoFPP, _tmpMatchesSquadFPP);
                    } else {
                        _result = null;
                    }
                    // A missing row becomes an EmptyResultSetException carrying the SQL, thrown
                    // inside the callable so that the Single delivers it as an error.
                    if (_result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                    }
                    return _result;
                } finally {
                    // Closes the cursor and releases the pooled query on both success and failure.
                    _cursor.close();
                    _statement.release();
                }
            }
        });
    }
}
