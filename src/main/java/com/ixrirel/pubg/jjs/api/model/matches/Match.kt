/*
 * Combines a match's type and id with its Attributes and Relationships.
 */
package com.ixrirel.pubg.jjs.api.model.matches

data class Match(var type : String
                 , var id : String
                 , var attributes: Attributes
                 , var relationships: Relationships)
