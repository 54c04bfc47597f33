/*
 * PlayerSeason holds one player's stats for one region and season: an optional stat block for each
 * of the six game modes, plus a list of match ids per mode. It implements Parcelable by hand.
 * writeToParcel serializes the fields in a fixed sequence, and the nested Creator rebuilds the
 * object by reading them back in that same sequence, so the two must be changed together. CREATOR
 * is exposed as a static field so Android can find it when unparceling.
 */
package com.ixrirel.pubg.jjs.data.model

import android.os.Parcel
import android.os.Parcelable
import com.ixrirel.pubg.jjs.api.model.players.season.GameModeStat

/**
 * Every property is mutable and has a default, so an instance can be created empty and filled in
 * later; updateAt starts at 0 and isEmptyData at false.
 */
data class PlayerSeason(var id: String = "",
                        var region: String = "",
                        var seasonId: String = "",
                        var updateAt: Long = 0,
                        var isEmptyData: Boolean = false,
                        var solo: GameModeStat? = null,
                        var duo: GameModeStat? = null,
                        var squad: GameModeStat? = null,
                        var solo_fpp: GameModeStat? = null,
                        var duo_fpp: GameModeStat? = null,
                        var squad_fpp: GameModeStat? = null,
                        var matchesSolo: List<String> = emptyList(),
                        var matchesDuo: List<String> = emptyList(),
                        var matchesSquad: List<String> = emptyList(),
                        var matchesSoloFPP: List<String> = emptyList(),
                        var matchesDuoFPP: List<String> = emptyList(),
                        var matchesSquadFPP: List<String> = emptyList()
                        ): Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlayerSeason> = Creator()

    }

    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.let {
            it.writeString(id)
            it.writeString(region)
            it.writeString(seasonId)
            it.writeLong(updateAt)
            // The flag is stored as an int, true as 1 and false as 0, and createFromParcel treats
            // any nonzero value as true.
            it.writeInt(if(isEmptyData) 1 else 0)
            // writeParcelable accepts null, so a missing mode stat round-trips as null; the class
            // name is written with each value so the reader can pick its creator.
            it.writeParcelable(solo, flags)
            it.writeParcelable(duo, flags)
            it.writeParcelable(squad, flags)
            it.writeParcelable(solo_fpp, flags)
            it.writeParcelable(duo_fpp, flags)
            it.writeParcelable(squad_fpp, flags)
            // Each list is written as its length followed by its strings, and
            // createStringArrayList reads it back as an ArrayList.
            it.writeStringList(matchesSolo)
            it.writeStringList(matchesDuo)
            it.writeStringList(matchesSquad)
            it.writeStringList(matchesSoloFPP)
            it.writeStringList(matchesDuoFPP)
            it.writeStringList(matchesSquadFPP)
        }
    }

    class Creator: Parcelable.Creator<PlayerSeason> {
        // Fields are read in the same order writeToParcel writes them.
        override fun createFromParcel(parcel: Parcel): PlayerSeason {
            return PlayerSeason(
                id = parcel.readString(),
                region = parcel.readString(),
                seasonId = parcel.readString(),
                updateAt = parcel.readLong(),
                isEmptyData = parcel.readInt() != 0,
                solo = parcel.readParcelable(PlayerSeason::class.java.classLoader),
                duo = parcel.readParcelable(PlayerSeason::class.java.classLoader),
                squad = parcel.readParcelable(PlayerSeason::class.java.classLoader),
                solo_fpp = parcel.readParcelable(PlayerSeason::class.java.classLoader),
                duo_fpp = parcel.readParcelable(PlayerSeason::class.java.classLoader),
                squad_fpp = parcel.readParcelable(PlayerSeason::class.java.classLoader),
                matchesSolo = parcel.createStringArrayList(),
                matchesDuo = parcel.createStringArrayList(),
                matchesSquad = parcel.createStringArrayList(),
                matchesSoloFPP = parcel.createStringArrayList(),
                matchesDuoFPP = parcel.createStringArrayList(),
                matchesSquadFPP = parcel.createStringArrayList()
            )
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<PlayerSeason?> {
            return arrayOfNulls(size)
        }

    }
}
