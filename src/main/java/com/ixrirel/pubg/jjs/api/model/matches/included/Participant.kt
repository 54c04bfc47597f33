/*
 * Holds a type and id pair, the form each ParticipantList item takes.
 */
package com.ixrirel.pubg.jjs.api.model.matches.included

data class Participant(var type: String, var id: String)
