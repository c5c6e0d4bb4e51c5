/*
 * Shows ad slots inside the article list. Each ViewHolder's containerAd FrameLayout keeps one
 * child ad view for every distinct model id it has bound, and each child is tagged with that id.
 * On bind, every child is hidden first, and then only the child matching the current id is shown.
 * If no child matches, a new one is created and added. A recycled holder therefore reuses an
 * existing ad view instead of requesting it again.
 */
package com.quamevan.jornais.feature.articles.common.delegate

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import br.com.privarel.admanager.AdManager
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.articles.common.EditorialAdvertisingUiModel
import com.quamevan.jornais.util.extensions.inflate
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class EditorialAdvertisingDelegate :
    AbsListItemAdapterDelegate<EditorialAdvertisingUiModel, Any, EditorialAdvertisingDelegate.ViewHolder>() {

  override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean =
      item is EditorialAdvertisingUiModel

  override fun onBindViewHolder(item: EditorialAdvertisingUiModel, holder: ViewHolder,
      payloads: MutableList<Any>) = holder.bind(item)

  override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
      ViewHolder(parent)

  inner class ViewHolder(parent: ViewGroup)
    : RecyclerView.ViewHolder(parent.inflate(R.layout.item_delegate_editorial_advertising)) {

    fun bind(editorialAdvertisingUiModel: EditorialAdvertisingUiModel) = itemView.run {
      val containerAd = findViewById<FrameLayout>(R.id.containerAd)
      // Hiding every child first means only the current id's view ends up visible; skipping it
      // would leave ads from earlier ids showing in a recycled holder.
      containerAd.hideChildViews()

      // The message text is hidden only when the id is exactly horizontal_1, and shown for every
      // other id.
      findViewById<TextView>(R.id.textViewMsg).visibility =
        if (editorialAdvertisingUiModel.id == "horizontal_1") View.GONE else View.VISIBLE

      // Reuse the ad view already created for this slot, otherwise create a new one
      containerAd.children
          .firstOrNull { it.tag == editorialAdvertisingUiModel.id }
          ?.let { showView(it) }
          ?: containerAd.addView(createAdView(editorialAdvertisingUiModel))
    }

    private fun ViewGroup.hideChildViews(){
      children.forEach{ it.visibility = View.GONE }
    }

    // The function returns Unit, which is non-null, so the elvis branch in bind runs only when no
    // child carries the matching tag.
    private fun showView(view: View){
      view.apply { visibility = View.VISIBLE }
    }

    // Setting the tag to the model id is what lets the lookup in bind find this view again. bind
    // then adds the returned view to containerAd.
    private fun createAdView(editorialAdvertisingUiModel: EditorialAdvertisingUiModel): View {
        return AdManager.it.provideAdView(itemView.context,
                editorialAdvertisingUiModel.id,
                editorialAdvertisingUiModel.sections,
                editorialAdvertisingUiModel.tags,
                editorialAdvertisingUiModel.segmentsNavegg).apply { tag = editorialAdvertisingUiModel.id }
    }
  }
}
