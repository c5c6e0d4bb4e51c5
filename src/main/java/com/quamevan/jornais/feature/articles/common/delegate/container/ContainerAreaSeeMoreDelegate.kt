/*
 * Shows a "see more" row in a list of CoverItemUiModel items. The adapter sends only
 * AreaSeeMoreUiModel items here, and bind sets the label and tints the arrow for the theme.
 * Clicking the row passes the item's url to the LinkClickListener given to the constructor.
 */
package com.quamevan.jornais.feature.articles.common.delegate.container

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.quamevan.jornais.R
import com.quamevan.jornais.feature.articles.common.AreaSeeMoreUiModel
import com.quamevan.jornais.feature.articles.common.CoverItemUiModel
import com.quamevan.jornais.feature.articles.common.listener.LinkClickListener
import com.quamevan.jornais.feature.theme.ThemeManager
import com.quamevan.jornais.util.extensions.inflate
import com.quamevan.jornais.util.extensions.setTintColor
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.item_delegate_container_area_seemore.view.*

class ContainerAreaSeeMoreDelegate(
    private val listener: LinkClickListener
) : AbsListItemAdapterDelegate<AreaSeeMoreUiModel, CoverItemUiModel, ContainerAreaSeeMoreDelegate.ViewHolder>() {

    // The check uses only the item's type, so the list and the position never affect which
    // delegate handles a row.
    override fun isForViewType(
        item: CoverItemUiModel,
        items: MutableList<CoverItemUiModel>,
        position: Int
    ) = item is AreaSeeMoreUiModel

    override fun onBindViewHolder(
        item: AreaSeeMoreUiModel,
        holder: ViewHolder,
        payloads: MutableList<Any>
    ) {
        // Payloads are ignored, so every update rebinds the whole row.
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup) =
        ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(parent.inflate(R.layout.item_delegate_container_area_seemore)) {

        fun bind(seeMore: AreaSeeMoreUiModel) {
            itemView.apply {
                txtArea.text = seeMore.text

                // secondaryColor is used only in dark mode and only when it is not null. In light
                // mode, or when it is null, the primary color is used. A new ThemeManager is built
                // on every bind, so the theme is read again each time a row is bound.
                if (ThemeManager(context).isDarkMode && seeMore.secondaryColor != null) {
                    imgArrow.setTintColor(seeMore.secondaryColor)
                } else {
                    imgArrow.setTintColor(seeMore.color)
                }

                // Setting the listener on each bind replaces the previous one, so a recycled row
                // opens the url of the item it now shows.
                setOnClickListener { openLink(seeMore) }
            }
        }

        private fun openLink(seeMore: AreaSeeMoreUiModel) {
            listener.onClickLink(seeMore.url)
        }
    }
}
