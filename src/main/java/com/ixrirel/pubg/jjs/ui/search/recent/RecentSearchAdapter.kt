/*
 * Shows a fixed list of recent searches as rows with the player name, a formatted search time and
 * a delete icon. Each click is passed on by player name: the icon goes to the delete callback and
 * the row to the selection listener. The list is only read here, so new data needs a new adapter.
 */
package com.ixrirel.pubg.jjs.ui.search.recent

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixrirel.pubg.jjs.R
import com.ixrirel.pubg.jjs.converter.StatsFormatter
import com.ixrirel.pubg.jjs.data.model.RecentSearch
import com.ixrirel.pubg.jjs.ui.PlayerSelectionListener
import com.ixrirel.pubg.jjs.ui.adapters.PlayerClickListener

class RecentSearchAdapter(
        private val context: Context,
        private val deleteCallback: PlayerClickListener,
        private val playerSelectionListener: PlayerSelectionListener,
        private val recentSearches: List<RecentSearch>
) : RecyclerView.Adapter<RecentSearchAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflated with attachToRoot false so the RecyclerView attaches the row itself.
        val view = LayoutInflater.from(context).inflate(R.layout.item_recent_search, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = recentSearches.size

    /**
     * Views are looked up on every bind because the holder keeps no references. Both listeners are
     * set again so that a recycled row uses its current entry's name, not the previous one's.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val recentSearch = recentSearches[position]

        holder.itemView.findViewById<TextView>(R.id.tvRecentSearch).text = recentSearch.playerName
        holder.itemView.findViewById<TextView>(R.id.tvSearchedAt).text = StatsFormatter.formatDateTime(recentSearch.searchedAt)
        holder.itemView.findViewById<ImageView>(R.id.ivDelete).setOnClickListener { deleteCallback.onPlayerClick(recentSearch.playerName) }
        holder.itemView.setOnClickListener { playerSelectionListener.onPlayerSelected(recentSearch.playerName) }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
