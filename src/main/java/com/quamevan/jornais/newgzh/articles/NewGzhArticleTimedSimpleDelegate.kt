/*
 * Shows TIMED_SIMPLE articles as a RecyclerView row with a headline, a time label and a
 * circle-and-line marker, all tinted with the theme-dependent article color. The delegate sends
 * matching items to ViewHolder.bind and ignores payloads. The row's only interaction is a click
 * that passes the article URL to ArticleListener.onClickLink.
 */
package com.quamevan.jornais.newgzh.articles

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.jornais.R
import com.quamevan.jornais.domain.entity.ArticleTemplate
import com.quamevan.jornais.feature.articles.common.ArticleUiModel
import com.quamevan.jornais.feature.articles.common.listener.ArticleListener
import com.quamevan.jornais.feature.theme.ThemeManager
import com.quamevan.jornais.util.extensions.inflate
import com.quamevan.jornais.util.extensions.setBackgroundTint
import com.quamevan.jornais.util.extensions.setTintColor
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.new_gzh_article_timed_simple_delegate.view.*
import java.text.SimpleDateFormat
import java.util.Date

class NewGzhArticleTimedSimpleDelegate(
    private val listener: ArticleListener
) : AbsListItemAdapterDelegate<ArticleUiModel, Any, NewGzhArticleTimedSimpleDelegate.ViewHolder>() {

    override fun isForViewType(
        item: Any,
        items: MutableList<Any>,
        position: Int
    ): Boolean {
        return item is ArticleUiModel && item.template == ArticleTemplate.TIMED_SIMPLE
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    override fun onBindViewHolder(
        item: ArticleUiModel,
        holder: ViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    inner class ViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(parent.inflate(R.layout.new_gzh_article_timed_simple_delegate)) {

        fun bind(article: ArticleUiModel) {
            // Dark mode prefers secondaryColor and falls back to color when it is null. Light mode
            // always uses color.
            val color = if (ThemeManager(itemView.context).isDarkMode)
                article.secondaryColor ?: article.color else article.color
            // Today's date is formatted as dd/MM/yyyy in the device's default locale and time
            // zone, then compared as plain text with publishedAt. The hours text appears only when
            // publishedAt has exactly that format and equals today; otherwise publishedAt is shown
            // as is.
            val todayDate = SimpleDateFormat("dd/MM/yyyy").format(Date())

            itemView.txtHeadline.text = article.headline

            if (todayDate == article.publishedAt) {
                itemView.txtTime.text = article.publishedAtInHours
            } else {
                itemView.txtTime.text = article.publishedAt
            }

            // The text color, circle tint and line background tint all use the same color, so the
            // marker matches the time label.
            itemView.txtTime.setTextColor(color)
            itemView.circle.setTintColor(color)
            itemView.line.setBackgroundTint(color)

            itemView.setOnClickListener {
                listener.onClickLink(article.url)
            }
        }
    }
}
