/*
 * Renders the "load more" row of an article list as an AdapterDelegates item delegate: it claims
 * every AreaLoadMoreUiModel, inflates the load-more layout, and has the inner ViewHolder style and
 * wire the row on each bind. Styling happens in two steps. An optional sports theme sets the card
 * background, then the arrow is tinted from the model's colours. A tap anywhere on the row is
 * passed to the shared ArticleLoadMoreListener, so that listener must outlive the adapter that
 * uses this delegate.
 */
package com.quamevan.jornais.feature.articles.common.delegate

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.articles.common.AreaLoadMoreUiModel
import com.quamevan.jornais.feature.articles.common.listener.ArticleLoadMoreListener
import com.quamevan.jornais.feature.theme.ThemeManager
import com.quamevan.jornais.feature.theme.helper.EditorialThemeHelper
import com.quamevan.jornais.feature.theme.helper.SportsThemeHelper
import com.quamevan.jornais.util.extensions.inflate
import com.quamevan.jornais.util.extensions.setTintColor
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class AreaLoadMoreDelegate(
    val listener: ArticleLoadMoreListener,
    private val editorialThemeHelper: EditorialThemeHelper? = null
) :
    AbsListItemAdapterDelegate<AreaLoadMoreUiModel, Any, AreaLoadMoreDelegate.ViewHolder>() {

    /**
     * Only the item's type is checked, so the list and position never affect which delegate
     * handles a row.
     */
    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int) =
        item is AreaLoadMoreUiModel

    override fun onBindViewHolder(
        item: AreaLoadMoreUiModel,
        holder: ViewHolder,
        payloads: MutableList<Any>
    ) {
        // Payloads are ignored, so every bind, including partial updates, redoes the full theming,
        // tinting and click wiring.
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup) =
        ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(
            parent.inflate(
                R.layout.item_delegate_article_area_loadmore
            )
        ) {

        fun bind(loadMore: AreaLoadMoreUiModel) {
            itemView.apply {
                // Only a SportsThemeHelper changes the row; a null helper or any other helper
                // subtype leaves the background from the inflated layout.
                editorialThemeHelper?.let { theme ->
                    when (theme) {
                        is SportsThemeHelper -> applySportsTheme(
                            theme,
                            context,
                            itemView
                        )
                    }
                }
                // Dark mode with a secondaryColor uses secondaryColor; light mode uses color even
                // if secondaryColor is set, and so does dark mode with a null secondaryColor.
                if (ThemeManager(context).isDarkMode() && loadMore.secondaryColor != null) {
                    findViewById<ImageView>(R.id.imgArrow).setTintColor(loadMore.secondaryColor)
                } else {
                    findViewById<ImageView>(R.id.imgArrow).setTintColor(loadMore.color)
                }
                // The listener is set on the whole itemView, so the full row is the tap target,
                // not just the arrow.
                setOnClickListener {
                    onLoadMoreClick(it)
                }
            }
        }

        private fun applySportsTheme(
            theme: SportsThemeHelper,
            context: Context,
            view: View
        ) {
            // When getTheme returns null the card background is left as it was.
            theme.getTheme(context)
                ?.let { themeData ->
                    view.findViewById<LinearLayout>(R.id.cardBackground)
                        .setBackgroundResource(themeData.articleCardBackgroundResource)
                }
        }

        private fun onLoadMoreClick(view: View) {
            listener.onClickLoadMore()
        }

    }
}
