/*
 * Binds a columnist entry in an article list: the delegate takes any ArticleColumnUiModel, and its
 * holder fills in the photo, name, support line and an exclusive badge. Clicks are passed to the
 * ArticleListener given at construction, so the row itself does no navigation.
 */
package com.quamevan.jornais.newgzh.articles

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.articles.common.ArticleColumnUiModel
import com.quamevan.jornais.feature.articles.common.listener.ArticleListener
import com.quamevan.jornais.util.extensions.inflate
import com.quamevan.jornais.util.extensions.setTextOrHide
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.new_gzh_article_column_delegate.view.*

class NewGzhArticleColumnDelegate(
    private val listener: ArticleListener
) : AbsListItemAdapterDelegate<ArticleColumnUiModel, Any, NewGzhArticleColumnDelegate.ViewHolder>() {

    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int) =
        item is ArticleColumnUiModel

    override fun onCreateViewHolder(parent: ViewGroup) =
        ViewHolder(parent)

    override fun onBindViewHolder(item: ArticleColumnUiModel, viewHolder: ViewHolder, payloads: MutableList<Any?>) =
        viewHolder.bind(item)

    inner class ViewHolder(
        parent: ViewGroup
    ) : RecyclerView.ViewHolder(parent.inflate(R.layout.new_gzh_article_column_delegate, false)) {

        fun bind(column: ArticleColumnUiModel) {
            itemView.run {
                // A new listener replaces the previous one on every bind, so a recycled row always
                // opens its current column's link. A column with a null url makes the tap do
                // nothing.
                setOnClickListener {
                    column.url?.let {
                        listener.onClickLink(it)
                    }
                }

                // When an image is present, the photo is shown and loaded as a circle with a
                // cross-fade. A null image hides the view, so a reused row drops the old picture.
                column.image?.let {
                    imgColumnist.visibility = View.VISIBLE
                    Glide.with(context).load(column.image)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .circleCrop()
                        .into(imgColumnist)
                } ?: run {
                    imgColumnist.visibility = View.GONE
                }

                txtName.text = column.authorName
                txtSupportLine.setTextOrHide(column.supportLine)
                // The badge is shown only when showExclusive is true, and it is hidden explicitly
                // otherwise for the same recycling reason.
                layoutZHExclusive.visibility = if (column.showExclusive) View.VISIBLE else View.GONE
            }
        }
    }
}
