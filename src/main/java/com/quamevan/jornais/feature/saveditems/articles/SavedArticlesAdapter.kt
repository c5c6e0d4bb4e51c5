/*
 * Binds a mutable list of saved articles owned by the caller to item_saved_article rows and hands
 * every tap to SavedArticlesListener. The adapter changes neither the list nor its rows itself, so
 * removing a row is up to the list's owner. formatDate is shared with the details screen.
 */
package com.quamevan.jornais.feature.saveditems.articles

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.quamevan.jornais.R
import com.quamevan.jornais.domain.entity.LocalArticleEntity
import com.quamevan.jornais.util.extensions.inflate
import com.quamevan.jornais.util.extensions.loadGlideImage

import kotlinx.android.synthetic.main.item_saved_article.view.*

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The saved articles: image, title and date, with share and delete buttons; a tap opens one.
 */
class SavedArticlesAdapter(
    private val context: Context,
    private val articles: MutableList<LocalArticleEntity>,
    private val listener: SavedArticlesListener
) : RecyclerView.Adapter<SavedArticlesAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(parent)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(articles[position])

    override fun getItemCount() = articles.size

    inner class ViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(parent.inflate(R.layout.item_saved_article)) {

        fun bind(article: LocalArticleEntity) {
            itemView.txtSavedArticleTitle.text = article.title
            // An article without a date shows none.
            itemView.txtSavedArticleDate.visibility = if (article.publishedAt > 0) View.VISIBLE else View.GONE
            // The text is set even when the view is hidden, so a recycled row never keeps another
            // article's date; a publishedAt of 0 formats as the epoch but stays hidden.
            itemView.txtSavedArticleDate.text = formatDate(article.publishedAt)
            itemView.imgSavedArticle.loadGlideImage(context, article.image, article.title, R.drawable.img_saved_article_placeholder)

            itemView.setOnClickListener { listener.onClickArticle(article) }
            itemView.btnSavedArticleShare.setOnClickListener { listener.onClickShare(article) }
            // The position is read when the tap happens, not at bind, so it follows rows moved or
            // removed since; it can be RecyclerView.NO_POSITION while the row is leaving.
            itemView.btnSavedArticleDelete.setOnClickListener { listener.onClickDelete(article, absoluteAdapterPosition) }
        }
    }

    companion object {
        /**
         * Builds a new formatter on every call; the day/month/year is taken in the device's time
         * zone.
         */
        fun formatDate(millis: Long): String =
            SimpleDateFormat("dd/MM/yyyy", Locale("pt", "BR")).format(Date(millis))
    }
}
