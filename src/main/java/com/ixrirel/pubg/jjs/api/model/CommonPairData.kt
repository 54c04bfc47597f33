/*
 * Carries a list of references across Android parcels by handing each element to CommonPair's own
 * parcel code through CommonPair.CREATOR.
 */
package com.ixrirel.pubg.jjs.api.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A JSON:API relationship holding a list of references under data.
 */
data class CommonPairData(
    var data: List<CommonPair>
) : Parcelable {
    /**
     * Reads back the typed list that writeToParcel wrote, keeping the element order; data is never
     * null when written, so the !! holds.
     */
    constructor(source: Parcel) : this(source.createTypedArrayList(CommonPair.CREATOR)!!)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(data)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CommonPairData> = object : Parcelable.Creator<CommonPairData> {
            override fun createFromParcel(source: Parcel): CommonPairData {
                return CommonPairData(source)
            }

            override fun newArray(size: Int): Array<CommonPairData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
