package com.ixrirel.pubg.jjs.data.source.local.db;

import androidx.room.f;
import androidx.room.k;

import com.ixrirel.pubg.jjs.data.source.local.db.dao.FavoritePlayerDao;
import com.ixrirel.pubg.jjs.data.source.local.db.dao.FavoritePlayerDao2;
import com.ixrirel.pubg.jjs.data.source.local.db.dao.PlayerDao;
import com.ixrirel.pubg.jjs.data.source.local.db.dao.PlayerDao2;
import com.ixrirel.pubg.jjs.data.source.local.db.dao.PlayerSeasonDao;
import com.ixrirel.pubg.jjs.data.source.local.db.dao.PlayerSeasonDao2;
import com.ixrirel.pubg.jjs.data.source.local.db.dao.RecentSearchDao;
import com.ixrirel.pubg.jjs.data.source.local.db.dao.RecentSearchDao2;
import com.ixrirel.pubg.jjs.data.source.local.db.dao.SeasonDao;
import com.ixrirel.pubg.jjs.data.source.local.db.dao.SeasonDao2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * This Room database holds seven tables. It creates, drops and checks their shape, and hands out
 * one instance of each of five DAO types.
 */
public final class PubgDatabase_Impl extends PubgDatabase {
    /**
     * The DAO fields are volatile so that a thread taking the unlocked fast path sees a fully
     * built object, never a half-built one.
     */
    private volatile RecentSearchDao recentSearchDao;

    private volatile SeasonDao seasonDao;

    private volatile PlayerDao playerDao;

    private volatile PlayerSeasonDao playerSeasonDao;

    private volatile FavoritePlayerDao matchDao;

    @Override
    protected androidx.i.a.c b(androidx.room.a_2 configuration) {
        k _openHelper = new k(configuration, new k.a_2(2) {
            @Override
            public void b(androidx.i.a.b _db) {
                // IF NOT EXISTS lets these statements run against a file that already holds some
                // of the tables without failing. playerName is the key, so each name has at most
                // one row.
                _db.c("CREATE TABLE IF NOT EXISTS `RecentSearch` (`playerName` TEXT NOT NULL, `searchedAt` INTEGER NOT NULL, PRIMARY KEY(`playerName`))");
                _db.c("CREATE TABLE IF NOT EXISTS `Season` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `platform` TEXT NOT NULL, `isCurrentSeason` INTEGER NOT NULL, `isOffSeason` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.c("CREATE TABLE IF NOT EXISTS `Player` (`id` TEXT NOT NULL, `playerName` TEXT NOT NULL, `region` TEXT NOT NULL, `pp` TEXT NOT NULL, PRIMARY KEY(`id`))");
                // The composite key allows one row per player, region and season. The six stat
                // columns from solo to squad_fpp may be null, while the six matches columns may
                // not. Deleting a Player removes all its PlayerSeason rows.
                _db.c("CREATE TABLE IF NOT EXISTS `PlayerSeason` (`id` TEXT NOT NULL, `region` TEXT NOT NULL, `seasonId` TEXT NOT NULL, `updateAt` INTEGER NOT NULL, `isEmptyData` INTEGER NOT NULL, `solo` TEXT, `duo` TEXT, `squad` TEXT, `solo_fpp` TEXT, `duo_fpp` TEXT, `squad_fpp` TEXT, `matchesSolo` TEXT NOT NULL, `matchesDuo` TEXT NOT NULL, `matchesSquad` TEXT NOT NULL, `matchesSoloFPP` TEXT NOT NULL, `matchesDuoFPP` TEXT NOT NULL, `matchesSquadFPP` TEXT NOT NULL, PRIMARY KEY(`id`, `region`, `seasonId`), FOREIGN KEY(`id`) REFERENCES `Player`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // ON DELETE NO ACTION means that, with foreign keys on, deleting a Player that
                // still has a FavoritePlayer row fails with a constraint error. The FavoritePlayer
                // row must be removed first.
                _db.c("CREATE TABLE IF NOT EXISTS `FavoritePlayer` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`id`) REFERENCES `Player`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                // Match has no foreign key of its own. It is tied to players only through
                // PlayerMatchJoin, so deleting a Player removes the join rows but leaves the Match
                // rows in place.
                _db.c("CREATE TABLE IF NOT EXISTS `Match` (`id` TEXT NOT NULL, `region` TEXT NOT NULL, `seasonId` TEXT NOT NULL, `mode` TEXT NOT NULL, `pp` TEXT NOT NULL, `createdAt` TEXT NOT NULL, `mapName` TEXT NOT NULL, `rosterList` TEXT NOT NULL, PRIMARY KEY(`id`))");
                // Each player and match pair is stored once. Deleting either the Player or the
                // Match cascades to the join row.
                _db.c("CREATE TABLE IF NOT EXISTS `PlayerMatchJoin` (`playerId` TEXT NOT NULL, `matchId` TEXT NOT NULL, `region` TEXT NOT NULL, `seasonId` TEXT NOT NULL, `pp` TEXT NOT NULL, PRIMARY KEY(`playerId`, `matchId`), FOREIGN KEY(`playerId`) REFERENCES `Player`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`matchId`) REFERENCES `Match`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The fixed id together with INSERT OR REPLACE keeps this table at a single row.
                // This hash string must stay identical to the first hash passed after the
                // callbacks.
                _db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"16c5e4e1234504014bedfcb67a0e1c9f\")");
            }

            @Override
            public void a(androidx.i.a.b _db) {
                // This drops exactly the seven tables created above. When a table is added or
                // removed, this list must be updated along with the creation list and the name
                // list in c().
                _db.c("DROP TABLE IF EXISTS `RecentSearch`");
                _db.c("DROP TABLE IF EXISTS `Season`");
                _db.c("DROP TABLE IF EXISTS `Player`");
                _db.c("DROP TABLE IF EXISTS `PlayerSeason`");
                _db.c("DROP TABLE IF EXISTS `FavoritePlayer`");
                _db.c("DROP TABLE IF EXISTS `Match`");
                _db.c("DROP TABLE IF EXISTS `PlayerMatchJoin`");
            }

            @Override
            protected void d(androidx.i.a.b _db) {
                // The list may be null, in which case nothing runs. Its size is read once before
                // the loop.
                if (PubgDatabase_Impl.this.c_3 != null) {
                    int _size = PubgDatabase_Impl.this.c_3.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((androidx.room.i.b) PubgDatabase_Impl.this.c_3.get(_i)).a(_db);
                    }
                }
            }

            @Override
            public void c(androidx.i.a.b _db) {
                PubgDatabase_Impl.this.a = _db;
                _db.c("PRAGMA foreign_keys = ON");
                PubgDatabase_Impl.this.a(_db);
                // As in d, a null list is skipped and each entry is called in list order.
                if (PubgDatabase_Impl.this.c_3 != null) {
                    int _size = PubgDatabase_Impl.this.c_3.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((androidx.room.i.b) PubgDatabase_Impl.this.c_3.get(_i)).b(_db);
                    }
                }
            }

            @Override
            public void f(androidx.i.a.b _db) {
                androidx.room.b.b.a(_db);
            }

            // For each table, this builds the expected columns, foreign keys and indices and
            // compares them with what the open database reports. Any difference throws and names
            // the table, the expected shape and the shape found.
            @Override
            protected void e(androidx.i.a.b _db) {
                // Each map's initial capacity equals the table's column count: 2 here, 6 for
                // Season and 17 for PlayerSeason.
                final HashMap<String, androidx.room.b.c.a_2> _columnsRecentSearch = new HashMap<String, androidx.room.b.c.a_2>(2);
                _columnsRecentSearch.put("playerName", new androidx.room.b.c.a_2("playerName", "TEXT", true, 1));
                _columnsRecentSearch.put("searchedAt", new androidx.room.b.c.a_2("searchedAt", "INTEGER", true, 0));
                final HashSet<androidx.room.b.c.b> _foreignKeysRecentSearch = new HashSet<androidx.room.b.c.b>(0);
                final HashSet<androidx.room.b.c.d> _indicesRecentSearch = new HashSet<androidx.room.b.c.d>(0);
                final androidx.room.b.c _infoRecentSearch = new androidx.room.b.c("RecentSearch", _columnsRecentSearch, _foreignKeysRecentSearch, _indicesRecentSearch);
                final androidx.room.b.c _existingRecentSearch = androidx.room.b.c.a(_db, "RecentSearch");
                if (!_infoRecentSearch.equals(_existingRecentSearch)) {
                    throw new IllegalStateException("Migration didn't properly handle RecentSearch(com.ixrirel.pubg.jjs.data.model.RecentSearch).\n"
                            + " Expected:\n" + _infoRecentSearch + "\n"
                            + " Found:\n" + _existingRecentSearch);
                }
                final HashMap<String, androidx.room.b.c.a_2> _columnsSeason = new HashMap<String, androidx.room.b.c.a_2>(6);
                _columnsSeason.put("id", new androidx.room.b.c.a_2("id", "TEXT", true, 1));
                _columnsSeason.put("name", new androidx.room.b.c.a_2("name", "TEXT", true, 0));
                _columnsSeason.put("platform", new androidx.room.b.c.a_2("platform", "TEXT", true, 0));
                _columnsSeason.put("isCurrentSeason", new androidx.room.b.c.a_2("isCurrentSeason", "INTEGER", true, 0));
                _columnsSeason.put("isOffSeason", new androidx.room.b.c.a_2("isOffSeason", "INTEGER", true, 0));
                _columnsSeason.put("updatedAt", new androidx.room.b.c.a_2("updatedAt", "INTEGER", true, 0));
                final HashSet<androidx.room.b.c.b> _foreignKeysSeason = new HashSet<androidx.room.b.c.b>(0);
                final HashSet<androidx.room.b.c.d> _indicesSeason = new HashSet<androidx.room.b.c.d>(0);
                final androidx.room.b.c _infoSeason = new androidx.room.b.c("Season", _columnsSeason, _foreignKeysSeason, _indicesSeason);
                final androidx.room.b.c _existingSeason = androidx.room.b.c.a(_db, "Season");
                if (!_infoSeason.equals(_existingSeason)) {
                    throw new IllegalStateException("Migration didn't properly handle Season(com.ixrirel.pubg.jjs.data.model.Season).\n"
                            + " Expected:\n" + _infoSeason + "\n"
                            + " Found:\n" + _existingSeason);
                }
                final HashMap<String, androidx.room.b.c.a_2> _columnsPlayer = new HashMap<String, androidx.room.b.c.a_2>(4);
                _columnsPlayer.put("id", new androidx.room.b.c.a_2("id", "TEXT", true, 1));
                _columnsPlayer.put("playerName", new androidx.room.b.c.a_2("playerName", "TEXT", true, 0));
                _columnsPlayer.put("region", new androidx.room.b.c.a_2("region", "TEXT", true, 0));
                _columnsPlayer.put("pp", new androidx.room.b.c.a_2("pp", "TEXT", true, 0));
                final HashSet<androidx.room.b.c.b> _foreignKeysPlayer = new HashSet<androidx.room.b.c.b>(0);
                final HashSet<androidx.room.b.c.d> _indicesPlayer = new HashSet<androidx.room.b.c.d>(0);
                final androidx.room.b.c _infoPlayer = new androidx.room.b.c("Player", _columnsPlayer, _foreignKeysPlayer, _indicesPlayer);
                final androidx.room.b.c _existingPlayer = androidx.room.b.c.a(_db, "Player");
                if (!_infoPlayer.equals(_existingPlayer)) {
                    throw new IllegalStateException("Migration didn't properly handle Player(com.ixrirel.pubg.jjs.data.model.Player).\n"
                            + " Expected:\n" + _infoPlayer + "\n"
                            + " Found:\n" + _existingPlayer);
                }
                // The last argument is the column's place in the primary key, and 0 means the
                // column is not part of it. Here id, region and seasonId get 1, 2 and 3, matching
                // PRIMARY KEY(`id`, `region`, `seasonId`).
                final HashMap<String, androidx.room.b.c.a_2> _columnsPlayerSeason = new HashMap<String, androidx.room.b.c.a_2>(17);
                _columnsPlayerSeason.put("id", new androidx.room.b.c.a_2("id", "TEXT", true, 1));
                _columnsPlayerSeason.put("region", new androidx.room.b.c.a_2("region", "TEXT", true, 2));
                _columnsPlayerSeason.put("seasonId", new androidx.room.b.c.a_2("seasonId", "TEXT", true, 3));
                _columnsPlayerSeason.put("updateAt", new androidx.room.b.c.a_2("updateAt", "INTEGER", true, 0));
                _columnsPlayerSeason.put("isEmptyData", new androidx.room.b.c.a_2("isEmptyData", "INTEGER", true, 0));
                // false here mirrors the missing NOT NULL on solo through squad_fpp. Making a
                // column nullable in the CREATE statement without changing this flag makes the
                // check throw.
                _columnsPlayerSeason.put("solo", new androidx.room.b.c.a_2("solo", "TEXT", false, 0));
                _columnsPlayerSeason.put("duo", new androidx.room.b.c.a_2("duo", "TEXT", false, 0));
                _columnsPlayerSeason.put("squad", new androidx.room.b.c.a_2("squad", "TEXT", false, 0));
                _columnsPlayerSeason.put("solo_fpp", new androidx.room.b.c.a_2("solo_fpp", "TEXT", false, 0));
                _columnsPlayerSeason.put("duo_fpp", new androidx.room.b.c.a_2("duo_fpp", "TEXT", false, 0));
                _columnsPlayerSeason.put("squad_fpp", new androidx.room.b.c.a_2("squad_fpp", "TEXT", false, 0));
                _columnsPlayerSeason.put("matchesSolo", new androidx.room.b.c.a_2("matchesSolo", "TEXT", true, 0));
                _columnsPlayerSeason.put("matchesDuo", new androidx.room.b.c.a_2("matchesDuo", "TEXT", true, 0));
                _columnsPlayerSeason.put("matchesSquad", new androidx.room.b.c.a_2("matchesSquad", "TEXT", true, 0));
                _columnsPlayerSeason.put("matchesSoloFPP", new androidx.room.b.c.a_2("matchesSoloFPP", "TEXT", true, 0));
                _columnsPlayerSeason.put("matchesDuoFPP", new androidx.room.b.c.a_2("matchesDuoFPP", "TEXT", true, 0));
                _columnsPlayerSeason.put("matchesSquadFPP", new androidx.room.b.c.a_2("matchesSquadFPP", "TEXT", true, 0));
                final HashSet<androidx.room.b.c.b> _foreignKeysPlayerSeason = new HashSet<androidx.room.b.c.b>(1);
                // The two action strings follow the CREATE clause as ON DELETE CASCADE, then ON
                // UPDATE NO ACTION. Changing either clause without changing this entry fails the
                // comparison.
                _foreignKeysPlayerSeason.add(new androidx.room.b.c.b("Player", "CASCADE", "NO ACTION", Arrays.asList("id"), Arrays.asList("id")));
                final HashSet<androidx.room.b.c.d> _indicesPlayerSeason = new HashSet<androidx.room.b.c.d>(0);
                final androidx.room.b.c _infoPlayerSeason = new androidx.room.b.c("PlayerSeason", _columnsPlayerSeason, _foreignKeysPlayerSeason, _indicesPlayerSeason);
                final androidx.room.b.c _existingPlayerSeason = androidx.room.b.c.a(_db, "PlayerSeason");
                if (!_infoPlayerSeason.equals(_existingPlayerSeason)) {
                    throw new IllegalStateException("Migration didn't properly handle PlayerSeason(com.ixrirel.pubg.jjs.data.model.PlayerSeason).\n"
                            + " Expected:\n" + _infoPlayerSeason + "\n"
                            + " Found:\n" + _existingPlayerSeason);
                }
                final HashMap<String, androidx.room.b.c.a_2> _columnsFavoritePlayer = new HashMap<String, androidx.room.b.c.a_2>(2);
                _columnsFavoritePlayer.put("id", new androidx.room.b.c.a_2("id", "TEXT", true, 1));
                _columnsFavoritePlayer.put("name", new androidx.room.b.c.a_2("name", "TEXT", true, 0));
                final HashSet<androidx.room.b.c.b> _foreignKeysFavoritePlayer = new HashSet<androidx.room.b.c.b>(1);
                // Both actions are NO ACTION here. This must match the FavoritePlayer CREATE
                // statement, not the cascading ones.
                _foreignKeysFavoritePlayer.add(new androidx.room.b.c.b("Player", "NO ACTION", "NO ACTION", Arrays.asList("id"), Arrays.asList("id")));
                final HashSet<androidx.room.b.c.d> _indicesFavoritePlayer = new HashSet<androidx.room.b.c.d>(0);
                final androidx.room.b.c _infoFavoritePlayer = new androidx.room.b.c("FavoritePlayer", _columnsFavoritePlayer, _foreignKeysFavoritePlayer, _indicesFavoritePlayer);
                final androidx.room.b.c _existingFavoritePlayer = androidx.room.b.c.a(_db, "FavoritePlayer");
                if (!_infoFavoritePlayer.equals(_existingFavoritePlayer)) {
                    throw new IllegalStateException("Migration didn't properly handle FavoritePlayer(com.ixrirel.pubg.jjs.data.model.FavoritePlayer).\n"
                            + " Expected:\n" + _infoFavoritePlayer + "\n"
                            + " Found:\n" + _existingFavoritePlayer);
                }
                final HashMap<String, androidx.room.b.c.a_2> _columnsMatch = new HashMap<String, androidx.room.b.c.a_2>(8);
                _columnsMatch.put("id", new androidx.room.b.c.a_2("id", "TEXT", true, 1));
                _columnsMatch.put("region", new androidx.room.b.c.a_2("region", "TEXT", true, 0));
                _columnsMatch.put("seasonId", new androidx.room.b.c.a_2("seasonId", "TEXT", true, 0));
                _columnsMatch.put("mode", new androidx.room.b.c.a_2("mode", "TEXT", true, 0));
                _columnsMatch.put("pp", new androidx.room.b.c.a_2("pp", "TEXT", true, 0));
                _columnsMatch.put("createdAt", new androidx.room.b.c.a_2("createdAt", "TEXT", true, 0));
                _columnsMatch.put("mapName", new androidx.room.b.c.a_2("mapName", "TEXT", true, 0));
                _columnsMatch.put("rosterList", new androidx.room.b.c.a_2("rosterList", "TEXT", true, 0));
                final HashSet<androidx.room.b.c.b> _foreignKeysMatch = new HashSet<androidx.room.b.c.b>(0);
                final HashSet<androidx.room.b.c.d> _indicesMatch = new HashSet<androidx.room.b.c.d>(0);
                final androidx.room.b.c _infoMatch = new androidx.room.b.c("Match", _columnsMatch, _foreignKeysMatch, _indicesMatch);
                final androidx.room.b.c _existingMatch = androidx.room.b.c.a(_db, "Match");
                if (!_infoMatch.equals(_existingMatch)) {
                    throw new IllegalStateException("Migration didn't properly handle Match(com.ixrirel.pubg.jjs.data.model.Match).\n"
                            + " Expected:\n" + _infoMatch + "\n"
                            + " Found:\n" + _existingMatch);
                }
                final HashMap<String, androidx.room.b.c.a_2> _columnsPlayerMatchJoin = new HashMap<String, androidx.room.b.c.a_2>(5);
                _columnsPlayerMatchJoin.put("playerId", new androidx.room.b.c.a_2("playerId", "TEXT", true, 1));
                _columnsPlayerMatchJoin.put("matchId", new androidx.room.b.c.a_2("matchId", "TEXT", true, 2));
                _columnsPlayerMatchJoin.put("region", new androidx.room.b.c.a_2("region", "TEXT", true, 0));
                _columnsPlayerMatchJoin.put("seasonId", new androidx.room.b.c.a_2("seasonId", "TEXT", true, 0));
                _columnsPlayerMatchJoin.put("pp", new androidx.room.b.c.a_2("pp", "TEXT", true, 0));
                final HashSet<androidx.room.b.c.b> _foreignKeysPlayerMatchJoin = new HashSet<androidx.room.b.c.b>(2);
                // The from column is playerId and the to column is Player.id. For PlayerSeason,
                // both lists are id.
                _foreignKeysPlayerMatchJoin.add(new androidx.room.b.c.b("Player", "CASCADE", "NO ACTION", Arrays.asList("playerId"), Arrays.asList("id")));
                _foreignKeysPlayerMatchJoin.add(new androidx.room.b.c.b("Match", "CASCADE", "NO ACTION", Arrays.asList("matchId"), Arrays.asList("id")));
                final HashSet<androidx.room.b.c.d> _indicesPlayerMatchJoin = new HashSet<androidx.room.b.c.d>(0);
                final androidx.room.b.c _infoPlayerMatchJoin = new androidx.room.b.c("PlayerMatchJoin", _columnsPlayerMatchJoin, _foreignKeysPlayerMatchJoin, _indicesPlayerMatchJoin);
                final androidx.room.b.c _existingPlayerMatchJoin = androidx.room.b.c.a(_db, "PlayerMatchJoin");
                if (!_infoPlayerMatchJoin.equals(_existingPlayerMatchJoin)) {
                    throw new IllegalStateException("Migration didn't properly handle PlayerMatchJoin(com.ixrirel.pubg.jjs.data.model.PlayerMatchJoin).\n"
                            + " Expected:\n" + _infoPlayerMatchJoin + "\n"
                            + " Found:\n" + _existingPlayerMatchJoin);
                }
            }

            @Override
            public void g(androidx.i.a.b _db) {
            }
        }, "16c5e4e1234504014bedfcb67a0e1c9f", "463b50577fa2d4711ad4e20ee12272c4");
        final androidx.i.a.c.b _sqliteConfig = androidx.i.a.c.b.a(configuration.b)
                .a(configuration.c)
                .a(_openHelper)
                .a();
        final androidx.i.a.c _helper = configuration.a.a(_sqliteConfig);
        return _helper;
    }

    @Override
    protected f c() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // The seven names must match the tables created and dropped above. There are no shadow
        // tables or views, so both maps stay empty.
        return new f(this, _shadowTablesMap, _viewTables, "RecentSearch","Season","Player","PlayerSeason","FavoritePlayer","Match","PlayerMatchJoin");
    }

    /**
     * Returns the RecentSearchDao. Double-checked locking on this database object ensures at most
     * one RecentSearchDao2 is made, and later calls skip the lock.
     */
    @Override
    public RecentSearchDao getPlayerDao() {
        if (recentSearchDao != null) {
            return recentSearchDao;
        } else {
            synchronized(this) {
                if(recentSearchDao == null) {
                    recentSearchDao = new RecentSearchDao2(this);
                }
                return recentSearchDao;
            }
        }
    }

    /**
     * Returns the SeasonDao, made once as SeasonDao2 under the same double-checked lock.
     */
    @Override
    public SeasonDao getPlayerSeasonDao() {
        if (seasonDao != null) {
            return seasonDao;
        } else {
            synchronized(this) {
                if(seasonDao == null) {
                    seasonDao = new SeasonDao2(this);
                }
                return seasonDao;
            }
        }
    }

    /**
     * Returns the PlayerDao, made once as PlayerDao2 under the same double-checked lock.
     */
    @Override
    public PlayerDao getSeasonDao() {
        if (playerDao != null) {
            return playerDao;
        } else {
            synchronized(this) {
                if(playerDao == null) {
                    playerDao = new PlayerDao2(this);
                }
                return playerDao;
            }
        }
    }

    /**
     * Returns the PlayerSeasonDao, made once as PlayerSeasonDao2 under the same double-checked
     * lock.
     */
    @Override
    public PlayerSeasonDao getGameModeStatDao() {
        if (playerSeasonDao != null) {
            return playerSeasonDao;
        } else {
            synchronized(this) {
                if(playerSeasonDao == null) {
                    playerSeasonDao = new PlayerSeasonDao2(this);
                }
                return playerSeasonDao;
            }
        }
    }

    /**
     * Returns the FavoritePlayerDao held in matchDao, made once as FavoritePlayerDao2 under the
     * same double-checked lock.
     */
    @Override
    public FavoritePlayerDao getPlayerStatDao() {
        if (matchDao != null) {
            return matchDao;
        } else {
            synchronized(this) {
                if(matchDao == null) {
                    matchDao = new FavoritePlayerDao2(this);
                }
                return matchDao;
            }
        }
    }
}
