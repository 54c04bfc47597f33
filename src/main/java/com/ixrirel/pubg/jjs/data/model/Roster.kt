/*
 * Holds one player's per-match statistics and lets them cross Android component boundaries as a
 * Parcelable. writeToParcel flattens every property in declaration order. Creator.createFromParcel
 * rebuilds a Roster by reading the same sequence of strings, ints and doubles back into the
 * primary constructor. A Parcel stores no field names, so the two sequences must stay in lockstep:
 * adding, removing or reordering a property needs the same change in both places.
 */
package com.ixrirel.pubg.jjs.data.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Every property has a default, so a Roster() with no arguments is valid: empty strings and zeros.
 */
data class Roster(var playerId: String="",
                  var playerName: String="",
                  var rank: Int = 0,
                  var teamId: Int = 0,

                  var assists: Int = 0,
                  var boosts: Int = 0,
                  var damageDealt: Double = 0.0,
                  var DBNOs: Int = 0,
                  var deathType: String ="",
                  var headshotKills: Int = 0,
                  var heals: Int = 0,
                  var killPlace: Int = 0,
                  var killPoints: Int = 0,
                  var killPointsDelta: Double = 0.0,
                  var kills:Int = 0,
                  var killStreaks: Int = 0,
                  var lastKillPoints:Int = 0,
                  var lastWinPoints:Int = 0,
                  var longestKill: Double = 0.0,
                  var mostDamage: Int = 0,
                  var revives:Int = 0,
                  var rideDistance: Double =0.0,
                  var roadKills: Int = 0,
                  var swimDistance: Double = 0.0,
                  var teamKills: Int = 0,
                  var timeSurvived: Double = 0.0,
                  var vehicleDestroys: Int = 0,
                  var walkDistance: Double = 0.0,
                  var weaponsAcquired: Int = 0,
                  var winPlace: Int = 0,
                  var winPoints: Int = 0,
                  var winPointsDelta: Double = 0.0
): Parcelable{
    /**
     * Returning 0 declares that the parcel holds no file descriptors or other special objects.
     */
    override fun describeContents(): Int {
        return 0
    }
    /**
     * The flags argument is ignored. Each property is written raw, in the order the constructor
     * declares it.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(playerId)
        parcel.writeString(playerName)
        parcel.writeInt(rank)
        parcel.writeInt(teamId)

        parcel.writeInt(assists)
        parcel.writeInt(boosts)
        parcel.writeDouble(damageDealt)
        parcel.writeInt(DBNOs)
        // deathType is the only string in the stats block. It sits between DBNOs and
        // headshotKills, so the reader must call readString at exactly this position.
        parcel.writeString(deathType)
        parcel.writeInt(headshotKills)
        parcel.writeInt(heals)
        parcel.writeInt(killPlace)
        parcel.writeInt(killPoints)
        parcel.writeDouble(killPointsDelta)
        parcel.writeInt(kills)
        parcel.writeInt(killStreaks)
        parcel.writeInt(lastKillPoints)
        parcel.writeInt(lastWinPoints)
        parcel.writeDouble(longestKill)
        parcel.writeInt(mostDamage)
        parcel.writeInt(revives)
        parcel.writeDouble(rideDistance)
        parcel.writeInt(roadKills)
        parcel.writeDouble(swimDistance)
        parcel.writeInt(teamKills)
        parcel.writeDouble(timeSurvived)
        parcel.writeInt(vehicleDestroys)
        parcel.writeDouble(walkDistance)
        parcel.writeInt(weaponsAcquired)
        parcel.writeInt(winPlace)
        parcel.writeInt(winPoints)
        parcel.writeDouble(winPointsDelta)
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Roster> = Roster.Creator()
    }
    class Creator : Parcelable.Creator<Roster> {
        override fun createFromParcel(parcel: Parcel): Roster {
            // Kotlin evaluates arguments left to right, so each read lines up with the constructor
            // parameter in the same position. For example, the ninth read, a readString, fills
            // deathType.
            return Roster(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readDouble(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readDouble(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readDouble(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readDouble(),
                    parcel.readInt(),
                    parcel.readDouble(),
                    parcel.readInt(),
                    parcel.readDouble(),
                    parcel.readInt(),
                    parcel.readDouble(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readDouble()
            )
        }

        /**
         * The array starts as all nulls, and the framework fills it when unparcelling a list of
         * Roster objects.
         */
        override fun newArray(size: Int): Array<Roster?> {
            return arrayOfNulls<Roster?>(size)
        }

    }
}
