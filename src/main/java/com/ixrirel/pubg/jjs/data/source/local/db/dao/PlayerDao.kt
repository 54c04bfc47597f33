package com.ixrirel.pubg.jjs.data.source.local.db.dao

import com.ixrirel.pubg.jjs.data.model.Player
import io.reactivex.o

interface PlayerDao {
  /**
   * Players are fetched by id here, while favorites and recent searches use names.
   */
  fun getPlayer(playerId: String): o<Player>

  fun insert(player: Player)
}
