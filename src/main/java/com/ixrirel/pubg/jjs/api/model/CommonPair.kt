/*
 * Carries one resource reference across Android parcels. writeToParcel writes type and then id,
 * and the Parcel constructor reads them back in that same order, so the two must change together.
 */
package com.ixrirel.pubg.jjs.api.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A JSON:API reference to another resource: its type and id.
 */
data class CommonPair(
    var type: String,
    var id: String?
) : Parcelable {
    /**
     * The !! holds because type is never null when written; id may come back null.
     */
    constructor(source: Parcel) : this(source.readString()!!, source.readString())

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(id)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CommonPair> = object : Parcelable.Creator<CommonPair> {
            override fun createFromParcel(source: Parcel): CommonPair {
                return CommonPair(source)
            }

            override fun newArray(size: Int): Array<CommonPair?> {
                return arrayOfNulls(size)
            }
        }
    }
}
