/*
 * Supplies the header view for the GAUCHA_COVER template in a RecyclerView adapter delegate. It
 * inflates a fixed layout and binds no model data, so all such headers look the same.
 */
package com.quamevan.jornais.newgzh.header

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.quamevan.jornais.R
import com.quamevan.jornais.feature.articles.common.HeaderTemplate
import com.quamevan.jornais.feature.articles.common.HeaderUiModel
import com.quamevan.jornais.util.extensions.inflate
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class NewGzhHeaderGauchaDelegate :
    AbsListItemAdapterDelegate<HeaderUiModel, Any, NewGzhHeaderGauchaDelegate.ViewHolder>() {
    /**
     * Claims only HeaderUiModel items whose template is GAUCHA_COVER.
     */
    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean =
        item is HeaderUiModel && item.template == HeaderTemplate.GAUCHA_COVER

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
                R.layout.new_gzh_header_gaucha_delegate
            )
        ) {
        // The body is empty, so the layout is shown as inflated.
        fun bind(header: HeaderUiModel) {}
    }
}
