/*
 * Converts raw map and mode strings into display names and drawable resource ids through String
 * extensions. Every unrecognized value falls into the last branch, so unknown maps show as Vikendi
 * and unknown modes as squad.
 */
package com.ixrirel.pubg.jjs.converter

import com.ixrirel.pubg.jjs.R

fun String.getMapThumbnailRes(): Int {
    return when (this) {
        "Erangel" -> R.drawable.map_thumbnail_erangel
        "Miramar" -> R.drawable.map_thumbnail_miramar
        "Sanhok" -> R.drawable.map_thumbnail_sanhok
        else -> R.drawable.map_thumbnail_vikendi
    }
}

fun String.getMapIconRes(): Int {
    return when (this) {
        "Erangel" -> R.drawable.map_erangel
        "Miramar" -> R.drawable.map_miramar
        "Sanhok" -> R.drawable.map_sanhok
        else -> R.drawable.map_vikendi
    }
}

/**
 * Turns raw API map names into display names, e.g. "Desert_Main" becomes "Miramar", which are the
 * keys the two lookups above match on.
 */
fun String.getMapName(): String {
    return when(this) {
        "Erangel_Main" -> "Erangel"
        "Desert_Main" -> "Miramar"
        "Savage_Main" -> "Sanhok"
        else -> "Vikendi"
    }
}

fun String.getModeIconRes(): Int {
    return when (this) {
        "duo" -> R.drawable.ic_duo
        "solo" -> R.drawable.ic_solo
        else -> R.drawable.ic_squad
    }
}
