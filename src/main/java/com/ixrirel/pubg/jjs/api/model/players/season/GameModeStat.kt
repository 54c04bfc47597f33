/*
 * Holds one game mode's numbers as Gson parses them from JSON, and carries them across Android
 * parcels. Every constructor parameter has a default, so a JVM no-argument constructor exists and
 * Gson leaves any key missing from the JSON at zero or the empty string. The rates and kd are
 * computed from the stored counts on each read. kd divides kills by losses with a floor of one, so
 * 15 kills over 6 losses gives 2.50 and 3 kills over 0 losses gives 3.00, written with the default
 * locale's decimal mark.
 */
package com.ixrirel.pubg.jjs.api.model.players.season

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ixrirel.pubg.jjs.converter.toPercent

/**
 * One game mode's season stats as the stats API sends them.
 */
data class GameModeStat(
    var roundsPlayed: Int = 0,
    var wins: Int = 0,
    var top10s: Int = 0,
    var losses: Int = 0,
    var rankPoints: Double = 0.0,
    var rankPointsTitle: String = "",
    var kills: Int = 0,
    var headshotKills: Int = 0,
    var damageDealt: Double = 0.0,
    var timeSurvived: Double = 0.0,
    var longestKill: Double = 0.0,
    var longestTimeSurvived: Double = 0.0,
    @SerializedName("dBNOs")
    var DBNOs: Int = 0,
    var roundMostKills: Int = 0,
    var assists: Int = 0,
    var roadKills: Int = 0,
    var vehicleDestroys: Int = 0,
    var weaponsAcquired: Int = 0,
    var suicides: Int = 0,
    var teamKills: Int = 0,
    var boosts: Int = 0,
    var heals: Int = 0,
    var revives: Int = 0,
    var rideDistance: Double = 0.0,
    var walkDistance: Double = 0.0
) : Parcelable {
    /**
     * A getter with no backing field, so Gson never reads or writes it and the parcel leaves it
     * out; it follows wins and roundsPlayed even after they are reassigned.
     */
    val winRate: String get() = toPercent(wins, roundsPlayed)

    val top10Rate: String get() = toPercent(top10s, roundsPlayed)

    /** Kills per death; every round that isn't won ends in a death. */
    val kd: String get() = String.format("%.2f", kills.toDouble() / maxOf(losses, 1))

    /**
     * Reads the fields in exactly the order writeToParcel writes them, each ints or doubles by its
     * own type. Adding, removing or reordering a field in one place without the other shifts every
     * later value.
     */
    constructor(source: Parcel) : this(
        roundsPlayed = source.readInt(),
        wins = source.readInt(),
        top10s = source.readInt(),
        losses = source.readInt(),
        rankPoints = source.readDouble(),
        rankPointsTitle = source.readString()!!,
        kills = source.readInt(),
        headshotKills = source.readInt(),
        damageDealt = source.readDouble(),
        timeSurvived = source.readDouble(),
        longestKill = source.readDouble(),
        longestTimeSurvived = source.readDouble(),
        DBNOs = source.readInt(),
        roundMostKills = source.readInt(),
        assists = source.readInt(),
        roadKills = source.readInt(),
        vehicleDestroys = source.readInt(),
        weaponsAcquired = source.readInt(),
        suicides = source.readInt(),
        teamKills = source.readInt(),
        boosts = source.readInt(),
        heals = source.readInt(),
        revives = source.readInt(),
        rideDistance = source.readDouble(),
        walkDistance = source.readDouble()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(roundsPlayed)
        parcel.writeInt(wins)
        parcel.writeInt(top10s)
        parcel.writeInt(losses)
        parcel.writeDouble(rankPoints)
        // Written as a non-null value, which is why the reading constructor can use !! on it.
        parcel.writeString(rankPointsTitle)
        parcel.writeInt(kills)
        parcel.writeInt(headshotKills)
        parcel.writeDouble(damageDealt)
        parcel.writeDouble(timeSurvived)
        parcel.writeDouble(longestKill)
        parcel.writeDouble(longestTimeSurvived)
        parcel.writeInt(DBNOs)
        parcel.writeInt(roundMostKills)
        parcel.writeInt(assists)
        parcel.writeInt(roadKills)
        parcel.writeInt(vehicleDestroys)
        parcel.writeInt(weaponsAcquired)
        parcel.writeInt(suicides)
        parcel.writeInt(teamKills)
        parcel.writeInt(boosts)
        parcel.writeInt(heals)
        parcel.writeInt(revives)
        parcel.writeDouble(rideDistance)
        parcel.writeDouble(walkDistance)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GameModeStat> = object : Parcelable.Creator<GameModeStat> {
            override fun createFromParcel(source: Parcel): GameModeStat {
                return GameModeStat(source)
            }

            override fun newArray(size: Int): Array<GameModeStat?> {
                return arrayOfNulls(size)
            }
        }
    }
}
