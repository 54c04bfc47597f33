/*
 * Wraps a single CommonPair so that it can travel in a Parcel. The pair is written and read with
 * nothing added around it, so a Season takes exactly the Parcel data its CommonPair does.
 */
package com.ixrirel.pubg.jjs.api.model.players.season

import android.os.Parcel
import android.os.Parcelable
import com.ixrirel.pubg.jjs.api.model.CommonPair

data class Season(
    var data : CommonPair
) : Parcelable {
    /**
     * Must read only what writeToParcel writes: one CommonPair.
     */
    constructor(parcel: Parcel) : this(
        CommonPair.CREATOR.createFromParcel(parcel)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        data.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Season> {
        override fun createFromParcel(parcel: Parcel): Season {
            return Season(parcel)
        }

        override fun newArray(size: Int): Array<Season?> {
            return arrayOfNulls(size)
        }
    }
}
