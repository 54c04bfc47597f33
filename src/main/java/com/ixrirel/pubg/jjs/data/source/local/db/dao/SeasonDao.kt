/*
 * Declares reading one platform's seasons as a Single list, and inserting any number at once.
 */
package com.ixrirel.pubg.jjs.data.source.local.db.dao

import com.ixrirel.pubg.jjs.data.model.Season
import io.reactivex.Single

interface SeasonDao {
    fun getSeasons(platform: String): Single<List<Season>>

    fun insert(vararg seasons: Season)
}
