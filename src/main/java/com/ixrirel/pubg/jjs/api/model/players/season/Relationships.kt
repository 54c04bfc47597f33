/*
 * Groups a season, a player and six per-mode CommonPairData values into one Parcelable. It writes
 * each nested object straight into the same Parcel, one after another, and reads them back in that
 * fixed sequence.
 */
package com.ixrirel.pubg.jjs.api.model.players.season

import android.os.Parcel
import android.os.Parcelable
import com.ixrirel.pubg.jjs.api.model.CommonPairData

data class Relationships(
    var season : Season,
    var player : Player,
    var matchesSquadFPP : CommonPairData,
    var matchesSolo : CommonPairData,
    var matchesSoloFPP : CommonPairData,
    var matchesDuo : CommonPairData,
    var matchesDuoFPP : CommonPairData,
    var matchesSquad : CommonPairData
) : Parcelable {
    /**
     * Reads the eight nested objects in exactly the sequence writeToParcel writes them. The Parcel
     * carries no field markers, so reordering either side would shift every later value into the
     * wrong property.
     */
    constructor(parcel: Parcel) : this(
        Season.CREATOR.createFromParcel(parcel),
        Player.CREATOR.createFromParcel(parcel),
        CommonPairData.CREATOR.createFromParcel(parcel),
        CommonPairData.CREATOR.createFromParcel(parcel),
        CommonPairData.CREATOR.createFromParcel(parcel),
        CommonPairData.CREATOR.createFromParcel(parcel),
        CommonPairData.CREATOR.createFromParcel(parcel),
        CommonPairData.CREATOR.createFromParcel(parcel) ) {
    }

    /**
     * The incoming flags are not passed on; each nested object gets 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        season.writeToParcel(parcel, 0)
        player.writeToParcel(parcel, 0)
        matchesSquadFPP.writeToParcel(parcel, 0)
        matchesSolo.writeToParcel(parcel, 0)
        matchesSoloFPP.writeToParcel(parcel, 0)
        matchesDuo.writeToParcel(parcel, 0)
        matchesDuoFPP.writeToParcel(parcel, 0)
        matchesSquad.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Relationships> {
        override fun createFromParcel(parcel: Parcel): Relationships {
            return Relationships(parcel)
        }

        override fun newArray(size: Int): Array<Relationships?> {
            return arrayOfNulls(size)
        }
    }
}
