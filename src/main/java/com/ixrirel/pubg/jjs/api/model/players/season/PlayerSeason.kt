/*
 * Parcelable season record that combines a type string with nested Attributes and Relationships.
 * The parcel holds the string first and then each nested object, and the Parcel constructor reads
 * them back in that same order.
 */
package com.ixrirel.pubg.jjs.api.model.players.season

import android.os.Parcel
import android.os.Parcelable

data class PlayerSeason(
    var type: String,
    var attributes: Attributes,
    var relationships: Relationships
) : Parcelable {
    constructor(source: Parcel) : this(
        type = source.readString(),
        attributes = Attributes.CREATOR.createFromParcel(source),
        relationships = Relationships.CREATOR.createFromParcel(source)
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match the Parcel constructor's read order, or the nested objects
     * would read each other's bytes. The nested writes ignore the caller's flags and pass 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        attributes.writeToParcel(parcel, 0)
        relationships.writeToParcel(parcel, 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlayerSeason> = object : Parcelable.Creator<PlayerSeason> {
            override fun createFromParcel(source: Parcel): PlayerSeason {
                return PlayerSeason(source)
            }

            override fun newArray(size: Int): Array<PlayerSeason?> {
                return arrayOfNulls(size)
            }
        }
    }
}
