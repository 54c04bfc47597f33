/*
 * Callback, implemented by MainActivity, through which a chosen player name reaches search.
 */
package com.ixrirel.pubg.jjs.ui

interface PlayerSelectionListener {
	fun onPlayerSelected(playerName: String)
}
