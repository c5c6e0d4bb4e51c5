/*
 * Binds article rows whose template is EXTERNAL and leaves other ArticleUiModel templates to other
 * delegates. Its holder lays out the image, headline, support line, an optional video play badge
 * and an optional ad. The badge colours depend on whether the article uses the default colour and
 * on the dark-mode state read through ThemeManager. Taps send the article url to the supplied
 * ArticleListener.
 */
package com.quamevan.jornais.newgzh.articles

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.privarel.admanager.AdManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.quamevan.jornais.R
import com.quamevan.jornais.domain.entity.ArticleTemplate
import com.quamevan.jornais.feature.articles.common.ArticleUiModel
import com.quamevan.jornais.feature.articles.common.listener.ArticleListener
import com.quamevan.jornais.feature.theme.ThemeManager
import com.quamevan.jornais.util.extensions.inflate
import com.quamevan.jornais.util.extensions.setTintColor
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.new_gzh_article_external_delegate.view.*

class NewGzhArticleExternalDelegate(
    private val listener: ArticleListener,
    val onClickSave: ((model: ArticleUiModel, position: Int) -> Unit)? = null
) : AbsListItemAdapterDelegate<ArticleUiModel, Any, NewGzhArticleExternalDelegate.ViewHolder>() {

    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int) =
        item is ArticleUiModel && item.template == ArticleTemplate.EXTERNAL

    override fun onCreateViewHolder(parent: ViewGroup) =
        ViewHolder(parent)

    override fun onBindViewHolder(
        item: ArticleUiModel,
        viewHolder: ViewHolder,
        payloads: MutableList<Any?>
    ) =
        viewHolder.bind(item)


    inner class ViewHolder(
        parent: ViewGroup
    ) : RecyclerView.ViewHolder(parent.inflate(R.layout.new_gzh_article_external_delegate, false)) {

        fun bind(article: ArticleUiModel) {
            // A cover always counts as default-coloured, whatever its colour. Any other article
            // counts as default only when its color equals the new_gzh_default_color resource, and
            // this test uses color, not the dark-mode choice made below.
            val isDefaultColor = article.isCover || article.color == itemView.context.resources.getColor(R.color.new_gzh_default_color)
            // In dark mode a non-null secondaryColor replaces color. When secondaryColor is null,
            // or the app is not in dark mode, color is used.
            val articleColor =
                if (ThemeManager(itemView.context).isDarkMode && article.secondaryColor != null) article.secondaryColor else article.color

            itemView.run {
                playArticleBackground.visibility = if (article.isVideo) View.VISIBLE else View.GONE
                playArticleArrow.visibility = if (article.isVideo) View.VISIBLE else View.GONE

                // Default-coloured rows get a black1 arrow on the default yellow background, and
                // other rows get a white arrow over articleColor. For example, a dark-mode article
                // with a secondaryColor set shows that secondary colour behind a white arrow.
                playArticleArrow.setTintColor(itemView.context.resources.getColor(if (isDefaultColor) R.color.black1 else R.color.white))
                playArticleBackground.setTintColor(
                    if (isDefaultColor) itemView.context.resources.getColor(R.color.new_gzh_default_yellow_color) else articleColor
                )

                article.image?.let {
                    imgArticle.visibility = View.VISIBLE
                    Glide.with(context).load(article.image)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(imgArticle)
                } ?: run {
                    imgArticle.visibility = View.GONE
                }

                txtHeadline.text = article.headline
                txtSupportLine.text = article.supportLine

                // Clearing first keeps a recycled row from stacking its previous ad view under the
                // new one. When the article has no ad, the container is then hidden.
                containerAd.removeAllViews()
                article.ad?.let {
                    containerAd.visibility = View.VISIBLE
                    containerAd.addView(
                        AdManager.it.provideAdView(
                            itemView.context,
                            it.adId,
                            "gaucha/capa",
                            segmentsNavegg = it.segmentsNavegg
                        )
                    )
                } ?: run {
                    containerAd.visibility = View.GONE
                }

                setOnClickListener {
                    listener.onClickLink(article.url)
                }

            }
        }
    }
}
