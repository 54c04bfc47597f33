/*
 * Wraps a list of Roster references under a single data property.
 */
package com.ixrirel.pubg.jjs.api.model.matches

data class RosterList(var data : List<Roster>)
