/*
 * A plain RecyclerView adapter over the fixed author list given at construction. The item count is
 * the list size, and each position binds one author into its own inflated row. Photos load through
 * Glide with the constructor's context and are cropped to a circle; taps go to the listener's
 * onClickLink.
 */
package com.quamevan.jornais.feature.articles.detail.delegate

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.articles.detail.ArticleDetailAdapter
import com.quamevan.jornais.feature.articles.detail.model.AuthorUiModel
import com.quamevan.jornais.util.extensions.inflate
import com.quamevan.jornais.util.extensions.setTextOrHide
import kotlinx.android.synthetic.main.item_adapter_article_detail_author.view.*

/**
 * The authors of an article, one row each: photo (when there is one), name and role. A tap on an
 * author with a page opens it.
 */
class ArticleAuthorDelegate(
    private val context: Context,
    private val listener: ArticleDetailAdapter.ArticleDetailListener,
    private val authors: List<AuthorUiModel>
) : RecyclerView.Adapter<ArticleAuthorDelegate.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(parent)

    // position comes from RecyclerView and stays below authors.size, since getItemCount reports
    // that size.
    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(authors[position])

    override fun getItemCount() = authors.size

    inner class ViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(parent.inflate(R.layout.item_adapter_article_detail_author)) {

        fun bind(author: AuthorUiModel) = with(itemView) {
            txtAuthorName.text = author.name
            txtAuthorJob.setTextOrHide(author.job_title)
            // Visibility is set in both branches because rows are reused: a row that showed a
            // photo must hide it for an author without one. Null and empty both count as no photo.
            if (author.photo.isNullOrEmpty()) {
                imgAuthor.visibility = View.GONE
            } else {
                imgAuthor.visibility = View.VISIBLE
                Glide.with(this@ArticleAuthorDelegate.context).load(author.photo).apply(RequestOptions.circleCropTransform()).into(imgAuthor)
            }
            // The listener is set on every bind, replacing the previous author's, so a reused row
            // never opens the wrong page. An empty link makes the tap do nothing.
            setOnClickListener { if (author.page_link.isNotEmpty()) listener.onClickLink(author.page_link) }
        }
    }
}
