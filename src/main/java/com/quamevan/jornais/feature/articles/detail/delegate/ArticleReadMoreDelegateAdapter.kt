/*
 * Shows the articles of a read-more block as rows, each bound to the article at its position in
 * items. The adapter only reads items and never changes them. Binding fills the headline and
 * author, shows the image and the play icon, and sets a click that hands the article's url to the
 * listener.
 */
package com.quamevan.jornais.feature.articles.detail.delegate

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.articles.common.listener.ArticleListener
import com.quamevan.jornais.feature.articles.detail.model.ReadMoreArticleUiModel
import com.quamevan.jornais.util.extensions.inflate
import com.quamevan.jornais.util.extensions.setTextOrHide
import kotlinx.android.synthetic.main.item_adapter_article_detail_readmore.view.*

/**
 * The articles of a "read more" block; a tap opens the article. items is filled in place by the
 * block's delegate.
 */
class ArticleReadMoreDelegateAdapter(
    private val items: ArrayList<ReadMoreArticleUiModel.Article>,
    private val listener: ArticleListener
) : RecyclerView.Adapter<ArticleReadMoreDelegateAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(parent)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(items[position])

    // The count is read from the list each time, so whoever refills items must notify this
    // adapter.
    override fun getItemCount() = items.size

    inner class ViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(parent.inflate(R.layout.item_adapter_article_detail_readmore)) {

        fun bind(article: ReadMoreArticleUiModel.Article) = with(itemView) {
            txtHeadline.text = article.headline
            txtAuthor.setTextOrHide(article.authorName)
            // An article with a null or empty image hides the image view.
            imgArticle.visibility = if (article.image.isNullOrEmpty()) View.GONE else View.VISIBLE
            Glide.with(context).load(article.image).into(imgArticle)
            imgPlay.visibility = if (article.isVideo) View.VISIBLE else View.GONE
            // The row's click listener is replaced on every bind, so a recycled holder opens the
            // url of the article it now shows.
            setOnClickListener { listener.onClickLink(article.url) }
        }
    }
}
