package com.quamevan.jornais.feature.articles.detail

import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.quamevan.jornais.feature.articles.common.listener.ArticleListener
import com.quamevan.jornais.feature.articles.common.listener.TagsListener
import com.quamevan.jornais.feature.articles.detail.delegate.ArticleAdvertisingDelegate
import com.quamevan.jornais.feature.articles.detail.delegate.ArticleGalleryDelegate
import com.quamevan.jornais.feature.articles.detail.delegate.ArticleImageDelegate
import com.quamevan.jornais.feature.articles.detail.delegate.ArticleMultipleAuthorsDelegate
import com.quamevan.jornais.feature.articles.detail.delegate.ArticleQuoteDelegate
import com.quamevan.jornais.feature.articles.detail.delegate.ArticleQuoteSimpleDelegate
import com.quamevan.jornais.feature.articles.detail.delegate.ArticleReadMoreDelegate
import com.quamevan.jornais.feature.articles.detail.delegate.ArticleTagsDelegate
import com.quamevan.jornais.feature.articles.detail.delegate.ArticleTextDelegate
import com.quamevan.jornais.feature.articles.detail.listener.ArticleImageListener
import com.quamevan.jornais.feature.common.FallbackDelegate
import com.quamevan.jornais.newgzh.articledetail.author.NewGzhArticleDetailTwoAuthorsDelegate
import com.quamevan.jornais.newgzh.articledetail.gallery.NewGzhArticleDetailGalleryDelegate
import com.quamevan.jornais.newgzh.articledetail.quote.NewGzhArticleDetailQuoteDelegate
import com.quamevan.jornais.newgzh.header.NewGzhHeaderColumnistDelegate
import com.quamevan.jornais.newgzh.header.NewGzhHeaderDigitalOffersDelegate
import com.quamevan.jornais.newgzh.header.NewGzhHeaderEditorialDelegate
import com.quamevan.jornais.newgzh.header.NewGzhHeaderGauchaDelegate
import com.quamevan.jornais.newgzh.header.NewGzhHeaderMainCoverDelegate
import com.quamevan.jornais.newgzh.header.NewGzhHeaderProductCoverDelegate
import com.quamevan.jornais.newgzh.header.NewGzhHeaderTeamDelegate
import com.quamevan.jornais.newgzh.hotnews.NewGzhHotNewsDelegate

/**
 * The blocks of an article page; each is drawn by the first registered delegate that accepts it.
 */
class ArticleDetailAdapter(
    items: List<Any>,
    listener: ArticleDetailListener
) : ListDelegationAdapter<List<Any>>() {

    /**
     * What the blocks ask of the screen: links (in-text, authors, read more), images, tags, share
     * and save.
     */
    interface ArticleDetailListener : ArticleListener, ArticleImageListener, TagsListener

    init {
        // As on the cover, where a newgzh delegate and an older one accept the same blocks
        // (galleries, quotes), the newgzh one comes first and draws them. Authors are split by
        // count: up to two go to the newgzh list, more to the single "POR A, B E C" line.
        delegatesManager.apply {
            // The section's header and hot topics the mapper puts above the article, as on covers.
            addDelegate(NewGzhHeaderMainCoverDelegate())
            addDelegate(NewGzhHeaderEditorialDelegate())
            addDelegate(NewGzhHeaderProductCoverDelegate())
            addDelegate(NewGzhHeaderTeamDelegate())
            addDelegate(NewGzhHeaderColumnistDelegate())
            addDelegate(NewGzhHeaderGauchaDelegate())
            addDelegate(NewGzhHeaderDigitalOffersDelegate())
            addDelegate(NewGzhHotNewsDelegate(listener))

            addDelegate(NewGzhArticleDetailTwoAuthorsDelegate(listener))
            addDelegate(NewGzhArticleDetailGalleryDelegate(listener))
            addDelegate(NewGzhArticleDetailQuoteDelegate())

            addDelegate(ArticleTextDelegate(listener))
            addDelegate(ArticleImageDelegate(listener))
            addDelegate(ArticleGalleryDelegate(listener))
            addDelegate(ArticleQuoteDelegate(listener))
            addDelegate(ArticleQuoteSimpleDelegate())
            addDelegate(ArticleMultipleAuthorsDelegate(listener))
            addDelegate(ArticleTagsDelegate(listener))
            addDelegate(ArticleReadMoreDelegate(listener))
            addDelegate(ArticleAdvertisingDelegate())

            // Blocks no delegate accepts (the headline, trust box, embeds, the Taboola crawler)
            // take no space.
            setFallbackDelegate(FallbackDelegate())
        }
        setItems(items)
    }
}
