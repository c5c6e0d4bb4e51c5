/*
 * Renders the main cover slider of the digital offers list as a nested RecyclerView that scrolls
 * horizontally. The delegate claims DigitalOffersSliderUiModel items, and each bind builds a
 * DigitalOffersMainCoverAdapter from the item's offers and the DigitalOffersListener this delegate
 * was given. As a result, clicks inside the slider reach the same listener as the outer list.
 */
package com.quamevan.jornais.feature.digitaloffers.delegates

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.articles.common.DigitalOffersSliderUiModel
import com.quamevan.jornais.feature.digitaloffers.adapters.DigitalOffersMainCoverAdapter
import com.quamevan.jornais.feature.digitaloffers.listener.DigitalOffersListener
import com.quamevan.jornais.util.extensions.inflate
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.item_delegate_digital_offers_main_cover.view.*

class DigitalOffersMainCoverDelegate(
    private val listener: DigitalOffersListener
) : AbsListItemAdapterDelegate<DigitalOffersSliderUiModel, Any, DigitalOffersMainCoverDelegate.ViewHolder>() {

    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean {
        return item is DigitalOffersSliderUiModel
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    override fun onBindViewHolder(item: DigitalOffersSliderUiModel, holder: ViewHolder, payloads: MutableList<Any>) {
        return holder.bind(item)
    }

    inner class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(parent.inflate(R.layout.item_delegate_digital_offers_main_cover)) {
        fun bind(uiModel: DigitalOffersSliderUiModel) {

            // A fresh adapter is built on every bind, so a recycled holder drops the previous
            // slider's offers and shows only the new list.
            itemView.recyclerOffersMainCover.adapter = DigitalOffersMainCoverAdapter(uiModel.offers, listener)
            // The layout manager is also replaced on each bind; horizontal orientation with no
            // reversal puts the first offer at the start.
            itemView.recyclerOffersMainCover.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        }
    }
}
