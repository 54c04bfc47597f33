/*
 * One season entry: its type, its id and its Attributes flags.
 */
package com.ixrirel.pubg.jjs.api.model.seasons

data class SeasonResponse(
    var type : String,
    var id : String,
    var attributes : Attributes
)
