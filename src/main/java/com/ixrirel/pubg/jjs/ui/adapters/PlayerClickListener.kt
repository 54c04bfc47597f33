/*
 * Callback that hands over the name of a clicked player.
 */
package com.ixrirel.pubg.jjs.ui.adapters

interface PlayerClickListener {
	fun onPlayerClick(playerName: String)
}
