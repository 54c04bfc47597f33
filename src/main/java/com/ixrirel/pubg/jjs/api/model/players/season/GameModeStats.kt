/*
 * Groups six per-mode GameModeStat entries that Gson maps from JSON keys, with the hyphenated keys
 * bound through SerializedName. The group is made Parcelable by writing each entry in turn, so the
 * parcel holds six nested records back to back.
 */
package com.ixrirel.pubg.jjs.api.model.players.season

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class GameModeStats(
	var duo: GameModeStat,
	@SerializedName("duo-fpp")
	var duo_fpp: GameModeStat,
	var solo: GameModeStat,
	@SerializedName("solo-fpp")
	var solo_fpp: GameModeStat,
	var squad: GameModeStat,
	@SerializedName("squad-fpp")
	var squad_fpp: GameModeStat
) : Parcelable {
	/**
	 * Reads entries in exactly the order writeToParcel writes them: duo, duo_fpp, solo, solo_fpp,
	 * squad, squad_fpp. Reordering only one side would shift every later entry into the wrong
	 * field.
	 */
	constructor(source: Parcel) : this(
		duo = GameModeStat.CREATOR.createFromParcel(source),
		duo_fpp = GameModeStat.CREATOR.createFromParcel(source),
		solo = GameModeStat.CREATOR.createFromParcel(source),
		solo_fpp = GameModeStat.CREATOR.createFromParcel(source),
		squad = GameModeStat.CREATOR.createFromParcel(source),
		squad_fpp = GameModeStat.CREATOR.createFromParcel(source)
	)

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * No count or marker separates the entries, so reading works only if each GameModeStat reads
	 * exactly what it wrote.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		duo.writeToParcel(parcel, 0)
		duo_fpp.writeToParcel(parcel, 0)
		solo.writeToParcel(parcel, 0)
		solo_fpp.writeToParcel(parcel, 0)
		squad.writeToParcel(parcel, 0)
		squad_fpp.writeToParcel(parcel, 0)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<GameModeStats> = object : Parcelable.Creator<GameModeStats> {
			override fun createFromParcel(source: Parcel): GameModeStats {
				return GameModeStats(source)
			}

			override fun newArray(size: Int): Array<GameModeStats?> {
				return arrayOfNulls(size)
			}
		}
	}
}
