/*
 * Mutable data holder pairing an id with a name, both defaulted.
 */
package com.ixrirel.pubg.jjs.data.model

data class FavoritePlayer(
    var id: String = "",
    var name: String = ""
)
