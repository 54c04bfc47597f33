/*
 * Shows favorite players in a RecyclerView, one inflated row per player, from a list the adapter
 * owns and that setFavoritePlayers replaces as a whole. Each bound row sends two kinds of taps to
 * the owner. The delete icon passes the player's id to the PlayerClickListener. A tap anywhere
 * else on the row passes the player's name to the PlayerSelectionListener.
 */
package com.ixrirel.pubg.jjs.ui.favorites

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixrirel.pubg.jjs.R
import com.ixrirel.pubg.jjs.data.model.FavoritePlayer
import com.ixrirel.pubg.jjs.ui.PlayerSelectionListener
import com.ixrirel.pubg.jjs.ui.adapters.PlayerClickListener

class FavoritePlayersAdapter(private val context: Context, private val deleteCallback: PlayerClickListener, private val mPlayerSelectionListener: PlayerSelectionListener) : RecyclerView.Adapter<FavoritePlayersAdapter.FavoritePlayerViewHolder>() {
    /**
     * setFavoritePlayers copies the given items into this list, so later changes to the caller's
     * list do not reach the rows until the next call.
     */
    private val favoritePlayers = ArrayList<FavoritePlayer>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavoritePlayerViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_favorite_player, parent, false)

        return FavoritePlayerViewHolder(view)
    }

    override fun onBindViewHolder(holder: FavoritePlayerViewHolder, position: Int) {
        val id = favoritePlayers[position].id
        val name = favoritePlayers[position].name

        holder.itemView.findViewById<TextView>(R.id.tvFavoritePlayer).text = name
        // The listeners are set again on every bind because a recycled holder would otherwise keep
        // the id and name captured for its previous position.
        holder.itemView.findViewById<ImageView>(R.id.ivDelete).setOnClickListener { deleteCallback.onPlayerClick(id) }
        holder.itemView.setOnClickListener { mPlayerSelectionListener.onPlayerSelected(name) }
    }

    override fun getItemCount(): Int = favoritePlayers.size

    fun setFavoritePlayers(favoritePlayers: List<FavoritePlayer>) {
        this.favoritePlayers.clear()
        this.favoritePlayers.addAll(favoritePlayers)

        // Because the list was cleared first, an empty input leaves no rows, and every visible row
        // is rebound.
        notifyDataSetChanged()
    }

    inner class FavoritePlayerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
