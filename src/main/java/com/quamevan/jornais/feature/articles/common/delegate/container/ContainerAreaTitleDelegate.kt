/*
 * Shows an area heading row for AreaTitleUiModel items in a CoverItemUiModel list. bind shows or
 * hides the area image and loads it with Glide when present. It also fills a colour strip based on
 * the theme and sets the title text. This delegate takes no listener and adds no click handling,
 * unlike the see-more and article delegates.
 */
package com.quamevan.jornais.feature.articles.common.delegate.container

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.articles.common.AreaTitleUiModel
import com.quamevan.jornais.feature.articles.common.CoverItemUiModel
import com.quamevan.jornais.feature.theme.ThemeManager
import com.quamevan.jornais.util.extensions.inflate
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.item_delegate_container_area_title.view.*

class ContainerAreaTitleDelegate :
    AbsListItemAdapterDelegate<AreaTitleUiModel, CoverItemUiModel, ContainerAreaTitleDelegate.ViewHolder>() {

    // Only AreaTitleUiModel items are accepted, and the position is not checked.
    override fun isForViewType(
        item: CoverItemUiModel,
        items: MutableList<CoverItemUiModel>,
        position: Int
    ) = item is AreaTitleUiModel

    override fun onBindViewHolder(
        item: AreaTitleUiModel,
        holder: ViewHolder,
        payloads: MutableList<Any>
    ) {
        // Payloads are not used, so any update rebinds the image, the colour and the text
        // together.
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup) =
        ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(parent.inflate(R.layout.item_delegate_container_area_title)) {

        fun bind(areaTitle: AreaTitleUiModel) {

            // Both branches set visibility because views are recycled. A row that hid the image
            // for a null-image item must show it again for the next item that has one.
            if (areaTitle.image == null) {
                itemView.imgArea.visibility = View.GONE
            } else {
                itemView.imgArea.visibility = View.VISIBLE
                Glide.with(itemView.context)
                    .load(areaTitle.image)
                    .into(itemView.imgArea)
            }

            // secondaryColor is used only in dark mode and only when it is not null. For example,
            // in dark mode with a null secondaryColor the strip still gets color.
            if (ThemeManager(itemView.context).isDarkMode && areaTitle.secondaryColor != null) {
                itemView.viewColor.setBackgroundColor(areaTitle.secondaryColor)
            } else {
                itemView.viewColor.setBackgroundColor(areaTitle.color)
            }

            itemView.txtArea.text = areaTitle.text
        }
    }
}
