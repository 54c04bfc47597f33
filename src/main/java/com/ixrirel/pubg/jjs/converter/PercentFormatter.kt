/*
 * Formats a ratio as a truncated whole percent: 2 of 3 gives "66%".
 */
package com.ixrirel.pubg.jjs.converter

fun toPercent(numerator: Int, denominator: Int): String = "${((numerator.toDouble() / denominator) * 100).toInt()}%"
