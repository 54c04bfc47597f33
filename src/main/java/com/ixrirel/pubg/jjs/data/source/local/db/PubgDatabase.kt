/*
 * Declares the Room database file pubg.db with five entity tables, and uses Converters for the
 * JSON-stored columns. getDatabase lazily builds a single shared instance under a lock, so callers
 * on any thread get the same object. Opening a version 1 file runs migration1To2, which drops and
 * recreates only the season table. Season rows saved under version 1 are therefore lost, while the
 * other tables keep their data.
 */
package com.ixrirel.pubg.jjs.data.source.local.db

import android.content.Context
import android.util.Log
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.ixrirel.pubg.jjs.data.model.FavoritePlayer
import com.ixrirel.pubg.jjs.data.model.Player
import com.ixrirel.pubg.jjs.data.model.PlayerSeason
import com.ixrirel.pubg.jjs.data.model.RecentSearch
import com.ixrirel.pubg.jjs.data.model.Season
import com.ixrirel.pubg.jjs.data.source.local.db.dao.FavoritePlayerDao
import com.ixrirel.pubg.jjs.data.source.local.db.dao.PlayerDao
import com.ixrirel.pubg.jjs.data.source.local.db.dao.PlayerSeasonDao
import com.ixrirel.pubg.jjs.data.source.local.db.dao.RecentSearchDao
import com.ixrirel.pubg.jjs.data.source.local.db.dao.SeasonDao

@Database(entities = [Player::class, Season::class, PlayerSeason::class, RecentSearch::class, FavoritePlayer::class], version = 2)
@TypeConverters(Converters::class)
abstract class PubgDatabase : RoomDatabase() {

    abstract fun getRecentSearchDao(): RecentSearchDao

    abstract fun getPlayerDao(): PlayerDao

    abstract fun getPlayerSeasonDao(): PlayerSeasonDao

    abstract fun getFavoritePlayerDao(): FavoritePlayerDao

    abstract fun getSeasonDao(): SeasonDao

    companion object {

        private val TAG = PubgDatabase::class.java.simpleName
        private val lock = Any()
        private var instance: PubgDatabase? = null

        /**
         * Only the first call builds the database; later calls return the cached instance and
         * ignore their context. Building from applicationContext keeps the singleton from holding
         * a shorter-lived context such as an Activity.
         */
        fun getDatabase(context: Context): PubgDatabase {
            synchronized(lock) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.applicationContext,
                            PubgDatabase::class.java,
                            "pubg.db")
                            .addCallback(PubgDatabaseCallback())
                            .addMigrations(migration1To2)
                            .build()
                }
                // instance was assigned just above while holding the same lock, so it is non-null
                // here.
                return instance!!
            }
        }

        // 기존 season 테이블을 버리고 새 스키마로 다시 생성
        private val migration1To2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Log.d(TAG, "[BS] migrate start")
                database.execSQL("DROP TABLE season")
                // This statement must match the table Room derives from the Season entity at
                // version 2. Otherwise Room's schema check after the migration fails and the
                // database does not open.
                database.execSQL("CREATE TABLE `season` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `platform` TEXT NOT NULL, `isCurrentSeason` INTEGER NOT NULL, `isOffSeason` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                Log.d(TAG, "[BS] migrate start")
            }
        }

        /**
         * The callback overrides nothing, so registering it in getDatabase adds no behaviour to
         * create or open.
         */
        internal class PubgDatabaseCallback : RoomDatabase.Callback()
    }
}
