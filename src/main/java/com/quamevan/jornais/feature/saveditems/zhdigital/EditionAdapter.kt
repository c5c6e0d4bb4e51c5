/*
 * Shows a fixed list of saved editions in a RecyclerView, each with cover, date and an optional
 * size row. Remove mode and offline state are fixed for the adapter's lifetime. In remove mode a
 * radio button is shown and taps toggle selection. Otherwise a tap opens the edition and a long
 * press is reported to the listener. Selection is stored on the EditionUIModel itself, and each
 * change is passed to the listener with the item's adapter position.
 */
package com.quamevan.jornais.feature.saveditems.zhdigital

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.quamevan.jornais.R
import com.quamevan.jornais.feature.saveditems.model.EditionUIModel
import com.quamevan.jornais.util.extensions.animateScale
import com.quamevan.jornais.util.extensions.inflate
import com.quamevan.jornais.util.extensions.loadGlideImage

import kotlinx.android.synthetic.main.item_delegate_editions.view.*

class EditionAdapter(
        private val editions: List<EditionUIModel>,
        private val isRemoveMode: Boolean,
        private val isOffLine: Boolean,
        private val listener: SavedItemsListener
) : RecyclerView.Adapter<EditionAdapter.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(editions[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(parent)

    override fun getItemCount() = editions.size

    inner class ViewHolder(parent: ViewGroup) :
            RecyclerView.ViewHolder(parent.inflate(R.layout.item_delegate_editions)) {
        fun bind(edition: EditionUIModel) {
            // Recycled views may still show a previous item's size row, so the null branch must
            // hide it explicitly.
            edition.bytes?.apply {
                itemView.layoutDownloadSize.visibility = View.VISIBLE
                itemView.txtSize.text = this
            } ?: run {
                itemView.layoutDownloadSize.visibility = View.GONE
            }

            // Restores the selection kept in the model, since a reused view may carry another
            // item's state.
            updateSelection(edition.isSelected)

            itemView.btnRadio.visibility = if (isRemoveMode) View.VISIBLE else View.GONE
            itemView.txtDate.text = edition.fullDate
            itemView.imgEdition.loadGlideImage(itemView.context, edition.cover, itemView.resources.getString(R.string.image_edition))

            itemView.btnRadio.setOnClickListener {
                onRadioClicked(edition, it)
            }

            itemView.setOnClickListener {
                onItemClicked(it, edition)
            }

            itemView.setOnLongClickListener {
                if (!isRemoveMode) {
                    listener.onLongClick()
                }
                // Returning true consumes the long press in both modes, so no ordinary click
                // follows it.
                true
            }
        }

        private fun onItemClicked(it: View?, edition: EditionUIModel) {
            // In remove mode a tap on the item toggles its selection instead of opening it
            if (isRemoveMode) {
                // Routes through the radio listener so toggling and notification happen in one
                // place.
                itemView.btnRadio.performClick()
            } else {
                listener.onClickEdition(edition, isOffLine)
            }
        }

        private fun onRadioClicked(edition: EditionUIModel, it: View) {
            // The new state is the inverse of the button's current state: false becomes true. The
            // model is written first so later rebinds show it.
            edition.isSelected = !itemView.btnRadio.isSelected
            updateSelection(edition.isSelected)
            listener.onClickSelectEdition(edition.isSelected, isOffLine, adapterPosition)
        }

        private fun updateSelection(isSelected: Boolean) {
            itemView.btnRadio.isSelected = isSelected
            itemView.imgEdition.animateScale(isSelected)
            itemView.layoutRemoved.visibility =
                if (isSelected) View.VISIBLE else View.GONE
        }
    }
}
