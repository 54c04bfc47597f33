/*
 * Links a TeamList and a ParticipantList; Kotlin's non-null types require both.
 */
package com.ixrirel.pubg.jjs.api.model.matches.included

data class Relationships(var team: TeamList,
                         var participants: ParticipantList)
