/*
 * Binds a statistics card for two content item types that both carry a StatisticsUiModel. The card
 * shows a horizontal strip of championships and, for the checked one, a highlight plus a vertical
 * list of its data rows. bind first finds the checked championship index, then passes that same
 * index to setupChampionshipList and setupDataList, so both lists and the group block describe one
 * championship. The isStatisticsDetail flag picks between two looks. The detail look has the model
 * colour, white highlight text, a selection label and an end space; the compact look has a fixed
 * background, coloured text, and a "more data" link and arrow that call the area listener.
 */
package com.quamevan.jornais.feature.articles.common.delegate

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.articles.common.StatisticsContentUiModel
import com.quamevan.jornais.feature.statistics.listener.StatisticAreaListener
import com.quamevan.jornais.feature.statistics.listener.StatisticChampionshipListener
import com.quamevan.jornais.feature.statistics.model.StatisticDataUiModel
import com.quamevan.jornais.feature.statistics.model.StatisticsChampionshipUiModel
import com.quamevan.jornais.feature.statistics.model.StatisticsDetailContentUiModel
import com.quamevan.jornais.feature.statistics.model.StatisticsUiModel
import com.quamevan.jornais.feature.theme.helper.EditorialThemeHelper
import com.quamevan.jornais.util.extensions.getColorResources
import com.quamevan.jornais.util.extensions.inflate
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

/**
 * The championship listener is passed to each championship adapter built in bind; the area
 * listener is optional, and when it is null the "more data" click does nothing.
 */
class AreaStatisticContainerDelegate(
    val statisticChampionshipListener: StatisticChampionshipListener,
    val statisticAreaListener: StatisticAreaListener? = null,
    private val editorialThemeHelper: EditorialThemeHelper?
) :
    AbsListItemAdapterDelegate<Any, Any, AreaStatisticContainerDelegate.ViewHolder>() {

    /**
     * Index above which the championship strip scrolls to the selected entry; a selection at index
     * 0, 1 or 2 leaves the strip at its start position.
     */
    private val SCROLL_THRESHOLD = 2

    override fun isForViewType(
        item: Any,
        items: MutableList<Any>,
        position: Int
    ): Boolean {
        // Both accepted types expose statisticGroups, which is why they share this delegate and
        // why the item type is Any.
        return item is StatisticsContentUiModel || item is StatisticsDetailContentUiModel
    }

    override fun onBindViewHolder(item: Any, holder: ViewHolder, payloads: MutableList<Any>) {
        // The when has no else branch; isForViewType routes only these two types to this delegate.
        when (item) {
            is StatisticsContentUiModel -> holder.bind(item.statisticGroups)
            is StatisticsDetailContentUiModel -> holder.bind(item.statisticGroups)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(parent.inflate(R.layout.item_delegate_statistics_container)) {

        fun bind(statistic: StatisticsUiModel) {
            itemView.apply {
                // indexOfFirst gives the first checked championship, or -1 if none is checked; the
                // index is then used directly to read championships, so one entry must be checked.
                val selectedPosition = findCheckedIndex(statistic)
                findViewById<TextView>(R.id.labelSelectChampionship).visibility =
                    if (statistic.isStatisticsDetail) View.VISIBLE else View.GONE
                findViewById<ConstraintLayout>(R.id.cardBackground).setBackgroundColor(
                    context.getColorResources(
                        if (statistic.isStatisticsDetail) {
                            statistic.color
                        } else {
                            // Outside detail mode the card uses this fixed colour resource; in
                            // detail mode statistic.color is itself resolved as a colour resource.
                            R.color.new_gzh_statistics_background_color
                        }
                    )
                )
                // The championship strip gets a new adapter on every bind; the data list is
                // rebuilt only when the selected championship has a group.
                setupChampionshipList(statistic.championships, selectedPosition, statistic)
                setupDataList(statistic.championships, selectedPosition, statistic)
                val statisticSelected = statistic.championships[selectedPosition]

                // Hiding the group block when group is null also hides a data list that
                // setupDataList left unchanged from an earlier bind of this recycled holder.
                findViewById<ConstraintLayout>(R.id.clGroupStatistics).visibility =
                    if (statisticSelected.group != null) View.VISIBLE else View.GONE

                findViewById<TextView>(R.id.moreData).apply {
                    this.setOnClickListener {
                        statisticAreaListener?.onClickArea()
                    }
                    this.visibility = if (statistic.isStatisticsDetail.not()) View.VISIBLE else View.GONE
                }

                findViewById<ImageView>(R.id.imgArrow).visibility =
                    if (statistic.isStatisticsDetail.not()) View.VISIBLE else View.GONE

                findViewById<Space>(R.id.spaceEnd).visibility =
                    if (statistic.isStatisticsDetail) View.VISIBLE else View.GONE
            }
        }

        private fun setupChampionshipList(
            championships: List<StatisticsChampionshipUiModel>,
            selectedPosition: Int,
            statistic: StatisticsUiModel
        ) {
            itemView.findViewById<RecyclerView>(R.id.recyclerChampionship).apply {
                adapter = StatisticChampionshipAdapter(
                    championships,
                    statisticChampionshipListener,
                    editorialThemeHelper,
                    statistic.isStatisticsDetail,
                    statistic.color
                )
                layoutManager =
                    LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                // Nested scrolling is turned off for this inner list so it does not take part in
                // the parent's nested scroll.
                setNestedScrollingEnabled(false)
                // For example, a selected index of 4 scrolls the strip to that entry, while an
                // index of 2 leaves it at the start.
                if (selectedPosition > SCROLL_THRESHOLD)
                    scrollToPosition(selectedPosition)
            }
        }

        /**
         * Colours the highlight value and its description the same way: white in detail mode,
         * otherwise the colour resource from the data model.
         */
        private fun bindHighlight(data: StatisticDataUiModel, isStatisticsDetail: Boolean) {
            itemView.findViewById<TextView>(R.id.highlight).apply {
                text = data.value
                setTextColor(
                    if (isStatisticsDetail) resources.getColor(R.color.white)
                    else ContextCompat.getColor(context, data.color)
                )
            }
            itemView.findViewById<TextView>(R.id.txtGames).apply {
                text = data.description
                setTextColor(
                    if (isStatisticsDetail) resources.getColor(R.color.white)
                    else ContextCompat.getColor(context, data.color)
                )
            }
        }

        private fun findCheckedIndex(item: StatisticsUiModel): Int =
            item.championships.indexOfFirst { it.checked }


        private fun setupDataList(
            championships: List<StatisticsChampionshipUiModel>,
            selectedPosition: Int,
            statistic: StatisticsUiModel
        ) {
            itemView.findViewById<RecyclerView>(R.id.recyclerData).apply {
                championships[selectedPosition].apply {
                    group?.also {
                        bindHighlight(group.highlight, statistic.isStatisticsDetail)
                        group.data.also { data ->
                            adapter = StatisticChampionshipDataAdapter(
                                data,
                                editorialThemeHelper,
                                statistic.isStatisticsDetail
                            )
                            // Unlike the championship strip, the data rows use the default
                            // vertical orientation.
                            layoutManager = LinearLayoutManager(itemView.context)
                        }
                    }
                }
            }
        }
    }
}
