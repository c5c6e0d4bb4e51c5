/*
 * Shows a list of championship chips and tracks which one is selected. Each row binds the model at
 * its position and picks its background and text color from the detail flag, then lets a sports
 * theme override them. A click clears the checked flag on every model in the shared list, marks
 * the tapped one and reports it to the listener. Each row shows full or half opacity according to
 * those flags whenever it is bound again.
 */
package com.quamevan.jornais.feature.articles.common.delegate

import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.statistics.listener.StatisticChampionshipListener
import com.quamevan.jornais.feature.statistics.model.StatisticsChampionshipUiModel
import com.quamevan.jornais.feature.theme.helper.EditorialThemeHelper
import com.quamevan.jornais.feature.theme.helper.SportsThemeHelper
import com.quamevan.jornais.util.extensions.inflate
import kotlinx.android.synthetic.main.item_delegate_statistics_championship_title.view.*

class StatisticChampionshipAdapter(
    private val items: List<StatisticsChampionshipUiModel>,
    private val championshipListener: StatisticChampionshipListener,
    private val editorialThemeHelper: EditorialThemeHelper?,
    private val isStatisticsDetail: Boolean,
    @ColorRes
    private val color: Int
) : RecyclerView.Adapter<StatisticChampionshipAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent)
    }

    override fun getItemCount(): Int =
        items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position)
    }


    inner class ViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(parent.inflate(R.layout.item_delegate_statistics_championship_title)) {

        /**
         * Order matters: clearing all flags before setting this one leaves the tapped model as the
         * only checked item in items, and the listener then receives it already checked.
         */
        private fun onChampionshipClick(
            holder: ViewHolder,
            model: StatisticsChampionshipUiModel,
            adapter: StatisticChampionshipAdapter,
            view: View
        ) {
            holder.uncheckAll()
            model.checked = true
            adapter.championshipListener.onClickChampionship(model)
        }

        /**
         * Checked chips are fully opaque and unchecked ones are drawn at half opacity; for
         * example, with three chips and the second checked, the alphas are 0.5, 1.0, 0.5.
         */
        private fun applyCheckedAlpha(checked: Boolean, itemView: View) {
            if (checked) {
                itemView.alpha = 1.0f
            } else {
                itemView.alpha = 0.5f
            }
        }

        /**
         * Mutates the adapter's own items list, which every holder shares, so a flag set through
         * one row changes how all rows look once they are rebound.
         */
        private fun uncheckAll() {
            items.map { model -> model.checked = false }
        }


        fun bind(position: Int) {
            with(itemView) {
                val adapter = this@StatisticChampionshipAdapter
                val model = adapter.items[position]
                // In detail mode every chip gets the white background and the configured color
                // resource for its text; otherwise each model supplies its own background and the
                // text is white.
                txtTitle.setBackgroundResource(if (adapter.isStatisticsDetail) R.drawable.bg_championship_white else model.backgroundResource)
                txtTitle.text = model.name
                txtTitle.setTextColor(context.resources.getColor(if (adapter.isStatisticsDetail) adapter.color else R.color.white))
                // Runs after the base styling so that a sports theme, when it resolves, replaces
                // both the background and the text color.
                applyThemes()

                // Alpha is set on every bind, so a recycled view never keeps the previous model's
                // opacity.
                applyCheckedAlpha(model.checked, itemView)

                // The click listener captures this bind's model, so rebinding a recycled holder
                // replaces it with the new position's model.
                setOnClickListener {
                    onChampionshipClick(
                        holder = this@ViewHolder,
                        model = model,
                        adapter = adapter,
                        it
                    )
                }
            }
        }

        private fun View.applyThemes() {
            // Any other helper type, or null, leaves the colors chosen in bind untouched; a null
            // theme from getTheme does the same.
            if (editorialThemeHelper != null && editorialThemeHelper is SportsThemeHelper) {
                editorialThemeHelper.getTheme(context)?.let { sportsTheme ->
                    txtTitle.setBackgroundResource(sportsTheme.teamStatsChipBackgroundResource)
                    txtTitle.setTextColor(sportsTheme.teamStatsChipTextColorColor)
                }
            }
        }
    }
}
