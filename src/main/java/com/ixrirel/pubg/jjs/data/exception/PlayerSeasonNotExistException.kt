/*
 * Exception reporting a missing player season with a fixed message.
 */
package com.ixrirel.pubg.jjs.data.exception

class PlayerSeasonNotExistException : Exception() {
    override val message: String?
        get() = "There are no playerSeason."
}
