/*
 * Holds one asset reference as a type string paired with an id string.
 */
package com.ixrirel.pubg.jjs.api.model.matches

data class Asset(var type : String, var id : String)
