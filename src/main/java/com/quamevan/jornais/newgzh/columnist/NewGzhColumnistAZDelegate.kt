/*
 * Binds one columnist entry in the A–Z list. Tapping the row opens the columnist's url through the
 * LinkClickListener. When an image is present, Glide loads it with a cross-fade and crops it to a
 * circle. The name and description fill the text views.
 */
package com.quamevan.jornais.newgzh.columnist

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.articles.columnist.model.ColumnistUiModel
import com.quamevan.jornais.feature.articles.common.listener.LinkClickListener
import com.quamevan.jornais.util.extensions.inflate
import com.quamevan.jornais.util.extensions.setTextOrHide
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.new_gzh_columnist_a_z_item_delegate.view.*

class NewGzhColumnistAZDelegate(
    private val listener: LinkClickListener
) : AbsListItemAdapterDelegate<ColumnistUiModel, Any, NewGzhColumnistAZDelegate.ViewHolder>() {

    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int) = item is ColumnistUiModel

    override fun onCreateViewHolder(parent: ViewGroup) = ViewHolder(parent)

    override fun onBindViewHolder(
        item: ColumnistUiModel,
        holder: ViewHolder,
        payloads: MutableList<Any>
    ) = holder.bind(item)

    inner class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        parent.inflate(R.layout.new_gzh_columnist_a_z_item_delegate)
    ) {

        fun bind(columnistUiModel: ColumnistUiModel) {
            itemView.setOnClickListener {
                // A null url leaves the row clickable, but the tap does nothing.
                columnistUiModel.url?.let { listener.onClickLink(it) }
            }

            // Visibility is set in both branches because view holders are recycled. Without the
            // else, a row with no image could still show a photo from an earlier bind. Without the
            // VISIBLE, a reused row that was hidden earlier would stay hidden.
            if (columnistUiModel.image != null) {
                itemView.imgColumnist.visibility = View.VISIBLE
                Glide.with(itemView.context)
                    .load(columnistUiModel.image)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .circleCrop()
                    .into(itemView.imgColumnist)
            } else {
                itemView.imgColumnist.visibility = View.GONE
            }

            itemView.txtName.text = columnistUiModel.name
            itemView.txtSupportLine.setTextOrHide(columnistUiModel.description)
        }
    }
}
