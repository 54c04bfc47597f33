/*
 * Wraps a single String id in a data class.
 */
package com.ixrirel.pubg.jjs.api.model.matches.included

data class Team (
        var id: String
)
