/*
 * Renders an AreaTitleUiModel with the DEFAULT template as a RecyclerView row that can collapse
 * its section. bind sets the text and colors, and for collapsable titles it places the arrow and
 * txtRival according to the CollapseState. A click on the row then calls toggleCollapse, which
 * reads the arrow's current angle and hands the listener and the adapter position to
 * animateToCollapsed.
 */
package com.quamevan.jornais.newgzh.title

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.jornais.R
import com.quamevan.jornais.domain.entity.TitleTemplate
import com.quamevan.jornais.feature.articles.common.AreaTitleUiModel
import com.quamevan.jornais.feature.articles.common.listener.ArticleListener
import com.quamevan.jornais.feature.theme.ThemeManager
import com.quamevan.jornais.util.CollapseState
import com.quamevan.jornais.util.extensions.animateToCollapsed
import com.quamevan.jornais.util.extensions.inflate
import com.quamevan.jornais.util.extensions.setTintColor
import com.quamevan.jornais.util.getRotationToCollapsed
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.new_gzh_area_title_default_delegate.view.*

class NewGzhAreaTitleDefaultDelegate(private val listener: ArticleListener) :
        AbsListItemAdapterDelegate<AreaTitleUiModel, Any, NewGzhAreaTitleDefaultDelegate.ViewHolder>() {

    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int) = item is AreaTitleUiModel &&
            item.templateType == TitleTemplate.DEFAULT

    override fun onBindViewHolder(item: AreaTitleUiModel, holder: ViewHolder, payloads: MutableList<Any>) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup) =
            ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(parent.inflate(R.layout.new_gzh_area_title_default_delegate)) {

        fun bind(areaTitle: AreaTitleUiModel) = with(itemView) {
            // txtRival starts hidden on every bind, and only applyCollapseState can show it, so a
            // non-collapsable title leaves bind with it hidden.
            txtRival.isVisible = false
            txtArea.text = if (areaTitle.addLastNews) context.getString(R.string.latest_new_article, areaTitle.text) else areaTitle.text

            val secondaryColor = areaTitle.secondaryColor
            if (ThemeManager(context).isDarkMode && secondaryColor != null){
                viewColorLine.setBackgroundColor(secondaryColor)
                txtArea.setTextColor(secondaryColor)
            } else {
                viewColorLine.setBackgroundColor(areaTitle.color)
                txtArea.setTextColor(areaTitle.color)
            }

            imgIconArrow.isVisible = areaTitle.isCollapsable

            if(areaTitle.isCollapsable)
                applyCollapseState(areaTitle.state)

            // The arrow is always tinted with color, even when dark mode puts secondaryColor on
            // the line and the text.
            imgIconArrow.setTintColor(areaTitle.color)
            setOnClickListener { toggleCollapse() }
        }

        private fun toggleCollapse() {
            // The collapse state is read back from the view itself: 270 degrees is the angle
            // applyCollapseState sets for any state other than Show, and 90 is the angle for Show.
            val isCollapsable = itemView.imgIconArrow.rotation == 270F
            itemView.imgIconArrow.animateToCollapsed(listener, adapterPosition, (!isCollapsable).getRotationToCollapsed())
        }

        private fun applyCollapseState(it: CollapseState){
            // Example: state Show puts the arrow at 90 degrees with txtRival gone, while any other
            // CollapseState turns it to 270 and shows txtRival.
            when(it){
                CollapseState.Show -> { with(itemView){
                    imgIconArrow.rotation = 90F
                    txtRival.visibility = View.GONE
                }}
                else -> { with(itemView){
                    imgIconArrow.rotation = 270F
                    txtRival.visibility = View.VISIBLE
                }}
            }
        }
    }
}
