/*
 * Wraps a list of CommonError entries, where the list itself may be null.
 */
package com.ixrirel.pubg.jjs.api.model.errors

data class NotFoundPlayerError(var errors: List<CommonError>?) {
}
