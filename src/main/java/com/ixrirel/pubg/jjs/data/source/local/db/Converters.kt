/*
 * Room type converters that store a GameModeStat and a List<String> as Gson JSON text. A null stat
 * becomes a null column and reads back as null. A null or empty list is stored as an empty string,
 * which reads back as an empty list, so null and empty lists cannot be told apart afterwards.
 */
package com.ixrirel.pubg.jjs.data.source.local.db

import android.text.TextUtils
import androidx.room.TypeConverter
import com.ixrirel.pubg.jjs.api.model.players.season.GameModeStat
import com.google.common.reflect.TypeToken
import com.google.gson.Gson

object Converters {

    @TypeConverter
    @JvmStatic
    fun toJson(stat: GameModeStat?): String? = stat?.let {
        Gson().toJson(it).toString()
    }

    @TypeConverter
    @JvmStatic
    fun parseGameModeStat(value: String?): GameModeStat? = value?.let {
        Gson().fromJson<GameModeStat>(value, GameModeStat::class.java)
    }

    @JvmStatic
    @TypeConverter
    fun parseStringList(value: String?): List<String> = if (TextUtils.isEmpty(value)) {
        emptyList()
    } else {
        // The anonymous TypeToken subclass keeps the String element type that List::class would
        // lose to erasure.
        val listType = object : TypeToken<List<String>>() {
        }.type
        Gson().fromJson<List<String>>(value, listType)
    }

    @JvmStatic
    @TypeConverter
    fun stringListToJson(value: List<String>?) :String = if (value == null || value.isEmpty()) {
        ""
    } else {
        Gson().toJson(value).toString()
    }
}
