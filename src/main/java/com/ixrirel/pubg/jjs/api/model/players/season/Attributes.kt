/*
 * Parcelable holder for one GameModeStats value. Its parcel form is just the nested GameModeStats
 * written in place, with no header of its own, so it must be read back through CREATOR at the same
 * position.
 */
package com.ixrirel.pubg.jjs.api.model.players.season

import android.os.Parcel
import android.os.Parcelable

data class Attributes(
	var gameModeStats: GameModeStats
) : Parcelable {
	constructor(source: Parcel) : this(
		gameModeStats = GameModeStats.CREATOR.createFromParcel(source)
	)

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// The caller's flags are not forwarded; the nested write always gets 0.
		gameModeStats.writeToParcel(parcel, 0)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<Attributes> = object : Parcelable.Creator<Attributes> {
			override fun createFromParcel(source: Parcel): Attributes {
				return Attributes(source)
			}

			override fun newArray(size: Int): Array<Attributes?> {
				return arrayOfNulls(size)
			}
		}
	}
}
