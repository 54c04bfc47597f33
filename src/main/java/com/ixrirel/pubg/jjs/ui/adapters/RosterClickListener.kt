/*
 * Callback that hands over the Roster behind a click.
 */
package com.ixrirel.pubg.jjs.ui.adapters

import com.ixrirel.pubg.jjs.data.model.Roster

interface RosterClickListener {
  fun onRosterClick(roster: Roster)
}
