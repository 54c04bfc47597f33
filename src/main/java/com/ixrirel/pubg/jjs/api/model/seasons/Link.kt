/*
 * Holds the single self link string of a seasons response.
 */
package com.ixrirel.pubg.jjs.api.model.seasons

data class Link(
    var self : String
)
