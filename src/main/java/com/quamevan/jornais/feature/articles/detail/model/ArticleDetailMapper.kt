/*
 * Turns an ordered list of domain article blocks into a flat list of UI models for an article
 * detail screen, picking a private mapper for each block by its runtime type. After the per-block
 * pass, `map` inserts up to three extra rows. A crawler model goes at index 0 when a URL is given.
 * A header model goes at index 1 when a classification and a `HeaderArticle` are both present. A
 * line goes after the last author block. `mapDarkModeColorProperty` is a separate second pass over
 * an already mapped list: it rewrites primary and secondary colors on the colorable UI models, and
 * whether a row falls under a "GZH" area title decides which colors it gets.
 */
package com.quamevan.jornais.feature.articles.detail.model

import android.graphics.Color

import com.quamevan.jornais.R
import com.quamevan.jornais.domain.entity.AdvertisingArticle
import com.quamevan.jornais.domain.entity.ArticleDetailType
import com.quamevan.jornais.domain.entity.Author
import com.quamevan.jornais.domain.entity.AuthorsArticle
import com.quamevan.jornais.domain.entity.Classification
import com.quamevan.jornais.domain.entity.CoverItem
import com.quamevan.jornais.domain.entity.EmbedArticle
import com.quamevan.jornais.domain.entity.EmbedArticleLessVersionAndroid
import com.quamevan.jornais.domain.entity.GalleryArticle
import com.quamevan.jornais.domain.entity.HeaderArticle
import com.quamevan.jornais.domain.entity.ImageArticle
import com.quamevan.jornais.domain.entity.QuoteArticle
import com.quamevan.jornais.domain.entity.ReadMoreArticle
import com.quamevan.jornais.domain.entity.ReferencesArticle
import com.quamevan.jornais.domain.entity.SeparatorArticle
import com.quamevan.jornais.domain.entity.TagsArticle
import com.quamevan.jornais.domain.entity.TextArticle
import com.quamevan.jornais.domain.entity.TrustBoxArticle
import com.quamevan.jornais.domain.entity.TrustProjectLogoArticle
import com.quamevan.jornais.feature.articles.common.AreaSeeMoreUiModel
import com.quamevan.jornais.feature.articles.common.AreaTitleUiModel
import com.quamevan.jornais.feature.articles.common.ArticleUiModel
import com.quamevan.jornais.feature.articles.common.CoverItemMapper
import com.quamevan.jornais.feature.articles.common.CoverItemUiModel
import com.quamevan.jornais.feature.articles.common.CoverType
import com.quamevan.jornais.feature.articles.common.IsNativeVerifierWrapper
import com.quamevan.jornais.feature.articles.common.TaboolaCrawlerUiModel
import com.quamevan.jornais.feature.articles.common.ToolbarDataMapper
import com.quamevan.jornais.newgzh.header.NewGzhHeaderMapper
import com.quamevan.jornais.util.ImageHelper
import com.quamevan.jornais.util.ImageHelper.Size
import com.quamevan.jornais.util.SecondaryColorMapperUtil
import com.quamevan.jornais.util.extensions.emptyToNull
import com.quamevan.jornais.util.extensions.format
import com.quamevan.jornais.util.htmlparser.TextHtmlParser
import com.google.gson.internal.LinkedTreeMap

object ArticleDetailMapper {

    /**
     * Blocks whose type matches no branch are dropped, and an `AuthorsArticle` goes in through
     * `addAll`. Example: input `[HeaderArticle, AuthorsArticle, TextArticle]` with a URL and a
     * classification gives `[Header, MultipleAuthors, Text]` after the loop. It then becomes
     * `[Crawler, Header, MultipleAuthors, Text]`, then `[Crawler, GzhHeader, Header,
     * MultipleAuthors, Text]`, and finally `[Crawler, GzhHeader, Header, MultipleAuthors, Line,
     * Text]`.
     */
    fun map(articles: List<Any>,
            htmlParser: TextHtmlParser,
            colorTeam: Int? = null,
            segmentsNaveggs: LinkedTreeMap<String, String>?,
            type: ArticleDetailType? = null,
            contentType: String,
            articleID: String,
            articleUrl: String? = null,
            classification: Classification? = null): List<Any> {
        return mutableListOf<Any>().apply {
            for (article in articles) {
                when (article) {
                    is HeaderArticle -> add(mapHeader(article, contentType))
                    is TextArticle -> add(mapText(article, htmlParser, colorTeam))
                    is EmbedArticle -> add(mapEmbed(article))
                    is EmbedArticleLessVersionAndroid -> add(mapEmbedLessVersion(article.url))
                    is ImageArticle -> add(mapImage(article))
                    is QuoteArticle -> add(mapQuote(article))
                    is ReadMoreArticle -> add(mapReadMore(article))
                    is AuthorsArticle -> addAll(mapAuthors(article, type))
                    is GalleryArticle -> add(mapGallery(article))
                    is TrustBoxArticle -> add(mapTrustBox(article))
                    is TagsArticle -> add(mapTags(article))
                    is TrustProjectLogoArticle -> add(TrustProjectUiModel)
                    is AdvertisingArticle -> add(mapAdvertising(article, segmentsNaveggs, articleID))
                    is SeparatorArticle -> add(SeparatorArticleUiModel)
                    is CoverItem -> add(mapCoverItem(article, segmentsNaveggs, classification))
                    is ReferencesArticle -> add(mapReferences(article))
                }
            }

            // The crawler is inserted before the GZH header runs, so when a URL is given, index 1
            // in `addGzhHeader` lands directly after the crawler.
            articleUrl?.let { add(0, TaboolaCrawlerUiModel(it)) }
            addGzhHeader(classification, articles, this)
            addLineAfterAuthors(this)

        }.filterNotNull()
    }

    private fun addGzhHeader(
            classification: Classification?,
            articles: List<Any>,
            items: MutableList<Any>
    ) {
        // Only the first `HeaderArticle` in the raw input feeds the GZH header; any later header
        // blocks are ignored here.
        val headerArticle = articles.filterIsInstance<HeaderArticle>().firstOrNull()

        if (classification != null && headerArticle != null) {
            val headerUiModel = NewGzhHeaderMapper()
                    .mapForArticleDetail(
                            toolbarData = ToolbarDataMapper.map(
                                    classification = classification
                            ),
                            header = headerArticle,
                            classification = classification
                    )

            // Index 1 places this header after whatever item already sits at position 0, which is
            // the crawler model when a URL was given.
            items.add(1, headerUiModel)
        }
    }

    private fun addLineAfterAuthors(
            items: MutableList<Any>
    ) {
        // Finds the last author row of either kind, so with several author blocks the line goes
        // only after the final one.
        val lastIndex = items.indexOfLast { it is AuthorUiModel || it is MultipleAuthorsUiModel }

        if (lastIndex != -1) {
            val positionAfterAuthor = lastIndex + 1

            // `getOrNull` returns null past the end, so a line is also appended when the authors
            // are the last item. It is skipped only when an image immediately follows.
            if (items.getOrNull(positionAfterAuthor) !is ImageArticleUiModel) {
                items.add(positionAfterAuthor, LineArticleUiModel)
            }
        }
    }

    /**
     * A case-sensitive substring test, so a title such as "Blog GZH" matches but "gzh" does not.
     */
    private fun isGzhTitle(title: String) = title.contains("GZH")

    /**
     * The h2 flag is only set when a team color is supplied, even if the text contains an `<h2>`
     * tag.
     */
    private fun hasH2Title(text: String, colorTeam: Int?) = text.contains("<h2>") && colorTeam != null

    private fun mapAdvertising(article: AdvertisingArticle, segmentsNaveggs: LinkedTreeMap<String, String>?, articleID: String): AdvertisingArticleUiModel {
        // The sections value is joined with the "interna" suffix without a separator, so
        // "esportes" becomes "esportesinterna".
        return AdvertisingArticleUiModel(
                "${article.sections}interna", article.tags,
                segmentsNaveggs, articleID, positionInArticle = article.positionInArticle
        )
    }

    /**
     * The name is uppercased, the photo is resolved at icon size, the boolean argument is fixed to
     * false, and a null detail type falls back to `NORMAL`.
     */
    private fun mapAuthor(author: Author, type: ArticleDetailType?): AuthorUiModel {
        return AuthorUiModel(
                author.id,
                author.name.toUpperCase(),
                author.complement,
                ImageHelper.get(Size.ICON, author.photo),
                false,
                author.job_title,
                author.page_link,
                type ?: ArticleDetailType.NORMAL,
                author.email
        )
    }

    private fun mapAuthors(authors: AuthorsArticle, type: ArticleDetailType?): List<ArticleItemUiModel> {
        // All authors are wrapped in a single `MultipleAuthorsUiModel`, so the returned list
        // always has exactly one element, even when there is only one author.
        return listOf(MultipleAuthorsUiModel(authors.authors.map { mapAuthor(it, type) }))
    }

    private fun mapCoverItem(item: CoverItem,
                             segmentsNaveggs: LinkedTreeMap<String, String>?,
                             classification: Classification?): CoverItemUiModel {
        // The cover mapper is called with fixed arguments for the detail screen. The `run` block
        // then adjusts two result types: area titles get a top margin, and see-more rows are
        // marked with `dataChanged`.
        return CoverItemMapper.map(
                coverItem = item,
                rivalNotice = false,
                teamSelectedType = null,
                segmentsNavegg = segmentsNaveggs,
                storylySegment = null,
                isNativeVerifierWrapper = IsNativeVerifierWrapper.getInstance(),
                section = "",
                classification = classification,
                coverType = CoverType.DEFAULT_COVER
        ).run {
            when (this) {
                is AreaTitleUiModel -> copy(isMarginTop = true)
                is AreaSeeMoreUiModel -> copy(dataChanged = true)
                else -> this
            }
        }
    }

    private fun mapEmbed(embed: EmbedArticle): EmbedArticleUiModel {
        // Only the exact string "url" selects `URL`; any other value is treated as HTML.
        val type = if (embed.embedType == "url") EmbedType.URL else EmbedType.HTML
        return EmbedArticleUiModel(embed.html, type)
    }

    private fun mapGallery(gallery: GalleryArticle): GalleryArticleUiModel {
        return GalleryArticleUiModel(gallery.items.map(::mapImage))
    }

    private fun mapHeader(header: HeaderArticle, contentType: String): ArticleItemUiModel {
        // `Color.parseColor` throws `IllegalArgumentException` for an unparseable color string,
        // and that happens before the UI model is built.
        val color = Color.parseColor(header.color)
        header.let { header ->
            val headerArticleUiModel = HeaderArticleUiModel(
                    deckColor = color,
                    deck = header.deck.trim().toUpperCase(),
                    headline = header.headline.trim(),
                    supportLine = header.supportLine?.trim(),
                    createdAt = header.createdAt.format("dd/MM/yyyy HH:mm'min'"),
                    updatedAt = header.updatedAt?.let { it.format("dd/MM/yyyy HH:mm'min'") },
                    contentType = contentType,
                    type = header.type
            )

            // Column headers get their own model, built from the already trimmed and uppercased
            // fields of `headerArticleUiModel`.
            return if (header.type == ArticleDetailType.COLUMN) {
                mapColumnHeader(header, headerArticleUiModel, contentType)
            } else {
                headerArticleUiModel
            }
        }
    }

    private fun mapColumnHeader(header: HeaderArticle, headerUi: HeaderArticleUiModel, contentType: String): HeaderColumnArticleUiModel {
        // Length is measured on the trimmed headline: 100 characters picks the big size, 101 picks
        // the small one.
        val headlineSizeDimenRes = if (headerUi.headline.length <= 100) R.dimen.headline_big else R.dimen.headline_small
        return HeaderColumnArticleUiModel(header.coverImage, headerUi.deckColor,
                deck = headerUi.deck, headlineSize = headlineSizeDimenRes, headline = headerUi.headline,
                supportLine = headerUi.supportLine, createdAt = headerUi.createdAt,
                updatedAt = headerUi.updatedAt, contentType = contentType)
    }

    private fun mapImage(image: ImageArticle): ImageArticleUiModel {
        // Empty parts are dropped before joining, so author "A" with an empty agency gives "A",
        // and both present give "A / B".
        val credits = listOfNotNull(image.author.emptyToNull(), image.agency.emptyToNull()).joinToString(" / ")
        return ImageArticleUiModel(
                legend = image.legend,
                author = credits,
                ratio = "${image.width}:${image.height}",
                src = ImageHelper.get(Size.BIG, image.src) ?: "",
                description = listOfNotNull(image.legend, credits).joinToString(" ")
        )
    }

    private fun mapQuote(quote: QuoteArticle): QuoteArticleUiModel {
        return QuoteArticleUiModel(
                color = Color.parseColor(quote.color),
                author = quote.author.toUpperCase(),
                image = ImageHelper.get(Size.ICON, quote.image),
                text = quote.text,
                supportText = quote.supportText,
                direction = quote.direction,
                linkText = quote.linkText?.toUpperCase(),
                linkUrl = quote.linkUrl
        )
    }

    private fun mapReadMore(readMore: ReadMoreArticle): ReadMoreArticleUiModel {
        return ReadMoreArticleUiModel(
                title = readMore.title.toUpperCase(),
                articles = readMore.articles.map {
                    ReadMoreArticleUiModel.Article(
                            it.url,
                            ImageHelper.get(Size.SMALL, it.image),
                            it.headline,
                            it.isVideo,
                            it.authorName
                    )
                }
        )
    }

    private fun mapReferences(referencesArticle: ReferencesArticle): ReferencesArticleUiModel {
        return ReferencesArticleUiModel(referencesArticle.references)
    }

    private fun mapTags(article: TagsArticle): TagsArticleUiModel {
        return TagsArticleUiModel(
                tags = article.tags.map {
                    TagsArticleUiModel.Tag(
                            it.name,
                            it.slug
                    )
                }
        )
    }

    /**
     * The team color takes precedence: the elvis operator evaluates
     * `Color.parseColor(article.color)` only when `colorTeam` is null.
     */
    private fun mapText(article: TextArticle, htmlParser: TextHtmlParser, colorTeam: Int?): TextArticleUiModel {
        return TextArticleUiModel(
                text = htmlParser.parse(text = article.text) ?: "",
                paragraphColor = colorTeam ?: Color.parseColor(article.color),
                colorLink = article.colorLink?.let { Color.parseColor(it) },
                hasH2Title = hasH2Title(article.text, colorTeam)
        )
    }

    private fun mapTrustBox(trustBox: TrustBoxArticle): TrustBoxArticleUiModel {
        // The first option supplies the question and the selected answer, and the remaining
        // options are passed on. At least one option is required, because `first()` throws
        // `NoSuchElementException` on an empty list.
        val options = trustBox.options
                .map { TrustBoxArticleUiModel.Option(it.answer, it.question) }
        val firstOption = options.first()

        return TrustBoxArticleUiModel(
                question = firstOption.question,
                selectedAnswer = firstOption.answer,
                options = options.drop(1),
                color = Color.parseColor(trustBox.color)
        )
    }

    /**
     * Walks the items in order with a flag that each `AreaTitleUiModel` resets, so a title and
     * every item after it, up to the next title, share one treatment. Example: `[Text, Title("GZH
     * x"), Article, Title("y"), Article]` gives the first Text the classification's secondary
     * color. `Title("GZH x")` and the first Article get the stroke color as both their primary and
     * secondary color. `Title("y")` and the last Article get only the secondary color.
     */
    fun mapDarkModeColorProperty(classification: Classification, items: List<Any>): List<Any> {
        val dataColor = SecondaryColorMapperUtil.mapSecondaryColor(classification.secondaryColor)

        var isGzhSection = false
        val itemWithDarkModeApplied = arrayListOf<Any>()

        items.forEach { item ->
            if (item is AreaTitleUiModel) {
                isGzhSection = isGzhTitle(item.text)
            }

            if (isGzhSection) {
                // Inside a GZH section, the fixed stroke color replaces both the primary color and
                // the secondary color, and the classification's secondary color is not used.
                val strokeColor = Color.parseColor("#7E7869")

                itemWithDarkModeApplied.add(applySecondaryColor(applyColor(item, strokeColor), strokeColor))

            } else {
                itemWithDarkModeApplied.add(applySecondaryColor(item, dataColor))
            }
        }

        return itemWithDarkModeApplied
    }

    /**
     * Returns the item unchanged when its type has no color field to replace.
     */
    private fun applyColor(item: Any, color: Int)= when (item) {
        is HeaderArticleUiModel -> if (item.type == ArticleDetailType.BRANDED) {
            item.copy(deckColor = Color.WHITE)
        }else {
            item.copy(deckColor = color)
        }

        is TextArticleUiModel -> item.copy(
                paragraphColor = color
        )

        is QuoteArticleUiModel -> item.copy(
                color = color
        )

        is AreaTitleUiModel -> item.copy(
                color = color
        )

        is ArticleUiModel -> item.copy(
                color = color
        )
        is AreaSeeMoreUiModel -> item.copy(
                color = color
        )
        else -> item
    }

    private fun applySecondaryColor(item: Any, color: Int?) = when (item) {

        is HeaderArticleUiModel -> if (item.type == ArticleDetailType.BRANDED) {
            item.copy(
                    secondaryColor = Color.WHITE
            )
        }else {
            item.copy(
                    secondaryColor = color
            )
        }

        is TextArticleUiModel -> item.copy(
                secondaryColor = color
        )

        is QuoteArticleUiModel -> item.copy(
                secondaryColor = color
        )

        is AreaTitleUiModel -> item.copy(
                secondaryColor = color
        )

        is ArticleUiModel -> item.copy(
                secondaryColor = color
        )

        is AreaSeeMoreUiModel -> item.copy(
                secondaryColor = color
        )
        else -> item
    }

    /**
     * Wraps only the URL, while regular embeds carry HTML plus an embed type.
     */
    private fun mapEmbedLessVersion(url: String) = EmbedLessAndroidKitkatArticleUiModel(url)

}
