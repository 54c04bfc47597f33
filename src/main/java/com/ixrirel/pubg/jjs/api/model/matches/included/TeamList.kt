/*
 * Holds a List of Team values under the property data.
 */
package com.ixrirel.pubg.jjs.api.model.matches.included

data class TeamList (
        var data: List<Team>
)
