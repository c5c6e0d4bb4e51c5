/*
 * Renders the area title rows of the digital offers list: the delegate claims every
 * DigitalOffersAreaTitle item, inflates its layout and copies the item's title into the text view.
 */
package com.quamevan.jornais.feature.digitaloffers.delegates

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.articles.common.DigitalOffersAreaTitle
import com.quamevan.jornais.util.extensions.inflate
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.item_delegate_digital_offers_area_title.view.*

class DigitalOffersAreaTitleDelegate : AbsListItemAdapterDelegate<DigitalOffersAreaTitle, Any, DigitalOffersAreaTitleDelegate.ViewHolder>() {

    // The match is by type alone, so position and the other items play no part; any other item is
    // left to the other delegates of the same adapter.
    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean {
        return item is DigitalOffersAreaTitle
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    override fun onBindViewHolder(item: DigitalOffersAreaTitle, holder: ViewHolder, payloads: MutableList<Any>) {
        return holder.bind(item)
    }

    // The layout is inflated once per holder, and bind only rewrites the text, so a recycled
    // holder shows the new item's title.
    inner class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(parent.inflate(R.layout.item_delegate_digital_offers_area_title)) {
        fun bind(uiModel: DigitalOffersAreaTitle) {
            itemView.tvDigitalOffersAreaTitle.text = uiModel.title
        }
    }
}
