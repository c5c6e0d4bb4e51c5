/*
 * Renders a section header row for an adapterdelegates list. The adapter uses isForViewType to
 * route AreaTitleUiModel items here, creates a ViewHolder that inflates the header layout, and
 * calls bind each time the row is shown. bind sets the optional image, the colour bar and
 * backgrounds, the title and, for collapsable headers, the arrow and rival label. The arrow's
 * rotation also records the collapse state: updateCollapseState writes it, and the tap handler
 * reads it back before reporting the row to the ArticleListener.
 */
package com.quamevan.jornais.feature.articles.common.delegate

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.articles.common.AreaTitleUiModel
import com.quamevan.jornais.feature.articles.common.listener.ArticleListener
import com.quamevan.jornais.feature.theme.ThemeManager
import com.quamevan.jornais.feature.theme.helper.EditorialThemeHelper
import com.quamevan.jornais.feature.theme.helper.SportsThemeHelper
import com.quamevan.jornais.util.CollapseState
import com.quamevan.jornais.util.getRotationToCollapsed
import com.quamevan.jornais.util.extensions.animateToCollapsed
import com.quamevan.jornais.util.extensions.inflate
import com.quamevan.jornais.util.extensions.setTextColorKT
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.item_delegate_article_area_title.view.*

class AreaTitleDelegate(
    private val listener: ArticleListener,
    private val editorialThemeHelper: EditorialThemeHelper
) : AbsListItemAdapterDelegate<AreaTitleUiModel, Any, AreaTitleDelegate.ViewHolder>() {

    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean {
        return item is AreaTitleUiModel
    }

    // Payloads are ignored, so every bind redraws the whole header, even a partial one.
    override fun onBindViewHolder(
        item: AreaTitleUiModel,
        holder: ViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(parent.inflate(R.layout.item_delegate_article_area_title)) {

        fun bind(areaTitle: AreaTitleUiModel) {
            with(itemView) {
                val isCollapsable = areaTitle.isCollapsable
                // A null image hides imgArea, and a non-null one is loaded with Glide, so a
                // recycled holder does not keep showing the previous header's picture.
                if (areaTitle.image == null) {
                    imgArea.visibility = View.GONE
                } else {
                    imgArea.visibility = View.VISIBLE
                    Glide.with(context)
                        .load(areaTitle.image)
                        .into(imgArea)
                }

                // This is the default bar colour. In dark mode the branch below sets it again and
                // uses secondaryColor when that is present.
                viewColor.setBackgroundColor(areaTitle.color)
                //Change View Color for Sport Editions Dark Mode
                if (ThemeManager(context).isDarkMode) {
                    // Only the sports helper changes the backgrounds in dark mode. Rival titles
                    // get the card background colour, and other titles get the theme's
                    // areaTitleBackgroundColor, which is skipped when getTheme returns null.
                    if (editorialThemeHelper is SportsThemeHelper) {
                        if (!editorialThemeHelper.isRivalAreaTitle(areaTitle.text)) {
                            val theme = editorialThemeHelper.getTheme(context)
                            if(theme != null){
                                baseLayout.setBackgroundColor(theme.areaTitleBackgroundColor)
                                viewColorLine.setBackgroundColor(theme.areaTitleBackgroundColor)
                            }
                        }else{
                            baseLayout.setBackgroundColor(
                                ContextCompat.getColor(context, R.color.gzh_clickable_card_background_color)
                            )
                            viewColorLine.setBackgroundColor(
                                ContextCompat.getColor(context, R.color.gzh_clickable_card_background_color))
                        }
                    }
                    if (areaTitle.secondaryColor != null) {
                        viewColor.setBackgroundColor(areaTitle.secondaryColor)
                    } else {
                        viewColor.setBackgroundColor(areaTitle.color)
                    }
                } else {
                    // In light mode a null backgroundColor falls back to the card background
                    // colour. The text colour comes from textColor, with textColorPrimary passed
                    // as the second argument.
                    baseLayout.setBackgroundColor(areaTitle.backgroundColor ?: ContextCompat.getColor(context,R.color.gzh_clickable_card_background_color))
                    viewColorLine.setBackgroundColor(ContextCompat.getColor(context,R.color.gzh_clickable_card_background_color))
                    txtArea.setTextColorKT(areaTitle.textColor,R.attr.textColorPrimary)
                }

                imgArrow.visibility = if (isCollapsable) View.VISIBLE else View.GONE
                // txtRival starts hidden. Only updateCollapseState or an arrow tap shows it, and
                // both happen only for collapsable titles because the arrow is GONE otherwise.
                txtRival.visibility = View.GONE
                if (isCollapsable) {
                    updateCollapseState(areaTitle.state)
                }

                // With addLastNews, the title is passed into the latest_new_article format string
                // instead of being shown alone.
                txtArea.text = if (areaTitle.addLastNews) {
                    context.getString(R.string.latest_new_article, areaTitle.text)
                } else areaTitle.text

                imgArrow.setOnClickListener {
                    // Exactly 270 degrees counts as collapsed, which is the value
                    // updateCollapseState writes for any state other than Show. adapterPosition
                    // tells the listener which row was toggled.
                    val isCollapsed = imgArrow.rotation == 270f
                    imgArrow.animateToCollapsed(
                        listener,
                        adapterPosition,
                        getRotationToCollapsed(!isCollapsed)
                    )
                    // This uses the state read before the tap. A title that was collapsed hides
                    // the rival label, and one that was shown shows it.
                    txtRival.visibility = if (isCollapsed) View.GONE else View.VISIBLE
                }
            }
        }

        /**
         * Show gives a 90 degree arrow and a hidden label. Any other state gives 270 degrees and a
         * visible label.
         */
        private fun updateCollapseState(state: CollapseState) = with(itemView) {
            if (state == CollapseState.Show) {
                imgArrow.rotation = 90f
                txtRival.visibility = View.GONE
            } else {
                imgArrow.rotation = 270f
                txtRival.visibility = View.VISIBLE
            }
        }
    }
}
