/*
 * Match holds one match's string fields and its rosters, and can be passed through an Android
 * Parcel. writeToParcel writes the seven strings in declaration order, then the roster count, then
 * each roster. CREATOR.createFromParcel reads them back in exactly that order, so both sides must
 * change together.
 */
package com.ixrirel.pubg.jjs.data.model

import android.os.Parcel
import android.os.Parcelable

data class Match(
    var id: String = "",
    var region: String = "",
    var seasonId: String = "",
    var mode: String = "solo",
    var pp: String = "",
    var createdAt: String = "",
    var mapName: String = "",
    var rosterList: List<Roster> = listOf()): Parcelable{
    companion object CREATOR : Parcelable.Creator<Match> {
        override fun createFromParcel(parcel: Parcel): Match {
            // The seven positional reads fill id through mapName, and rosterList is passed by
            // name; a null string read here throws NullPointerException at the !! operator.
            return Match(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                rosterList = parcel.run {
                    // Rosters are written as a count followed by each roster
                    val rosterSize = parcel.readInt()
                    // The list is presized to the count; for example, a count of 4 runs the loop
                    // four times, and each pass consumes one roster from the parcel.
                    val rosterList = ArrayList<Roster>(rosterSize)
                    var currentSize = rosterSize
                    while (currentSize != 0) {
                        rosterList.add(Roster.CREATOR.createFromParcel(parcel))
                        currentSize--
                    }
                    rosterList
                }
            )
        }

        override fun newArray(size: Int): Array<Match?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(region)
        parcel.writeString(seasonId)
        parcel.writeString(mode)
        parcel.writeString(pp)
        parcel.writeString(createdAt)
        parcel.writeString(mapName)
        parcel.writeInt(rosterList.size)
        rosterList.forEach {
            it.writeToParcel(parcel, 0)
        }
    }
}
