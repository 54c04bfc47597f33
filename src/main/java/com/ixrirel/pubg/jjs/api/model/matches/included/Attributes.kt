/*
 * Groups a Stats object with three strings (actor, won and shardId); won is held as text, not as a
 * boolean.
 */
package com.ixrirel.pubg.jjs.api.model.matches.included

data class Attributes(
        var stats: Stats,
        var actor: String,
        var won: String,
        var shardId: String)
