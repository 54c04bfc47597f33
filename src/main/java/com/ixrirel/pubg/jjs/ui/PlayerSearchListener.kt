package com.ixrirel.pubg.jjs.ui

interface PlayerSearchListener {
	/**
	 * MainActivity implements this by switching to the search page with the given name.
	 */
	fun onPlayerSelected(playerName: String)
}
