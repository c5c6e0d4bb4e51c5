/*
 * Shows a placeholder for an embedded cover with a button that opens the embed's url outside the
 * app, adding an origin query parameter. The delegate claims only
 * EmbedCoverLessVersionAndroidUiModel items. bind only sets up the button, and the click then
 * builds the final URL in openEmbedSite.
 */
package com.quamevan.jornais.feature.articles.common.delegate

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.articles.common.EmbedCoverLessVersionAndroidUiModel
import com.quamevan.jornais.util.extensions.inflate
import com.quamevan.jornais.util.extensions.openExternalUrl
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.item_delegate_article_detail_embed_less_version_kitkat.view.*

class CoverEmbedLessVersionKitkatDelegate :
        AbsListItemAdapterDelegate<EmbedCoverLessVersionAndroidUiModel, Any, CoverEmbedLessVersionKitkatDelegate.ViewHolder>() {

    override fun isForViewType(item: Any, items: List<Any>, position: Int) = item is EmbedCoverLessVersionAndroidUiModel

    override fun onBindViewHolder(item: EmbedCoverLessVersionAndroidUiModel, holder: ViewHolder, payloads: MutableList<Any>) =
            holder.bind(item)

    override fun onCreateViewHolder(parent: ViewGroup) =
            ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) :
            RecyclerView.ViewHolder(parent.inflate(R.layout.item_delegate_article_detail_embed_less_version_kitkat)) {

        // Inside with(itemView), this is the item view. The click lambda captures the bound item,
        // and rebinding replaces the listener, so a recycled holder opens the current item's url.
        fun bind(item: EmbedCoverLessVersionAndroidUiModel) = with(itemView) {
            btnOpenSite.setOnClickListener { view ->
                openEmbedSite(itemView = this, item = item, view = view)
            }
        }

        // item.url is read directly, so the model's url is expected to be non-null.
        private fun openEmbedSite(itemView: View, item: EmbedCoverLessVersionAndroidUiModel, view: View) {
            // The suffix is appended with a '&' when url already carries a query string,
            // otherwise with a '?'.
            val separator = if (item.url.contains('?')) "&" else "?"
            // Worked example: a url of path/page becomes path/page?origin=app, and path/page?a=1
            // becomes path/page?a=1&origin=app.
            itemView.context.openExternalUrl(item.url + separator + "origin=app")
        }
    }
}
