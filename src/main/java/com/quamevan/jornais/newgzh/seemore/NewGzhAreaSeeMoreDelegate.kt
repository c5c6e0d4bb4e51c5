/*
 * Renders the "see more" cell for an area, driven by AreaSeeMoreUiModel. bind sets the label, a
 * height and visibility that follow the collapse state, and the arrow tint for the current theme.
 * A tap opens the model's URL through LinkClickListener. For RS2 cards the tap also notifies the
 * optional RS2Listener.
 */
package com.quamevan.jornais.newgzh.seemore

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.quamevan.authnossa.util.dpToPx
import com.quamevan.jornais.R
import com.quamevan.jornais.domain.services.Analytics
import com.quamevan.jornais.feature.articles.common.AreaSeeMoreUiModel
import com.quamevan.jornais.feature.articles.common.listener.LinkClickListener
import com.quamevan.jornais.feature.articles.common.listener.RS2Listener
import com.quamevan.jornais.feature.theme.ThemeManager
import com.quamevan.jornais.util.CollapseState
import com.quamevan.jornais.util.extensions.inflate
import com.quamevan.jornais.util.extensions.setHeight
import com.quamevan.jornais.util.extensions.setTintColor
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

import kotlinx.android.synthetic.main.new_gzh_area_see_more_right_delegate.view.*

import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * Adapter delegate para montar a célula de "ver mais" das áreas.
 */
class NewGzhAreaSeeMoreDelegate(
    private val listener: LinkClickListener,
    private val rs2Listener: RS2Listener?
) : AbsListItemAdapterDelegate<AreaSeeMoreUiModel, Any, NewGzhAreaSeeMoreDelegate.ViewHolder>(),
    KoinComponent {

    private val analytics: Analytics by inject()

    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean {
        return item is AreaSeeMoreUiModel
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    override fun onBindViewHolder(
        item: AreaSeeMoreUiModel,
        holder: ViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    inner class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        parent.inflate(R.layout.new_gzh_area_see_more_right_delegate)
    ) {

        @SuppressLint("SetTextI18n")
        fun bind(seeMore: AreaSeeMoreUiModel) {
            // Height follows the collapse rules. A non-collapsable item is always 46dp. A
            // collapsable item in Show is 46dp. A collapsable item in any other state gets 0,
            // which hides the row without removing it from the adapter.
            val height = when {
                !seeMore.isCollapsable -> 46.dpToPx()
                seeMore.state == CollapseState.Show  -> 46.dpToPx()
                else -> 0// HIDE
            }

            itemView.run {
                // With addMoreText set, the label is the R.string.more resource formatted with
                // seeMore.text as its argument; without it, the raw text is used.
                txtArea.text =
                    if (seeMore.addMoreText) context.getString(
                        R.string.more, seeMore.text
                    ) else seeMore.text

                setOnClickListener { onSeeMoreClick(seeMore) }
            }

            // Visibility mirrors the height rule: only a collapsable item outside Show is GONE.
            if (seeMore.isCollapsable) {
                itemView.baseLayout.visibility =
                    if (seeMore.state == CollapseState.Show) View.VISIBLE else View.GONE
            } else {
                itemView.baseLayout.visibility = View.VISIBLE
            }

            // Same tint rule as the load-more cell: secondaryColor only in dark mode and only when
            // it is non-null, otherwise color.
            if (ThemeManager(itemView.context).isDarkMode && seeMore.secondaryColor != null) {
                itemView.imgArrow.setTintColor(seeMore.secondaryColor)
            } else {
                itemView.imgArrow.setTintColor(seeMore.color)
            }

            // The height is applied after visibility, so a recycled holder always gets the size
            // for its current state.
            itemView.baseLayout.setHeight(height)
        }

        private fun onSeeMoreClick(seeMore: AreaSeeMoreUiModel) {
            // The link opens first. The RS2 callback follows only for RS2 cards, and is skipped
            // silently when no RS2Listener was given.
            listener.onClickLink(seeMore.url)
            if (seeMore.isRS2Card) {
                rs2Listener?.onClickSeeMoreRS2()
            }
        }
    }
}
