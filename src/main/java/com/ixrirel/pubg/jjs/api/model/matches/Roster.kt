/*
 * Holds one roster reference as a type string paired with an id.
 */
package com.ixrirel.pubg.jjs.api.model.matches

data class Roster(var type : String, var id : String)
