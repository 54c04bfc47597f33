/*
 * Shows one match's rosters as a scrolling list whose rows depend on the game mode. In "solo" each
 * row is one player, and in any other mode each row is a team with summed damage and kills and a
 * nested list of its members. The adapter shows the rank-keyed groups in the order it is given
 * them. Every row and nested member row sends taps to the same RosterClickListener. The mode is
 * fixed at construction, so row creation and binding always take the same branch.
 */
package com.ixrirel.pubg.jjs.ui.matches.match.roster

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixrirel.pubg.jjs.R
import com.ixrirel.pubg.jjs.converter.StatsFormatter
import com.ixrirel.pubg.jjs.data.model.Roster
import com.ixrirel.pubg.jjs.ui.adapters.RosterClickListener

/**
 * Each entry maps a rank to the rosters holding that rank, and the entries are shown in list
 * order.
 */
class RosterAdapter(private val mContext: Context,
                    private val mRosterClickListener: RosterClickListener,
                    private val mRosterList: List<Map.Entry<Int, List<Roster>>>,
                    private val mGameMode: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class SoloViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    inner class GroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        /**
         * The layout depends only on mGameMode and ignores viewType, so every row in one adapter
         * uses the same layout.
         */
        return if (mGameMode == "solo") {
            val view = LayoutInflater.from(mContext).inflate(R.layout.item_roster, parent, false)
            SoloViewHolder(view)
        } else {
            val view = LayoutInflater.from(mContext).inflate(R.layout.item_roster_group, parent, false)
            GroupViewHolder(view)
        }
    }

    override fun getItemCount(): Int = mRosterList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (mGameMode == "solo") {
            // Each entry must hold at least one roster; in solo mode, any further rosters with the
            // same rank are not shown.
            val roster = mRosterList[position].value[0]
            holder.itemView.findViewById<TextView>(R.id.tvRank).text = "#${roster.rank}"
            holder.itemView.findViewById<TextView>(R.id.tvPlayerName).text = roster.playerName
            holder.itemView.findViewById<TextView>(R.id.tvKills).text = mContext.getString(R.string.kills_args, roster.kills)
            holder.itemView.setOnClickListener {
                mRosterClickListener.onRosterClick(roster)
            }
        } else {
            val group = mRosterList[position]
            // Team totals are summed over all members; for example, kills of 3, 1 and 0 give a
            // team total of 4.
            val totalDamage = group.value.sumOf { it.damageDealt }
            val totalKills = group.value.sumOf { it.kills }
            // The team rank comes from the entry's key, which is the shared rank of its rosters.
            holder.itemView.findViewById<TextView>(R.id.tvTeamRank).text = "#${group.key}"
            holder.itemView.findViewById<TextView>(R.id.tvTotalDamage).text = mContext.getString(R.string.total_damage_args, StatsFormatter.formatNumber(totalDamage))
            holder.itemView.findViewById<TextView>(R.id.tvTotalKills).text = mContext.getString(R.string.kills_args, totalKills)
            // A fresh layout manager and MemberAdapter are set on every bind, so a recycled row
            // never keeps the previous team's members.
            holder.itemView.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvMembers).layoutManager = LinearLayoutManager(mContext)
            // Members are passed sorted by KillsComparator, so the top killer is listed first.
            holder.itemView.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvMembers).adapter =
                    MemberAdapter(mContext, group.value.sortedWith(KillsComparator()), mRosterClickListener)
        }
    }

    // Orders members by kills, highest first
    class KillsComparator : Comparator<Roster> {
        override fun compare(o1: Roster, o2: Roster): Int {
            // Swapping the arguments reverses the natural order; with o1 kills 5 and o2 kills 2,
            // it compares 2 with 5, returns a negative value, and puts o1 first.
            return compareValuesBy(o2, o1) { it.kills }
        }
    }

    /**
     * Being an inner class, it holds a reference to the enclosing RosterAdapter, and it reports
     * taps to the listener it is given.
     */
    inner class MemberAdapter(private val mContext: Context,
                              private val mMemberList: List<Roster>,
                              private val mRosterClickListener: RosterClickListener)
        : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        inner class MemberViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberViewHolder {
            val view = LayoutInflater.from(mContext).inflate(R.layout.item_roster_member, parent, false)
            return MemberViewHolder(view)
        }

        override fun getItemCount(): Int = mMemberList.size

        /**
         * A member row shows the name, the damage formatted by StatsFormatter and the raw kill
         * count, and a tap reports that member's Roster.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val member = mMemberList[position]
            holder.itemView.findViewById<TextView>(R.id.tvMemberName).text = member.playerName
            holder.itemView.findViewById<TextView>(R.id.tvMemberDamage).text = StatsFormatter.formatNumber(member.damageDealt)
            holder.itemView.findViewById<TextView>(R.id.tvMemberKills).text = member.kills.toString()
            holder.itemView.setOnClickListener {
                mRosterClickListener.onRosterClick(member)
            }
        }
    }
}
