/*
 * One included entry with type and id strings plus its IncludedAttributes.
 */
package com.ixrirel.pubg.jjs.api.model.leaderboards

data class Included(
        var type: String,
        var id: String,
        var attributes: IncludedAttributes
)
