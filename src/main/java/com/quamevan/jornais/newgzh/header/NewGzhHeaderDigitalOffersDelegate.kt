/*
 * Supplies the view for headers whose template is DIGITAL_OFFERS by inflating a fixed layout in a
 * RecyclerView adapter delegate. The adapter calls onCreateViewHolder and then onBindViewHolder,
 * which forwards the model to a bind that changes nothing.
 */
package com.quamevan.jornais.newgzh.header

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.quamevan.jornais.R
import com.quamevan.jornais.feature.articles.common.HeaderTemplate
import com.quamevan.jornais.feature.articles.common.HeaderUiModel
import com.quamevan.jornais.util.extensions.inflate
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class NewGzhHeaderDigitalOffersDelegate :
    AbsListItemAdapterDelegate<HeaderUiModel, Any, NewGzhHeaderDigitalOffersDelegate.ViewHolder>() {

    /**
     * Accepts only HeaderUiModel items with the DIGITAL_OFFERS template; anything else goes to
     * another delegate.
     */
    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean =
        item is HeaderUiModel && item.template == HeaderTemplate.DIGITAL_OFFERS

    override fun onBindViewHolder(
        item: HeaderUiModel,
        holder: ViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
        ViewHolder(
            parent
        )

    inner class ViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(
            parent.inflate(
                R.layout.new_gzh_header_digital_offers_delegate
            )
        ) {
        // No model fields are applied, so every DIGITAL_OFFERS header shows the inflated layout
        // exactly as it is.
        fun bind(header: HeaderUiModel) {
        }
    }
}
