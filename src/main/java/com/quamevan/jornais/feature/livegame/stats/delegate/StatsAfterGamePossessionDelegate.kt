/*
 * Draws one possession row in a list built from adapter delegates. The row shows both team logos,
 * a pair of arrows, an attack/defense label and a grid of quadrants for one team. Every one of
 * these parts is chosen from the bound item's isHomeSelected flag. Tapping a logo only reports
 * home (true) or visitor (false) to the listener, and the delegate changes nothing itself. The
 * selection on screen follows whatever item is bound next, and the grid gets a new adapter built
 * from that team's section data and highest-index list.
 */
package com.quamevan.jornais.feature.livegame.stats.delegate

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quamevan.jornais.R
import com.quamevan.jornais.feature.livegame.stats.listener.StatsTeamsClickListener
import com.quamevan.jornais.feature.livegame.stats.model.StatsAfterGamePossessionUI
import com.quamevan.jornais.feature.theme.helper.LiveGameThemeHelper
import com.quamevan.jornais.util.extensions.clearFilter
import com.quamevan.jornais.util.extensions.filterToGray
import com.quamevan.jornais.util.extensions.inflate
import com.quamevan.jornais.util.extensions.loadGlideImage
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.item_delegate_stats_possession.view.*

class StatsAfterGamePossessionDelegate(
    private val listener: StatsTeamsClickListener,
    private val liveGameThemeHelper: LiveGameThemeHelper
) :
    AbsListItemAdapterDelegate<StatsAfterGamePossessionUI, Any, StatsAfterGamePossessionDelegate.ViewHolder>() {

    // Claims any list item that is a StatsAfterGamePossessionUI, so the delegate manager sends
    // only that type to this delegate.
    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean {
        return item is StatsAfterGamePossessionUI
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    // Payloads are ignored, so any partial-change notification still rebinds the whole row.
    override fun onBindViewHolder(
        item: StatsAfterGamePossessionUI,
        holder: ViewHolder,
        payloads: MutableList<Any?>
    ) {
        holder.bind(item)
    }

    // Inner, so bind can reach the delegate's listener and its private helpers for the adapter,
    // label and filters.
    inner class ViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(
            parent.inflate(R.layout.item_delegate_stats_possession)
        ) {
        fun bind(stats: StatsAfterGamePossessionUI) {
            itemView.run {
                imgTeamHome.run {
                    loadGlideImage(
                        context,
                        stats.homeLogoUrl,
                        stats.homeName
                    )
                    // The view passed to the handler is not used; the click only forwards true to
                    // onClickTeam.
                    setOnClickListener { onHomeTeamClick(it) }
                }
                imgTeamVisitor.run {
                    loadGlideImage(
                        context,
                        stats.awayLogoUrl,
                        stats.awayName
                    )
                    setOnClickListener { onVisitorTeamClick(it) }
                }

                // Exactly one arrow is visible: with home selected the right arrow shows and the
                // left is gone, and otherwise the reverse.
                imgArrowLeft.visibility = if (stats.isHomeSelected) View.GONE else View.VISIBLE
                imgArrowRight.visibility = if (stats.isHomeSelected) View.VISIBLE else View.GONE

                // Example: with isHomeSelected true, the visitor logo gets filterToGray and the
                // home logo has its filter cleared.
                updateTeamImageFilters(
                    imgTeamHome,
                    imgTeamVisitor,
                    stats.isHomeSelected
                )

                setAttackDirectionText(
                    txtAtackDirection,
                    stats.isHomeSelected,
                    context
                )

                // A fresh quadrant adapter is built on every bind, so switching teams replaces the
                // grid content instead of updating it in place.
                gridArena.adapter = createQuadrantAdapter(stats)
            }
        }

        private fun onHomeTeamClick(view: View) {
            listener.onClickTeam(true)
        }

        private fun onVisitorTeamClick(view: View) {
            listener.onClickTeam(false)
        }
    }

    // Takes the section list and the highest-index list from the same team, so the two never mix
    // home and away data.
    private fun createQuadrantAdapter(stats: StatsAfterGamePossessionUI): StatsAfterGamePossessionQuadrantAdapter {
        return if (stats.isHomeSelected) {
            StatsAfterGamePossessionQuadrantAdapter(
                stats.homeSectionDataList,
                stats.homeHighestIndexList
            )
        } else {
            StatsAfterGamePossessionQuadrantAdapter(
                stats.awaySectionDataList,
                stats.awayHighestIndexList
            )
        }
    }

    // Home selected picks the atack_defense string, and visitor picks defense_atack.
    private fun setAttackDirectionText(txtAtackDirection: TextView, isHome: Boolean, context: Context) {
        if (isHome) {
            txtAtackDirection.text = context.resources.getString(R.string.atack_defense)
        } else {
            txtAtackDirection.text = context.resources.getString(R.string.defense_atack)
        }
    }

    // Both branches set both images, so a recycled row never keeps a filter from its previous
    // bind.
    private fun updateTeamImageFilters(
        imgTeamHome: ImageView,
        imgTeamVisitor: ImageView,
        selected: Boolean
    ) {
        if (selected) {
            imgTeamVisitor.filterToGray()
            imgTeamHome.clearFilter()
        } else {
            imgTeamVisitor.clearFilter()
            imgTeamHome.filterToGray()
        }
    }

}
