/*
 * Holds one error entry as a non-null title and detail pair.
 */
package com.ixrirel.pubg.jjs.api.model.errors

data class CommonError(
        var title: String,
        var detail: String
)
