package com.ixrirel.pubg.jjs.data.source.local.db.dao

import com.ixrirel.pubg.jjs.data.model.Player
import io.reactivex.Single

interface PlayerDao {
  /**
   * Players are fetched by name here, like recent searches; favorites use ids.
   */
  fun getPlayer(playerName: String): Single<Player>

  fun insert(player: Player)
}
