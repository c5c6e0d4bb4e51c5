/*
 * Renders a two-sided comparison row: a title, success and error labels with their values, and a
 * disabled SeekBar drawn as a split bar. The delegate matches StatisticsDetailPercentUiModel
 * items. On each bind the holder resolves both color resources once, then reuses them for the
 * value texts and for tinting the bar's two layers.
 */
package com.quamevan.jornais.feature.statistics.delegate

import android.graphics.drawable.LayerDrawable
import android.util.Log
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.statistics.model.StatisticsDetailPercentUiModel
import com.quamevan.jornais.feature.theme.helper.EditorialThemeHelper
import com.quamevan.jornais.util.extensions.getColorResources
import com.quamevan.jornais.util.extensions.inflate
import com.quamevan.jornais.util.extensions.setColorFilterKT
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.item_delegate_statistics_detail_percent.view.*

class StatisticsDetailPercentDelegate(
    private val editorialThemeHelper: EditorialThemeHelper
) : AbsListItemAdapterDelegate<StatisticsDetailPercentUiModel, Any, StatisticsDetailPercentDelegate.ViewHolder>() {

    override fun isForViewType(
        item: Any,
        items: MutableList<Any>,
        position: Int
    ): Boolean {
        return item is StatisticsDetailPercentUiModel
    }

    override fun onCreateViewHolder(
        parent: ViewGroup
    ) = ViewHolder(parent)

    override fun onBindViewHolder(
        item: StatisticsDetailPercentUiModel,
        holder: ViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    inner class ViewHolder(
        parent: ViewGroup
    ) : RecyclerView.ViewHolder(
        parent.inflate(
            R.layout.item_delegate_statistics_detail_percent
        )
    ) {
        /**
         * errorColor and successColor on the model are color resource ids; the resolved ints color
         * the matching value text.
         */
        fun bind(stats: StatisticsDetailPercentUiModel) {
            itemView.apply {
                txtTitlePercent.text = stats.title
                txtErrorLabel.text = stats.errorLabel
                txtSuccessLabel.text = stats.successLabel

                Log.i("StatisticsDetail", "bind: ${stats.successColor}, ${stats.errorColor}")

                val errorColor = getColorResources(context, stats.errorColor)
                val successColor = getColorResources(context, stats.successColor)

                txtSuccessValue.apply {
                    text = stats.successValue
                    setTextColor(successColor)
                }

                txtErrorValue.apply {
                    text = stats.errorValue
                    setTextColor(errorColor)
                }

                seekPercentPossession.apply {
                    // A percent of zero or below is drawn as 1, so 0 and -5 both show a one-step
                    // fill while 63 stays 63. Disabling the bar stops the user from dragging it.
                    progress = if(stats.percent > 0) stats.percent else 1
                    isEnabled = false
                    // The progress drawable must be a LayerDrawable holding layers with ids
                    // progressSeekBarStats and backgroundSeekBarStats, or this cast throws. The
                    // filled part takes the success color and the rest of the track takes the
                    // error color.
                    val layerDraw = progressDrawable as LayerDrawable
                    setColorFilterKT(layerDraw, R.id.progressSeekBarStats, successColor)

                    //Para não ficar uma cor estranha no fundo da barra com a cor exclusiva
                    val errorColorPercent = if(stats.errorColor == R.color.new_gzh_article_zh_exclusivo_color)  context.resources.getColor(R.color.new_gzh_stats_possesion_percent_default_color) else errorColor
                    setColorFilterKT(layerDraw, R.id.backgroundSeekBarStats, errorColorPercent)
                }
                // Clearing the SeekBar's padding lets the track span the whole view width.
                seekPercentPossession.setPadding(0,0,0,0)
            }
        }
    }
}
