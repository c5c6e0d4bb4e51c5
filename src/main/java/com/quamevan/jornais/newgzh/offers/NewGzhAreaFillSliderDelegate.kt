/*
 * Shows an AreaFillSliderUiModel as a titled block that holds a nested list of its items. The
 * Any-typed onBindViewHolder casts the item and the holder, then forwards them to the typed
 * overload. On each bind, bind builds a new CoverAdapter over area.items with the shared
 * CoverListener.
 */
package com.quamevan.jornais.newgzh.offers

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.quamevan.jornais.R
import com.quamevan.jornais.feature.articles.common.AreaFillSliderUiModel
import com.quamevan.jornais.feature.articles.cover.CoverAdapter
import com.quamevan.jornais.util.extensions.inflate
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.new_gzh_area_fill_slider_delegate.view.*

class NewGzhAreaFillSliderDelegate(private val listener: CoverAdapter.CoverListener) : AbsListItemAdapterDelegate<Any, Any, RecyclerView.ViewHolder>() {

    override fun isForViewType(
        item: Any,
        items: MutableList<Any>,
        position: Int
    ) = item is AreaFillSliderUiModel

    public override fun onBindViewHolder(item: Any, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        // The casts hold because isForViewType matched an AreaFillSliderUiModel and the holder was
        // built by onCreateViewHolder.
        return onBindViewHolder(item as AreaFillSliderUiModel, holder as ViewHolder, payloads as List<Any>)
    }

    protected fun onBindViewHolder(item: AreaFillSliderUiModel, holder: ViewHolder, payloads: List<Any>) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup) = ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(parent.inflate(R.layout.new_gzh_area_fill_slider_delegate)) {

        fun bind(area: AreaFillSliderUiModel) {
            with(itemView) {

                txtTitle.text = area.title
                txtSubtitle.text = area.subtitle

                recyclerOffers.adapter = CoverAdapter(area.items, listener)
                // Nested scrolling is off, so the inner list doesn't take part in nested scrolling
                // with its scrolling parent.
                recyclerOffers.isNestedScrollingEnabled = false
            }
        }
    }
}
