/*
 * Wraps a list of Participant references under one data field; the list may be empty.
 */
package com.ixrirel.pubg.jjs.api.model.matches.included

data class ParticipantList(var data: List<Participant>)
