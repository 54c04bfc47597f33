/*
 * Ties a type and id to their Attributes and Relationships in one mutable record.
 */
package com.ixrirel.pubg.jjs.api.model.matches.included

data class Included(
        var type: String,
        var id : String,
        var attributes : Attributes,
        var relationships : Relationships)
