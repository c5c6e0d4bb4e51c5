/*
 * Renders a single-line empty-state row in a delegate-based RecyclerView list. isForViewType
 * claims any item that is a StatisticsDetailEmptyUiModel, onCreateViewHolder inflates
 * item_delegate_empty_data, and onBindViewHolder passes the item's labelResource to the holder,
 * which shows the resolved string.
 */
package com.quamevan.jornais.feature.statistics.delegate

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.statistics.model.StatisticsDetailEmptyUiModel
import com.quamevan.jornais.util.extensions.inflate
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.item_delegate_empty_data.view.*

class EmptyDataDelegate :
    AbsListItemAdapterDelegate<StatisticsDetailEmptyUiModel, Any, EmptyDataDelegate.ViewHolder>() {
    override fun isForViewType(
        item: Any,
        items: MutableList<Any>,
        position: Int
    ): Boolean {
        return item is StatisticsDetailEmptyUiModel
    }

    override fun onCreateViewHolder(parent: ViewGroup) =
        ViewHolder(parent)

    override fun onBindViewHolder(
        item: StatisticsDetailEmptyUiModel,
        holder: ViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item.labelResource)
    }

    inner class ViewHolder(
        val parent: ViewGroup
    ) :
        RecyclerView.ViewHolder(
            parent.inflate(
                R.layout.item_delegate_empty_data
            )
        ) {
        /**
         * labelResource is a string resource id resolved through the view's context, so it must
         * point at a string resource or getString throws.
         */
        fun bind(labelResource: Int) {
            itemView.apply {
                txtEmpty.text = context.getString(labelResource)
            }
        }
    }
}
