/*
 * Draws a ColumnistHeaderUiModel as a single letter row in the columnist list; every other item is
 * left to the list's other delegates.
 */
package com.quamevan.jornais.newgzh.columnist

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.quamevan.jornais.R
import com.quamevan.jornais.feature.articles.columnist.model.ColumnistHeaderUiModel
import com.quamevan.jornais.util.extensions.inflate
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.new_gzh_columnist_a_z_header_delegate.view.*

/**
 * The letter above the columnists whose names start with it.
 */
class NewGzhColumnistHeaderDelegate :
    AbsListItemAdapterDelegate<ColumnistHeaderUiModel, Any, NewGzhColumnistHeaderDelegate.ViewHolder>() {

    // Matches by type alone, so every ColumnistHeaderUiModel in the list gets this row.
    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int) = item is ColumnistHeaderUiModel

    override fun onCreateViewHolder(parent: ViewGroup) = ViewHolder(parent)

    override fun onBindViewHolder(item: ColumnistHeaderUiModel, holder: ViewHolder, payloads: MutableList<Any>) =
        holder.bind(item)

    inner class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        parent.inflate(R.layout.new_gzh_columnist_a_z_header_delegate)
    ) {
        fun bind(header: ColumnistHeaderUiModel) {
            // Only the text changes, so a recycled holder keeps nothing of the previous letter.
            itemView.txtLetter.text = header.letter
        }
    }
}
