/*
 * Parcelable wrapper around one CommonPair. It writes and reads the pair by calling CommonPair's
 * own writeToParcel and CREATOR, and puts nothing else in the parcel.
 */
package com.ixrirel.pubg.jjs.api.model.players.season

import android.os.Parcel
import android.os.Parcelable

import com.ixrirel.pubg.jjs.api.model.CommonPair

data class Player(
	var data: CommonPair
) : Parcelable {
	constructor(source: Parcel) : this(
		data = CommonPair.CREATOR.createFromParcel(source)
	)

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Passes 0 rather than the incoming flags to the nested write.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		data.writeToParcel(parcel, 0)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<Player> = object : Parcelable.Creator<Player> {
			override fun createFromParcel(source: Parcel): Player {
				return Player(source)
			}

			override fun newArray(size: Int): Array<Player?> {
				return arrayOfNulls(size)
			}
		}
	}
}
