package com.quamevan.jornais.feature.livegame.stats.delegate

import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quamevan.jornais.R
import com.quamevan.jornais.util.extensions.inflate

/**
 * The field zones of one team, row by row, with the team's share of the ball in each; the zones
 * where it kept the ball most stand out.
 */
class StatsAfterGamePossessionQuadrantAdapter(
    private val sectionDataList: List<Int>,
    private val highestIndexList: List<Int>
) : RecyclerView.Adapter<StatsAfterGamePossessionQuadrantAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(parent)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(sectionDataList[position], position in highestIndexList)
    }

    override fun getItemCount() = sectionDataList.size

    inner class ViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(parent.inflate(R.layout.item_stats_possession_quadrant)) {

        fun bind(percent: Int, isHighest: Boolean) {
            (itemView as TextView).apply {
                text = itemView.context.getString(R.string.stats_percent, percent)
                isSelected = isHighest
                setBackgroundResource(if (isHighest) R.drawable.bg_stats_quadrant_highest else R.drawable.bg_stats_quadrant)
            }
        }
    }
}
