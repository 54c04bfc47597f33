/*
 * PlayerMatchJoin links a player id to a match id together with region, seasonId and pp, and is
 * Parcelable. Unlike the other models, every field is required and has no default. Fields cross
 * the parcel in declaration order on both sides.
 */
package com.ixrirel.pubg.jjs.data.model

import android.os.Parcel
import android.os.Parcelable

data class PlayerMatchJoin(
    var playerId: String,
    var matchId: String,
    var region: String,
    var seasonId: String,
    var pp: String
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<PlayerMatchJoin> {
        override fun createFromParcel(parcel: Parcel): PlayerMatchJoin {
            // Each parcel.run block only reads the next string; a null one throws at the !!
            // assertion.
            return PlayerMatchJoin(
                parcel.run { readString()!! },
                parcel.run { readString()!! },
                parcel.run { readString()!! },
                parcel.run { readString()!! },
                parcel.run { readString()!! }
            )
        }

        override fun newArray(size: Int): Array<PlayerMatchJoin?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(playerId)
        parcel.writeString(matchId)
        parcel.writeString(region)
        parcel.writeString(seasonId)
        parcel.writeString(pp)
    }
}
