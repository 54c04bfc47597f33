/*
 * Shows one player's matches in a RecyclerView, where each null entry in matches is drawn as a
 * loading row and each Match as a match row. getItemViewType picks the row type from the entry,
 * onCreateViewHolder inflates the layout for that type, and onBindViewHolder fills a match row
 * from the roster whose playerId equals playerId. Callers change matches directly, and the adapter
 * sends no change notifications of its own.
 */
package com.ixrirel.pubg.jjs.ui.matches

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixrirel.pubg.jjs.R
import com.ixrirel.pubg.jjs.converter.getMapThumbnailRes
import com.ixrirel.pubg.jjs.converter.getModeIconRes
import com.ixrirel.pubg.jjs.data.model.Match
import com.ixrirel.pubg.jjs.ui.adapters.MatchClickListener

class MatchesAdapter(private val context: Context,
                     val playerId: String,
                     private val matchClickListener: MatchClickListener)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val TAG = MatchesAdapter::class.java.simpleName

    private val MATCH_VIEW_TYPE = 1
    private val LOADING_VIEW_TYPE = 0

    /**
     * Public and mutable so callers can append matches or a null placeholder; the item count and
     * the view types are read straight from it.
     */
    val matches: MutableList<Match?> = mutableListOf()

    override fun getItemCount(): Int = matches.size

    override fun getItemViewType(position: Int): Int {
        return if (matches[position] == null) LOADING_VIEW_TYPE else MATCH_VIEW_TYPE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            MATCH_VIEW_TYPE -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_match_all, parent, false)
                MatchViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_loading, parent, false)
                LoadingViewHolder(view)
            }
        }
    }

    /**
     * Loading rows are left as inflated. For a match row, the player's own roster supplies rank
     * and kills: rank 3 and 5 kills show as "# 3" and the kills_args string formatted with 5.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val match = matches[position]
        match?.let {
            val roster = match.rosterList.find { it.playerId == playerId }
            if (roster == null) Log.d(TAG, "[BS] roster is null")
            holder.itemView.findViewById<TextView>(R.id.tvRank).text = "# ${roster!!.rank}"
            holder.itemView.findViewById<ImageView>(R.id.ivGameMode).setImageResource(match.mode.getModeIconRes())
            holder.itemView.findViewById<TextView>(R.id.tvMapName).text = match.mapName
            holder.itemView.findViewById<TextView>(R.id.tvSummary).text = context.getString(R.string.kills_args, roster.kills)
            holder.itemView.findViewById<TextView>(R.id.tvMatchTime).text = match.createdAt
            holder.itemView.findViewById<ImageView>(R.id.ivMap).setImageResource(match.mapName.getMapThumbnailRes())

            // Set again on every bind, so a recycled view always reports the match now at its
            // position.
            holder.itemView.setOnClickListener { matchClickListener.onMatchClick(match, playerId) }
        }
    }

    inner class MatchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    inner class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
