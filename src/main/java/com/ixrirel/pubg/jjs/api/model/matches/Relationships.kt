/*
 * Links a match to its rosters and assets through two reference lists.
 */
package com.ixrirel.pubg.jjs.api.model.matches

data class Relationships(var rosters : RosterList
                         , var assets: AssetList)
