/*
 * Holds a plain list of strings under a single mutable data property.
 */
package com.ixrirel.pubg.jjs.api.model.players

data class Asset(
    var data:List<String>
)
