package com.quamevan.jornais.feature.articles.common.delegate

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.articles.common.AreaEmptyUiModel
import com.quamevan.jornais.util.extensions.inflate
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

/**
 * Empty cell that fills the shorter column of a two-column area, so the cards beside it keep
 * their column.
 */
class AreaEmptyDelegate :
    AbsListItemAdapterDelegate<AreaEmptyUiModel, Any, AreaEmptyDelegate.ViewHolder>() {

    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int) =
        item is AreaEmptyUiModel

    // Nothing to bind: the cell has no content.
    override fun onBindViewHolder(
        item: AreaEmptyUiModel,
        holder: ViewHolder,
        payloads: MutableList<Any>
    ) {
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
        ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(parent.inflate(R.layout.item_delegate_area_empty))
}
