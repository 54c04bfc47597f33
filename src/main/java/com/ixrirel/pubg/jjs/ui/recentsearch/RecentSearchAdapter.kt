/*
 * Lists recent search strings, each row showing the text and a delete icon. getItem and getCount
 * read the list the caller passed in, so that list is shared between the adapter and its owner.
 * Tapping delete first hands the string to the callback, then removes it from the shared list and
 * refreshes the rows.
 */
package com.ixrirel.pubg.jjs.ui.recentsearch

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import com.ixrirel.pubg.jjs.R
import com.ixrirel.pubg.jjs.ui.adapters.PlayerClickListener

class RecentSearchAdapter(
    context: Context,
    private val layoutResId: Int,
    val recentSearches: MutableList<String>,
    val deleteCallback: PlayerClickListener
) : ArrayAdapter<String>(context, layoutResId, recentSearches) {

    override fun getItem(position: Int): String {
        return recentSearches[position]
    }

    override fun getCount(): Int {
        return recentSearches.size
    }

    /**
     * Reuses convertView when one is given and otherwise inflates layoutResId. That layout must
     * contain tvRecentSearch and ivDelete.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        convertView = convertView ?: LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)
        val tvRecentSearch = convertView!!.findViewById<TextView>(R.id.tvRecentSearch)
        val ivDelete = convertView!!.findViewById<ImageView>(R.id.ivDelete)
        tvRecentSearch.text = getItem(position)
        // The callback runs before removeAt, so it receives the string that is still at this
        // position.
        ivDelete.setOnClickListener {
            deleteCallback.onPlayerClick(getItem(position))
            recentSearches.removeAt(position)
            notifyDataSetChanged()
        }
        return convertView
    }
}
