/*
 * Shows each SectionMenuUiModel in a menu list as a row with a title, an optional image and a
 * divider, and passes row taps to the MenuListener. The adapter-delegate library asks
 * isForViewType whether an item belongs here, then calls onCreateViewHolder and onBindViewHolder.
 * isForViewType also keeps the whole list in items, and bind reads that list to decide the
 * divider, so binding depends on that call having seen the current list.
 */
package com.quamevan.jornais.newgzh.menu

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.menu.MenuListener
import com.quamevan.jornais.feature.menu.model.MenuItemUIModel
import com.quamevan.jornais.feature.menu.model.SectionMenuUiModel
import com.quamevan.jornais.util.extensions.inflate
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.new_gzh_menu_item.view.*

class NewGzhMenuItemDelegate(private val listener: MenuListener) :
    AbsListItemAdapterDelegate<SectionMenuUiModel, MenuItemUIModel, NewGzhMenuItemDelegate.ViewHolder>() {

    var items: List<MenuItemUIModel> = emptyList()

    override fun isForViewType(item: MenuItemUIModel, items: List<MenuItemUIModel>, position: Int): Boolean {
        // The list is stored on every check so that bind can look at the item after its own
        // position.
        this.items = items
        return item is SectionMenuUiModel
    }

    override fun onBindViewHolder(item: SectionMenuUiModel, holder: ViewHolder, payloads: MutableList<Any>) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup) = ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(parent.inflate(R.layout.new_gzh_menu_item)) {

        fun bind(section: SectionMenuUiModel) {
            with(itemView) {

                val links = section.links
                txtTitle.text = section.title
                // The image view is hidden when there is no image, so a recycled row doesn't keep
                // the space of an earlier one.
                imgMenu.visibility = if (section.image == null) View.GONE else View.VISIBLE
                section.image?.let {
                    Glide.with(context)
                        .load(it)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(imgMenu)
                }
                // The divider shows only when the next row is also a section. At position 3 with a
                // section at 4 it shows. On the last row, getOrNull gives null and the divider
                // hides.
                viewLine.visibility = if (items.getOrNull(adapterPosition + 1) is SectionMenuUiModel) View.VISIBLE else View.GONE

                btnItemMenu.setOnClickListener {
                    links.run {
                        // With an app id, the listener opens the app with its data URL. Without
                        // one, it opens the canonical link instead.
                        if (androidAppID != null) {
                            listener.openApp(androidAppID, androidAppDataURL)
                        } else {
                            listener.onClickLink(canonical!!)
                        }
                    }
                }
            }
        }
    }
}
