/*
 * Top-level result: a list of season entries and their self Link.
 */
package com.ixrirel.pubg.jjs.api.model.seasons

data class SeasonsResponse(
    var data : List<SeasonResponse>,
    var link : Link
)
