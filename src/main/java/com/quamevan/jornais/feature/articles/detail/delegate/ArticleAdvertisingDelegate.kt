package com.quamevan.jornais.feature.articles.detail.delegate

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.privarel.admanager.AdManager
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.quamevan.jornais.R
import com.quamevan.jornais.domain.entity.AdvertisingArticle
import com.quamevan.jornais.feature.articles.detail.model.AdvertisingArticleUiModel
import com.quamevan.jornais.util.extensions.inflate
import kotlinx.android.synthetic.main.item_delegate_advertising.view.*

/**
 * The ad slots of an article page: the banner above the header (TOP) and the rectangle after the
 * tags (BOTTOM), in the article's ad section and with its tags.
 */
class ArticleAdvertisingDelegate :
    AbsListItemAdapterDelegate<AdvertisingArticleUiModel, Any, ArticleAdvertisingDelegate.ViewHolder>() {

    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int) =
        item is AdvertisingArticleUiModel

    override fun onCreateViewHolder(parent: ViewGroup) = ViewHolder(parent)

    override fun onBindViewHolder(item: AdvertisingArticleUiModel, holder: ViewHolder, payloads: MutableList<Any>) =
        holder.bind(item)

    inner class ViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(parent.inflate(R.layout.item_delegate_advertising)) {

        private var boundAd: AdvertisingArticleUiModel? = null

        /**
         * A slot view is made once per ad; a holder reused for the other slot makes that one's.
         */
        fun bind(ad: AdvertisingArticleUiModel) {
            if (ad == boundAd && itemView.containerAd.childCount > 0) return
            boundAd = ad
            itemView.containerAd.removeAllViews()
            itemView.containerAd.addView(
                AdManager.it.provideAdView(
                    context = itemView.context,
                    infoId = slotOf(ad.positionInArticle),
                    sections = ad.sectionPath,
                    tags = ad.tags,
                    segmentsNavegg = ad.segmentsNavegg
                )
            )
        }
    }

    private fun slotOf(position: AdvertisingArticle.PositionInArticle) =
        when (position) {
            AdvertisingArticle.PositionInArticle.TOP -> "horizontal_1"
            AdvertisingArticle.PositionInArticle.BOTTOM -> "retangulo_1"
        }
}
