/*
 * Player carries an id, playerName, region and pp, and is passed through Android Parcels. The four
 * strings are written and read in the same order, so reordering one side alone would swap fields.
 */
package com.ixrirel.pubg.jjs.data.model

import android.os.Parcel
import android.os.Parcelable

data class Player(
    var id: String = "",
    var playerName: String = "",
    var region: String = "",
    var pp: String = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(playerName)
        parcel.writeString(region)
        parcel.writeString(pp)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Player> {
        override fun createFromParcel(parcel: Parcel): Player {
            // Reads follow the write order in writeToParcel; a null string read fails at the !!
            // assertion.
            return Player(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Player?> {
            return arrayOfNulls(size)
        }
    }

}
