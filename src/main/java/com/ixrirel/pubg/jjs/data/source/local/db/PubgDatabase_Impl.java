/*
 * Builds the SQLite schema for seven tables and opens, checks and empties that database, while
 * handing out one lazily built data-access object per table group. The RoomDatabase base class
 * calls createOpenHelper, whose delegate creates the tables on a fresh file, checks them after a
 * migration, and on every open turns on foreign keys and starts the invalidation tracker.
 * createInvalidationTracker names the same seven tables so that observers hear about changes to
 * any of them. The table list appears in four places (creation, dropping, validation and the
 * tracker), and all four must be changed together. clearAllTables removes every row but keeps the
 * tables, and the five getters share one lock on this object.
 */
package com.ixrirel.pubg.jjs.data.source.local.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.ixrirel.pubg.jjs.data.source.local.db.dao.FavoritePlayerDao;
import com.ixrirel.pubg.jjs.data.source.local.db.dao.FavoritePlayerDao_Impl;
import com.ixrirel.pubg.jjs.data.source.local.db.dao.PlayerDao;
import com.ixrirel.pubg.jjs.data.source.local.db.dao.PlayerDao_Impl;
import com.ixrirel.pubg.jjs.data.source.local.db.dao.PlayerSeasonDao;
import com.ixrirel.pubg.jjs.data.source.local.db.dao.PlayerSeasonDao_Impl;
import com.ixrirel.pubg.jjs.data.source.local.db.dao.RecentSearchDao;
import com.ixrirel.pubg.jjs.data.source.local.db.dao.RecentSearchDao_Impl;
import com.ixrirel.pubg.jjs.data.source.local.db.dao.SeasonDao;
import com.ixrirel.pubg.jjs.data.source.local.db.dao.SeasonDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Concrete database behind PubgDatabase that holds the schema and the data-access wiring. The
 * fields below each cache one such object.
 */
public final class PubgDatabase_Impl extends PubgDatabase {
    /**
     * Volatile, so a thread that reads a non-null value outside the lock also sees a fully built
     * object. The same holds for the four fields below.
     */
    private volatile RecentSearchDao recentSearchDao;

    private volatile SeasonDao seasonDao;

    private volatile PlayerDao playerDao;

    private volatile PlayerSeasonDao playerSeasonDao;

    private volatile FavoritePlayerDao favoritePlayerDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate carries schema version 2, and the first of the two hash strings passed at
        // its end must equal the identity_hash written in createAllTables. On open, a stored hash
        // that differs is treated as a schema mismatch. A stored version that differs runs
        // migrations first and then validateMigration.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Each statement uses IF NOT EXISTS, so a table already in the file is left as it
                // is. Flags and timestamps are stored as INTEGER, while the stat and match-list
                // fields further down are stored as TEXT.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `RecentSearch` (`playerName` TEXT NOT NULL, `searchedAt` INTEGER NOT NULL, PRIMARY KEY(`playerName`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Season` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `platform` TEXT NOT NULL, `isCurrentSeason` INTEGER NOT NULL, `isOffSeason` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Player` (`id` TEXT NOT NULL, `playerName` TEXT NOT NULL, `region` TEXT NOT NULL, `pp` TEXT NOT NULL, PRIMARY KEY(`id`))");
                // Keyed by the triple id, region, seasonId, which allows one row per player,
                // region and season. With foreign keys on, deleting the Player row deletes these
                // rows through ON DELETE CASCADE. The six per-mode stat columns may be NULL, but
                // the six match columns may not.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `PlayerSeason` (`id` TEXT NOT NULL, `region` TEXT NOT NULL, `seasonId` TEXT NOT NULL, `updateAt` INTEGER NOT NULL, `isEmptyData` INTEGER NOT NULL, `solo` TEXT, `duo` TEXT, `squad` TEXT, `solo_fpp` TEXT, `duo_fpp` TEXT, `squad_fpp` TEXT, `matchesSolo` TEXT NOT NULL, `matchesDuo` TEXT NOT NULL, `matchesSquad` TEXT NOT NULL, `matchesSoloFPP` TEXT NOT NULL, `matchesDuoFPP` TEXT NOT NULL, `matchesSquadFPP` TEXT NOT NULL, PRIMARY KEY(`id`, `region`, `seasonId`), FOREIGN KEY(`id`) REFERENCES `Player`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // Unlike the other child tables, this one uses NO ACTION on delete. With
                // enforcement on, deleting a Player that still has a FavoritePlayer row fails with
                // a constraint error rather than removing the favorite.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `FavoritePlayer` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`id`) REFERENCES `Player`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Match` (`id` TEXT NOT NULL, `region` TEXT NOT NULL, `seasonId` TEXT NOT NULL, `mode` TEXT NOT NULL, `pp` TEXT NOT NULL, `createdAt` TEXT NOT NULL, `mapName` TEXT NOT NULL, `rosterList` TEXT NOT NULL, PRIMARY KEY(`id`))");
                // Links players to matches under the composite key (playerId, matchId). A link row
                // disappears when either its Player row or its Match row is deleted.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `PlayerMatchJoin` (`playerId` TEXT NOT NULL, `matchId` TEXT NOT NULL, `region` TEXT NOT NULL, `seasonId` TEXT NOT NULL, `pp` TEXT NOT NULL, PRIMARY KEY(`playerId`, `matchId`), FOREIGN KEY(`playerId`) REFERENCES `Player`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`matchId`) REFERENCES `Match`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // Holds a single row, id 42, whose identity_hash is read on later opens. INSERT OR
                // REPLACE keeps it to one row even if this runs again.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"16c5e4e1234504014bedfcb67a0e1c9f\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // This drops exactly the seven tables created above. When a table is added or
                // removed, this list must be updated along with the creation list and the name
                // list in createInvalidationTracker().
                _db.execSQL("DROP TABLE IF EXISTS `RecentSearch`");
                _db.execSQL("DROP TABLE IF EXISTS `Season`");
                _db.execSQL("DROP TABLE IF EXISTS `Player`");
                _db.execSQL("DROP TABLE IF EXISTS `PlayerSeason`");
                _db.execSQL("DROP TABLE IF EXISTS `FavoritePlayer`");
                _db.execSQL("DROP TABLE IF EXISTS `Match`");
                _db.execSQL("DROP TABLE IF EXISTS `PlayerMatchJoin`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // Runs after createAllTables on a brand-new file. The list is null when no
                // callbacks were registered, hence the guard. Its size is read once, so entries
                // added during the loop are not called.
                if (PubgDatabase_Impl.this.mCallbacks != null) {
                    int _size = PubgDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) PubgDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Set first, so the tracker and the callbacks that follow find the open database.
                PubgDatabase_Impl.this.mDatabase = _db;
                // SQLite starts each connection with foreign-key enforcement off. Without this
                // line, the CASCADE and NO ACTION rules in the schema would not be applied.
                _db.execSQL("PRAGMA foreign_keys = ON");
                // Starts change tracking on this connection for the tables named in
                // createInvalidationTracker. It runs before the user callbacks, so the tracker is
                // ready by the time they run.
                PubgDatabase_Impl.this.internalInitInvalidationTracker(_db);
                // As in onCreate, a null list is skipped and each entry is called in list order.
                if (PubgDatabase_Impl.this.mCallbacks != null) {
                    int _size = PubgDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) PubgDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Drops any full-text-search sync triggers before migrations run. The schema here
                // declares no full-text tables.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                // Each block builds the expected TableInfo for one table and compares it with what
                // TableInfo.read finds in the file. The first mismatch throws, so later tables go
                // unchecked. In TableInfo.Column the boolean means NOT NULL, and the last number
                // is the column's 1-based position in the primary key, or 0 for columns outside
                // it.
                final HashMap<String, TableInfo.Column> _columnsRecentSearch = new HashMap<String, TableInfo.Column>(2);
                _columnsRecentSearch.put("playerName", new TableInfo.Column("playerName", "TEXT", true, 1));
                _columnsRecentSearch.put("searchedAt", new TableInfo.Column("searchedAt", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysRecentSearch = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesRecentSearch = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoRecentSearch = new TableInfo("RecentSearch", _columnsRecentSearch, _foreignKeysRecentSearch, _indicesRecentSearch);
                final TableInfo _existingRecentSearch = TableInfo.read(_db, "RecentSearch");
                // Equality covers column names, types, nullability and key positions, plus foreign
                // keys. For example, a migration that left searchedAt nullable would throw here
                // with both shapes in the message.
                if (!_infoRecentSearch.equals(_existingRecentSearch)) {
                    throw new IllegalStateException("Migration didn't properly handle RecentSearch(com.ixrirel.pubg.jjs.data.model.RecentSearch).\n"
                            + " Expected:\n" + _infoRecentSearch + "\n"
                            + " Found:\n" + _existingRecentSearch);
                }
                final HashMap<String, TableInfo.Column> _columnsSeason = new HashMap<String, TableInfo.Column>(6);
                _columnsSeason.put("id", new TableInfo.Column("id", "TEXT", true, 1));
                _columnsSeason.put("name", new TableInfo.Column("name", "TEXT", true, 0));
                _columnsSeason.put("platform", new TableInfo.Column("platform", "TEXT", true, 0));
                _columnsSeason.put("isCurrentSeason", new TableInfo.Column("isCurrentSeason", "INTEGER", true, 0));
                _columnsSeason.put("isOffSeason", new TableInfo.Column("isOffSeason", "INTEGER", true, 0));
                _columnsSeason.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSeason = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSeason = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSeason = new TableInfo("Season", _columnsSeason, _foreignKeysSeason, _indicesSeason);
                final TableInfo _existingSeason = TableInfo.read(_db, "Season");
                if (!_infoSeason.equals(_existingSeason)) {
                    throw new IllegalStateException("Migration didn't properly handle Season(com.ixrirel.pubg.jjs.data.model.Season).\n"
                            + " Expected:\n" + _infoSeason + "\n"
                            + " Found:\n" + _existingSeason);
                }
                final HashMap<String, TableInfo.Column> _columnsPlayer = new HashMap<String, TableInfo.Column>(4);
                _columnsPlayer.put("id", new TableInfo.Column("id", "TEXT", true, 1));
                _columnsPlayer.put("playerName", new TableInfo.Column("playerName", "TEXT", true, 0));
                _columnsPlayer.put("region", new TableInfo.Column("region", "TEXT", true, 0));
                _columnsPlayer.put("pp", new TableInfo.Column("pp", "TEXT", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPlayer = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPlayer = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPlayer = new TableInfo("Player", _columnsPlayer, _foreignKeysPlayer, _indicesPlayer);
                final TableInfo _existingPlayer = TableInfo.read(_db, "Player");
                if (!_infoPlayer.equals(_existingPlayer)) {
                    throw new IllegalStateException("Migration didn't properly handle Player(com.ixrirel.pubg.jjs.data.model.Player).\n"
                            + " Expected:\n" + _infoPlayer + "\n"
                            + " Found:\n" + _existingPlayer);
                }
                // Seventeen columns. id, region and seasonId carry key positions 1, 2 and 3,
                // matching PRIMARY KEY(id, region, seasonId) in createAllTables.
                final HashMap<String, TableInfo.Column> _columnsPlayerSeason = new HashMap<String, TableInfo.Column>(17);
                _columnsPlayerSeason.put("id", new TableInfo.Column("id", "TEXT", true, 1));
                _columnsPlayerSeason.put("region", new TableInfo.Column("region", "TEXT", true, 2));
                _columnsPlayerSeason.put("seasonId", new TableInfo.Column("seasonId", "TEXT", true, 3));
                _columnsPlayerSeason.put("updateAt", new TableInfo.Column("updateAt", "INTEGER", true, 0));
                _columnsPlayerSeason.put("isEmptyData", new TableInfo.Column("isEmptyData", "INTEGER", true, 0));
                _columnsPlayerSeason.put("solo", new TableInfo.Column("solo", "TEXT", false, 0));
                _columnsPlayerSeason.put("duo", new TableInfo.Column("duo", "TEXT", false, 0));
                _columnsPlayerSeason.put("squad", new TableInfo.Column("squad", "TEXT", false, 0));
                _columnsPlayerSeason.put("solo_fpp", new TableInfo.Column("solo_fpp", "TEXT", false, 0));
                _columnsPlayerSeason.put("duo_fpp", new TableInfo.Column("duo_fpp", "TEXT", false, 0));
                _columnsPlayerSeason.put("squad_fpp", new TableInfo.Column("squad_fpp", "TEXT", false, 0));
                _columnsPlayerSeason.put("matchesSolo", new TableInfo.Column("matchesSolo", "TEXT", true, 0));
                _columnsPlayerSeason.put("matchesDuo", new TableInfo.Column("matchesDuo", "TEXT", true, 0));
                _columnsPlayerSeason.put("matchesSquad", new TableInfo.Column("matchesSquad", "TEXT", true, 0));
                _columnsPlayerSeason.put("matchesSoloFPP", new TableInfo.Column("matchesSoloFPP", "TEXT", true, 0));
                _columnsPlayerSeason.put("matchesDuoFPP", new TableInfo.Column("matchesDuoFPP", "TEXT", true, 0));
                _columnsPlayerSeason.put("matchesSquadFPP", new TableInfo.Column("matchesSquadFPP", "TEXT", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPlayerSeason = new HashSet<TableInfo.ForeignKey>(1);
                // The arguments are the referenced table, the on-delete action, the on-update
                // action, the local columns and the referenced columns. CASCADE on delete here
                // matches the CREATE statement.
                _foreignKeysPlayerSeason.add(new TableInfo.ForeignKey("Player", "CASCADE", "NO ACTION", Arrays.asList("id"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesPlayerSeason = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPlayerSeason = new TableInfo("PlayerSeason", _columnsPlayerSeason, _foreignKeysPlayerSeason, _indicesPlayerSeason);
                final TableInfo _existingPlayerSeason = TableInfo.read(_db, "PlayerSeason");
                if (!_infoPlayerSeason.equals(_existingPlayerSeason)) {
                    throw new IllegalStateException("Migration didn't properly handle PlayerSeason(com.ixrirel.pubg.jjs.data.model.PlayerSeason).\n"
                            + " Expected:\n" + _infoPlayerSeason + "\n"
                            + " Found:\n" + _existingPlayerSeason);
                }
                final HashMap<String, TableInfo.Column> _columnsFavoritePlayer = new HashMap<String, TableInfo.Column>(2);
                _columnsFavoritePlayer.put("id", new TableInfo.Column("id", "TEXT", true, 1));
                _columnsFavoritePlayer.put("name", new TableInfo.Column("name", "TEXT", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysFavoritePlayer = new HashSet<TableInfo.ForeignKey>(1);
                // Both actions are NO ACTION, as in the FavoritePlayer CREATE statement. A
                // migration that made this cascade would fail validation.
                _foreignKeysFavoritePlayer.add(new TableInfo.ForeignKey("Player", "NO ACTION", "NO ACTION", Arrays.asList("id"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesFavoritePlayer = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoFavoritePlayer = new TableInfo("FavoritePlayer", _columnsFavoritePlayer, _foreignKeysFavoritePlayer, _indicesFavoritePlayer);
                final TableInfo _existingFavoritePlayer = TableInfo.read(_db, "FavoritePlayer");
                if (!_infoFavoritePlayer.equals(_existingFavoritePlayer)) {
                    throw new IllegalStateException("Migration didn't properly handle FavoritePlayer(com.ixrirel.pubg.jjs.data.model.FavoritePlayer).\n"
                            + " Expected:\n" + _infoFavoritePlayer + "\n"
                            + " Found:\n" + _existingFavoritePlayer);
                }
                // Match has no foreign keys of its own. It is the parent that PlayerMatchJoin
                // points at through matchId.
                final HashMap<String, TableInfo.Column> _columnsMatch = new HashMap<String, TableInfo.Column>(8);
                _columnsMatch.put("id", new TableInfo.Column("id", "TEXT", true, 1));
                _columnsMatch.put("region", new TableInfo.Column("region", "TEXT", true, 0));
                _columnsMatch.put("seasonId", new TableInfo.Column("seasonId", "TEXT", true, 0));
                _columnsMatch.put("mode", new TableInfo.Column("mode", "TEXT", true, 0));
                _columnsMatch.put("pp", new TableInfo.Column("pp", "TEXT", true, 0));
                _columnsMatch.put("createdAt", new TableInfo.Column("createdAt", "TEXT", true, 0));
                _columnsMatch.put("mapName", new TableInfo.Column("mapName", "TEXT", true, 0));
                _columnsMatch.put("rosterList", new TableInfo.Column("rosterList", "TEXT", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMatch = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesMatch = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoMatch = new TableInfo("Match", _columnsMatch, _foreignKeysMatch, _indicesMatch);
                final TableInfo _existingMatch = TableInfo.read(_db, "Match");
                if (!_infoMatch.equals(_existingMatch)) {
                    throw new IllegalStateException("Migration didn't properly handle Match(com.ixrirel.pubg.jjs.data.model.Match).\n"
                            + " Expected:\n" + _infoMatch + "\n"
                            + " Found:\n" + _existingMatch);
                }
                final HashMap<String, TableInfo.Column> _columnsPlayerMatchJoin = new HashMap<String, TableInfo.Column>(5);
                _columnsPlayerMatchJoin.put("playerId", new TableInfo.Column("playerId", "TEXT", true, 1));
                // matchId is position 2 of the composite key, after playerId at position 1, in the
                // same order as the CREATE statement.
                _columnsPlayerMatchJoin.put("matchId", new TableInfo.Column("matchId", "TEXT", true, 2));
                _columnsPlayerMatchJoin.put("region", new TableInfo.Column("region", "TEXT", true, 0));
                _columnsPlayerMatchJoin.put("seasonId", new TableInfo.Column("seasonId", "TEXT", true, 0));
                _columnsPlayerMatchJoin.put("pp", new TableInfo.Column("pp", "TEXT", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPlayerMatchJoin = new HashSet<TableInfo.ForeignKey>(2);
                // The first of the two keys points at Player and cascades on delete, like the one
                // in PlayerSeason.
                _foreignKeysPlayerMatchJoin.add(new TableInfo.ForeignKey("Player", "CASCADE", "NO ACTION", Arrays.asList("playerId"), Arrays.asList("id")));
                // The second key points at Match and also cascades. Either parent's delete removes
                // the link row.
                _foreignKeysPlayerMatchJoin.add(new TableInfo.ForeignKey("Match", "CASCADE", "NO ACTION", Arrays.asList("matchId"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesPlayerMatchJoin = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPlayerMatchJoin = new TableInfo("PlayerMatchJoin", _columnsPlayerMatchJoin, _foreignKeysPlayerMatchJoin, _indicesPlayerMatchJoin);
                final TableInfo _existingPlayerMatchJoin = TableInfo.read(_db, "PlayerMatchJoin");
                if (!_infoPlayerMatchJoin.equals(_existingPlayerMatchJoin)) {
                    throw new IllegalStateException("Migration didn't properly handle PlayerMatchJoin(com.ixrirel.pubg.jjs.data.model.PlayerMatchJoin).\n"
                            + " Expected:\n" + _infoPlayerMatchJoin + "\n"
                            + " Found:\n" + _existingPlayerMatchJoin);
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }
        }, "16c5e4e1234504014bedfcb67a0e1c9f", "463b50577fa2d4711ad4e20ee12272c4");
        // The file name and the callback come from the configuration passed in. The factory in
        // that configuration decides which SQLite helper is built, and the callback methods above
        // run when that helper opens the database.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because the schema has no full-text shadow tables and no views. The
        // seven names must match the tables in createAllTables, or writes to an unlisted table
        // will not notify observers.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "RecentSearch","Season","Player","PlayerSeason","FavoritePlayer","Match","PlayerMatchJoin");
    }

    /**
     * Empties all seven tables in one transaction, leaving their shape in place. Foreign keys are
     * switched off around it; the deletes still go children first (PlayerSeason, FavoritePlayer
     * and PlayerMatchJoin before Player and Match), so they also pass when this runs inside an
     * outer transaction, where the PRAGMA has no effect.
     */
    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless main-thread queries were allowed when the
        // database was built, because the deletes, checkpoint and VACUUM can take time.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            _db.execSQL("PRAGMA foreign_keys = FALSE");
            super.beginTransaction();
            _db.execSQL("DELETE FROM `RecentSearch`");
            _db.execSQL("DELETE FROM `Season`");
            _db.execSQL("DELETE FROM `PlayerSeason`");
            _db.execSQL("DELETE FROM `FavoritePlayer`");
            _db.execSQL("DELETE FROM `PlayerMatchJoin`");
            _db.execSQL("DELETE FROM `Player`");
            _db.execSQL("DELETE FROM `Match`");
            // Without this mark, endTransaction rolls back all seven deletes.
            super.setTransactionSuccessful();
        } finally {
            // Runs even if a delete throws. It ends the transaction, with a rollback unless it was
            // marked successful, before enforcement comes back on.
            super.endTransaction();
            // Restores the enforcement that onOpen turned on for this connection.
            _db.execSQL("PRAGMA foreign_keys = TRUE");
            // A full checkpoint copies the write-ahead log into the main file. The cursor is
            // closed at once because only the side effect is wanted.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped when this call sits within
            // an outer one. Otherwise it rebuilds the file so the pages freed by the deletes are
            // released.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Returns the RecentSearchDao. Double-checked locking on this database object ensures at most
     * one RecentSearchDao_Impl is made, and later calls skip the lock.
     */
    @Override
    public RecentSearchDao getRecentSearchDao() {
        // Fast path: once the object exists, no lock is taken.
        if (recentSearchDao != null) {
            return recentSearchDao;
        } else {
            synchronized(this) {
                // Checked again inside the lock, because another thread may have built the object
                // between the first check and acquiring the lock. Without this second check, two
                // instances could be made.
                if(recentSearchDao == null) {
                    recentSearchDao = new RecentSearchDao_Impl(this);
                }
                return recentSearchDao;
            }
        }
    }

    /**
     * Returns the SeasonDao, made once as SeasonDao_Impl under the same double-checked lock.
     */
    @Override
    public SeasonDao getSeasonDao() {
        if (seasonDao != null) {
            return seasonDao;
        } else {
            synchronized(this) {
                // Same second check as in getRecentSearchDao. All five getters lock on this
                // object, so a first-time build in one getter briefly blocks the slow path of the
                // others.
                if(seasonDao == null) {
                    seasonDao = new SeasonDao_Impl(this);
                }
                return seasonDao;
            }
        }
    }

    /**
     * Returns the PlayerDao, made once as PlayerDao_Impl under the same double-checked lock.
     */
    @Override
    public PlayerDao getPlayerDao() {
        if (playerDao != null) {
            return playerDao;
        } else {
            synchronized(this) {
                // As above, the object is built at most once and then kept in the volatile field
                // for every later caller.
                if(playerDao == null) {
                    playerDao = new PlayerDao_Impl(this);
                }
                return playerDao;
            }
        }
    }

    /**
     * Returns the PlayerSeasonDao, made once as PlayerSeasonDao_Impl under the same double-checked
     * lock.
     */
    @Override
    public PlayerSeasonDao getPlayerSeasonDao() {
        if (playerSeasonDao != null) {
            return playerSeasonDao;
        } else {
            synchronized(this) {
                // The instance made here receives this database and stays cached for the lifetime
                // of this object.
                if(playerSeasonDao == null) {
                    playerSeasonDao = new PlayerSeasonDao_Impl(this);
                }
                return playerSeasonDao;
            }
        }
    }

    /**
     * Returns the FavoritePlayerDao, made once as FavoritePlayerDao_Impl under the
     * same double-checked lock.
     */
    @Override
    public FavoritePlayerDao getFavoritePlayerDao() {
        if (favoritePlayerDao != null) {
            return favoritePlayerDao;
        } else {
            synchronized(this) {
                // Last of the five getters, following the same pattern: a volatile read, then a
                // locked check and build on the first call.
                if(favoritePlayerDao == null) {
                    favoritePlayerDao = new FavoritePlayerDao_Impl(this);
                }
                return favoritePlayerDao;
            }
        }
    }
}
