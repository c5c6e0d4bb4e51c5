/*
 * Shows statistic rows, each made of a value and a description whose text colors depend on where
 * the list appears. bind takes the model at the position and sets both texts, then colors them. In
 * statistics detail both are white; otherwise the value uses the model's own color and the
 * description a default title color. When a sports theme helper resolves a theme, both are
 * recolored with its live card text color, overriding the earlier choice.
 */
package com.quamevan.jornais.feature.articles.common.delegate

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.statistics.model.StatisticDataUiModel
import com.quamevan.jornais.feature.theme.helper.EditorialThemeHelper
import com.quamevan.jornais.feature.theme.helper.SportsThemeHelper
import com.quamevan.jornais.util.extensions.inflate
import kotlinx.android.synthetic.main.item_delegate_championship_data.view.*

class StatisticChampionshipDataAdapter(private val items: List<StatisticDataUiModel>,
                                       private val editorialThemeHelper: EditorialThemeHelper?,
                                       private val isStatisticsDetail: Boolean,
                                       ) : RecyclerView.Adapter<StatisticChampionshipDataAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position)
    }

    inner class ViewHolder (parent: ViewGroup) : RecyclerView.ViewHolder(parent.inflate(R.layout.item_delegate_championship_data ) ){

        fun bind(position: Int){
            with(itemView){

                val adapter = this@StatisticChampionshipDataAdapter
                // Position indexes items directly, so it must lie between 0 and itemCount minus
                // one, which holds for positions RecyclerView passes to onBindViewHolder.
                val model = adapter.items[position]

                txtValue.let {
                    it.text = model.value

                    val color = if (adapter.isStatisticsDetail){
                        it.context.resources.getColor(R.color.white)
                    }else{
                        // model.color is treated as a color resource id and resolved through
                        // ContextCompat against the view's context.
                        ContextCompat.getColor(it.context, model.color)
                    }
                    it.setTextColor(color)

                    // This override runs after setTextColor, so whenever the sports theme resolves
                    // it wins over both the detail and normal colors; a null theme keeps the
                    // earlier color.
                    if (editorialThemeHelper != null && editorialThemeHelper is SportsThemeHelper) {
                        editorialThemeHelper.getTheme(it.context)?.let { sportsTheme ->
                            it.setTextColor(sportsTheme.liveGameCardTextColor)
                        }
                    }
                }

                txtDesc.let {
                    it.text = model.description
                    val color = if (adapter.isStatisticsDetail){
                        it.context.resources.getColor(R.color.white)
                    }else{
                        // Unlike the value, the description's color outside detail mode does not
                        // depend on the model.
                        it.context.resources.getColor(R.color.new_gzh_article_default_title_color)
                    }
                    it.setTextColor(color)

                    if (editorialThemeHelper != null && editorialThemeHelper is SportsThemeHelper) {
                        editorialThemeHelper.getTheme(it.context)?.let { sportsTheme ->
                            it.setTextColor(sportsTheme.liveGameCardTextColor)
                        }
                    }
                }
            }
        }
    }
}
