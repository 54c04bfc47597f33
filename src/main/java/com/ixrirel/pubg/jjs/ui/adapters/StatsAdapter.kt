/*
 * Shows rows built from a list of Triples: a string resource id for the label, the value text, and
 * a second value for the player. Each row inflates item_stat, and the second value's view is
 * hidden whenever that text is empty.
 */
package com.ixrirel.pubg.jjs.ui.adapters

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixrirel.pubg.jjs.R

class StatsAdapter(
    private var context: Context,
    private var stats: List<Triple<Int, String, String>>)
  : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return createStatViewHolder(parent, viewType)
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // This cast holds because createStatViewHolder is the only source of holders, whatever the
    // view type.
    bindStat(holder as StatViewHolder, position)
  }

  fun bindStat(holder: StatViewHolder, position: Int) {
    val stat = stats[position]
    // stat.first goes through setText(Int), so it must be a string resource id, not a number to
    // display.
    holder.itemView.findViewById<TextView>(R.id.tvLabel).setText(stat.first)
    holder.itemView.findViewById<TextView>(R.id.tvValue).text = stat.second

    // The player's own value is only shown when there is one to compare against
    if (TextUtils.isEmpty(stat.third)) {
      // Visibility is set in both branches because a recycled holder keeps whatever state its
      // previous row left.
      holder.itemView.findViewById<TextView>(R.id.tvValueOfMe).visibility = View.GONE
    } else {
      holder.itemView.findViewById<TextView>(R.id.tvValueOfMe).visibility = View.VISIBLE
      holder.itemView.findViewById<TextView>(R.id.tvValueOfMe).text = stat.third
    }
  }

  override fun getItemCount(): Int {
    return stats.size
  }

  /**
   * viewType is ignored; every row uses the same layout, inflated against parent but not attached
   * to it.
   */
  fun createStatViewHolder(parent: ViewGroup, viewType: Int): StatViewHolder {
    return StatViewHolder(LayoutInflater.from(context).inflate(R.layout.item_stat, parent, false))
  }

  inner class StatViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
