/*
 * Pairs one Match under data with a list of Included entries.
 */
package com.ixrirel.pubg.jjs.api.model.matches

import com.ixrirel.pubg.jjs.api.model.matches.included.Included

data class MatchResponse(var data : Match
               , var included: List<Included>)
