/*
 * Wraps a list of Asset references under a single data property.
 */
package com.ixrirel.pubg.jjs.api.model.matches

data class AssetList(var data : List<Asset>)
