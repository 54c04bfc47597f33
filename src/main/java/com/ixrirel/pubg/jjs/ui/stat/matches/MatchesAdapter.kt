/*
 * Backs the match list with a mutable list that the fragment edits directly, where each non-null
 * entry is a match row and null is a loading row. getItemViewType maps null to type 0 and a match
 * to type 1, and onCreateViewHolder inflates the layout for that type. onBindViewHolder fills only
 * match rows, showing the rank and kills from the roster entry for playerId. It also sends taps to
 * the click listener together with that id.
 */
package com.ixrirel.pubg.jjs.ui.stat.matches

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ixrirel.pubg.jjs.R
import com.ixrirel.pubg.jjs.converter.getMapThumbnailRes
import com.ixrirel.pubg.jjs.data.model.Match
import com.ixrirel.pubg.jjs.ui.adapters.MatchClickListener

class MatchesAdapter(
    private val context: Context,
    val playerId: String,
    private val matchClickListener: MatchClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Nothing guards this list: whoever changes it must notify the adapter afterwards.
     */
    val matches: MutableList<Match?> = mutableListOf()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val match = matches[position]
        match?.let {
            // Every match must contain a roster entry for playerId; if it does not, the !! throws
            // during binding.
            val roster = match.rosterList.firstOrNull { it.playerId == playerId }!!
            holder.itemView.findViewById<TextView>(R.id.tvRank).text = "# ${roster.rank}"
            holder.itemView.findViewById<TextView>(R.id.tvMapName).text = match.mapName
            holder.itemView.findViewById<TextView>(R.id.tvSummary).text = context.getString(R.string.kills_args, roster.kills)
            holder.itemView.findViewById<TextView>(R.id.tvMatchTime).text = match.createdAt
            // The image resource is chosen from the map name, and thumbnail(0.1f) first shows a
            // copy loaded at a tenth of its size.
            Glide.with(context).load(match.mapName.getMapThumbnailRes()).thumbnail(0.1f).dontAnimate().into(holder.itemView.findViewById<ImageView>(R.id.ivMap))
            // The listener is set again on every bind, so a recycled row reports the match it now
            // shows.
            holder.itemView.setOnClickListener { matchClickListener.onMatchClick(match, playerId) }
        }
    }

    override fun getItemCount(): Int = matches.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than 1 gets the loading layout.
        return if (viewType == 1) {
            val view = LayoutInflater.from(context).inflate(R.layout.item_match, parent, false)
            MatchViewHolder(view)
        } else {
            val view = LayoutInflater.from(context).inflate(R.layout.item_loading, parent, false)
            LoadingViewHolder(view)
        }
    }

    // A null entry stands for the loading row
    override fun getItemViewType(position: Int): Int {
        return if (matches[position] == null) 0 else 1
    }

    inner class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    inner class MatchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
