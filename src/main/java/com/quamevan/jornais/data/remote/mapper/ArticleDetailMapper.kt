/*
 * Converts a fetched article payload into an ArticleDetail whose articleItems list is the ordered
 * sequence of blocks the article is shown as. map is the only public entry point: it builds the
 * Classification first because its colors feed the header, text, quote and trust-box blocks. It
 * then appends an optional featured block, the header, authors, one block per body component,
 * tags, the trust logo and a bottom advertisement, and finally inserts a top advertisement just
 * before the header. Helpers return null for blocks that should not appear, and those nulls are
 * dropped only when the entity is built. A missing required field throws from a !! and aborts the
 * whole mapping, except inside atomic body components, where the error is caught and that block is
 * skipped.
 */
package com.quamevan.jornais.data.remote.mapper

import com.quamevan.jornais.data.remote.FetchArticleDetail
import com.quamevan.jornais.data.util.Version
import com.quamevan.jornais.domain.entity.AdvertisingArticle
import com.quamevan.jornais.domain.entity.ArticleDetail
import com.quamevan.jornais.domain.entity.ArticleDetailType
import com.quamevan.jornais.domain.entity.ArticleItem
import com.quamevan.jornais.domain.entity.Author
import com.quamevan.jornais.domain.entity.AuthorsArticle
import com.quamevan.jornais.domain.entity.Classification
import com.quamevan.jornais.domain.entity.EmbedArticle
import com.quamevan.jornais.domain.entity.EmbedArticleLessVersionAndroid
import com.quamevan.jornais.domain.entity.GalleryArticle
import com.quamevan.jornais.domain.entity.HeaderArticle
import com.quamevan.jornais.domain.entity.ImageArticle
import com.quamevan.jornais.domain.entity.QuoteArticle
import com.quamevan.jornais.domain.entity.QuoteDirection
import com.quamevan.jornais.domain.entity.ReadMoreArticle
import com.quamevan.jornais.domain.entity.Reference
import com.quamevan.jornais.domain.entity.ReferencesArticle
import com.quamevan.jornais.domain.entity.TagsArticle
import com.quamevan.jornais.domain.entity.TextArticle
import com.quamevan.jornais.domain.entity.TrustBoxArticle
import com.quamevan.jornais.domain.entity.TrustProjectLogoArticle
import java.util.Date
import java.util.Locale

/**
 * The object holds no state, so map can be called from any thread; the suppression covers the
 * default-locale lowercase calls below.
 */
@Suppress("DefaultLocale")
object ArticleDetailMapper {

    fun map(payload: FetchArticleDetail.Data): ArticleDetail {
        val story = payload.article
        // A null article throws here, so callers must only pass payloads that carry one.
        val articleBodyComponents = story!!.article_body_components
        val items = ArrayList<ArticleItem?>()
        val type = story.type
        // Lowercasing makes the type match case-insensitive, so "Column" and "COLUMN" both give
        // COLUMN; a null or unknown type falls back to NORMAL.
        val articleType = if (type != null) type.lowercase(Locale.getDefault()) else ""
        val articleDetailType: ArticleDetailType = when (articleType) {
            "column" -> ArticleDetailType.COLUMN
            "branded" -> ArticleDetailType.BRANDED
            else -> ArticleDetailType.NORMAL
        }

        // A null classification, templates or gzhapp throws inside mapClassification, and that
        // failure is not caught anywhere in this mapper.
        val classification: Classification = mapClassification(story.classification!!)

        //featured
        payload.menu?.fragments?.menuTopicFields?.let {
            // Runs only when the menu topic fields exist, and puts the featured block first, ahead
            // of the header.
            items.add(CoverItemMapper.mapHotNews(it, classification.color, classification.secondaryColor))
        }


        items.add(mapHeader(story, articleDetailType, classification))

        // For a column whose first author has the same name as the classification's exhibition
        // name, the authors block is left out. Two nulls also count as equal, so a column with no
        // authors and no exhibition name gets no authors block.
        if (articleDetailType == ArticleDetailType.COLUMN) {
            val author = story.authors?.firstOrNull()
            if (author?.name != story.classification?.exhibition_name) {
                items.add(mapAuthors(story))
            }
        } else {
            items.add(mapAuthors(story))
        }
        if (articleBodyComponents != null) {
            for (body in articleBodyComponents) {
                // Unknown or null component types map to null and are dropped later, so new server
                // types are skipped silently rather than failing.
                val item: ArticleItem? = when (body?.type) {
                    "unstyled",
                    "header-three",
                    "header-two",
                    "ordered-list-item",
                    "unordered-list-item" -> mapText(body, classification)
                    "atomic" -> mapAtomicBody(body, classification, story.canonical)
                    else -> null
                }
                // Nulls are kept in the list on purpose; filterNotNull at the end removes them all
                // at once.
                items.add(item)
            }
        }
        // The same tags value feeds both the tags block and both advertisements; when there are no
        // tags it is null and the tags block disappears.
        val tagsArticle = mapTags(story.tags)
        items.add(tagsArticle)
        items.add(TrustProjectLogoArticle)
        items.add(mapAdvertising(tagsArticle, story.classification?.path, AdvertisingArticle.PositionInArticle.BOTTOM))
        // This must run after the header has been added. For [featured, header, …] the header
        // index is 1, so the top ad lands at 1 and the header moves to 2; without a featured block
        // the ad becomes the first item.
        insertTopAdvertising(items, tagsArticle, story.classification?.path)

        //Create ArticleDetail Entity
        return ArticleDetail(
            classification = classification,
            type = articleDetailType,
            id = story.id,
            canonical = story.canonical.orEmpty(),
            title = story.headline?.text.orEmpty(),
            articleItems = items.filterNotNull(),
            contentType = story.content_type.orEmpty(),
            createdTimestamp = story.created_timestamp.orEmpty(),
            contentTypeMetaLabel = story.meta?.content_type?.label,
            modelTypeMetaLabel = story.meta?.model_type?.label,
            formatTypeMetaLabel = story.meta?.format_type?.label,
            seoTitle = story.seo?.title
        )
    }

    private fun mapClassification(classification: FetchArticleDetail.Classification): Classification {
        // primary_color falls back to a fixed color string, so color is non-null even when the
        // template gives none; every other template field is passed through as it comes.
        return Classification(
            exhibitionName = classification.exhibition_name,
            name = classification.name,
            color = classification.templates!!.gzhapp!!.primary_color ?: "#7E7869",
            secondaryColor = classification.templates!!.gzhapp!!.secondary_color,
            headerTheme = classification.templates!!.gzhapp!!.header_theme,
            coverImageCanonical = classification.images?.cover?.src,
            headerLogo = classification.templates!!.gzhapp!!.header_logo,
            path = classification.path,
            description = classification.description
        )
    }

    private fun mapHeader(
        article: FetchArticleDetail.Article,
        type: ArticleDetailType,
        classification: Classification,
    ): HeaderArticle =
        HeaderArticle(
            color = classification.color,
            deck = article.deck!!.text!!,
            headline = article.headline!!.text!!,
            coverImage = article.classification?.images?.profile?.src,
            supportLine = article.support_line?.text,
            type = type,
            createdAt = Date(article.created_timestamp!!.toLong() * 1000),
            updatedAt = article.updated_timestamp?.let { Date(it.toLong() * 1000) },
        )

    private fun mapTags(tags: List<FetchArticleDetail.Tag?>?): TagsArticle? {
        // Every tag must have a name and a slug, or the !! throws and aborts the mapping.
        val tagItens = tags?.map {
            TagsArticle.Tag(name = it?.name!!, slug = it.slug!!)
        }.orEmpty()
        // An empty or missing list returns null, so no empty tags block is shown.
        return if (tagItens.isEmpty()) {
            null
        } else {
            TagsArticle(tagItens)
        }
    }

    private fun insertTopAdvertising(
        items: ArrayList<ArticleItem?>,
        tagsArticle: TagsArticle?,
        categories: List<String>?,
    ) {
        // The ad is placed relative to the header so it stays above the title even when a featured
        // block comes first. If no header is found, nothing is inserted.
        val index = items.indexOfFirst { it is HeaderArticle }
        if (index != -1) {
            items.add(index, mapAdvertising(tagsArticle, categories, AdvertisingArticle.PositionInArticle.TOP))
        }
    }

    private fun mapAdvertising(
        tagsArticle: TagsArticle?,
        categories: List<String>?,
        positionInArticle: AdvertisingArticle.PositionInArticle,
    ): AdvertisingArticle {
        var tagsStr = ""
        // Builds a comma-terminated list. Slugs "a" and "b" give "a,b,", and no tags give an empty
        // string.
        tagsArticle?.tags?.forEach {
            tagsStr = "$tagsStr${it.slug},"
        }
        var categoryStr = ""
        categories?.forEach {
            categoryStr = "$categoryStr$it/"
        }
        // Each category is joined with a trailing slash, then the two fixed segments are removed
        // wherever they occur. For ["quamevan-rs","politica"], "quamevan-rs/politica/" becomes
        // "politica/".
        categoryStr = categoryStr.replace("quamevan-rs/", "").replace("gauchazh/", "")
        return AdvertisingArticle(
            sections = categoryStr,
            tags = tagsStr,
            positionInArticle = positionInArticle
        )
    }

    private fun mapText(body: FetchArticleDetail.Article_body_component?, classification: Classification): TextArticle? =
        if (body?.html == null) {
            null
        } else TextArticle(
            text = body.html,
            color = classification.color,
            colorLink = if (classification.name == "Inter") classification.color else null
        )

    private fun mapAtomicBody(
        body: FetchArticleDetail.Article_body_component?,
        classification: Classification,
        canonical: String?,
    ): ArticleItem? {
        // A null body or empty html skips the typed data entirely. When Version.isVersionKitKat()
        // is true, it yields an embed of the article's canonical URL, or null if there is none.
        // Otherwise it yields an embed with whatever html there is, which may be empty.
        if (body?.html == null || body.html?.isEmpty() == true) {
            return if (Version.isVersionKitKat()) {
                canonical?.let { mapLessVersionEmbed(it) }
            } else {
                mapHtmlEmbed(body)
            }
        }

        var articleItem: ArticleItem? = null
        // The !! inside the typed mappers can throw; catching here drops only this block, returns
        // null and keeps the rest of the article.
        try {
            val components = body.data
            val asArticleBodyComponentReferences = components?.asArticleBodyComponentReferences
            val asArticleBodyComponentEmbed = components?.asArticleBodyComponentEmbed
            val asArticleBodyComponentImage = components?.asArticleBodyComponentImage
            val asArticleBodyComponentQuote = components?.asArticleBodyComponentQuote
            val asArticleBodyComponentReadMore = components?.asArticleBodyComponentReadMore
            val asArticleBodyComponentGallery = components?.asArticleBodyComponentGallery
            val asArticleBodyComponentTrustBox = components?.asArticleBodyComponentTrustBox
            // Only the first non-null fragment is used, in this order, so a component carrying
            // several fragments maps to the earliest one. If none is set, the result is null.
            if (asArticleBodyComponentReferences != null) {
                articleItem = mapReferences(asArticleBodyComponentReferences)
            } else if (asArticleBodyComponentEmbed != null) {
                // Typed embeds follow the same version switch as the empty-html case above.
                if (Version.isVersionKitKat()) {
                    articleItem = canonical?.let { mapLessVersionEmbed(it) }
                } else {
                    articleItem = mapEmbed(asArticleBodyComponentEmbed)
                }
            } else if (asArticleBodyComponentImage != null) {
                articleItem = mapImage(asArticleBodyComponentImage)
            } else if (asArticleBodyComponentQuote != null) {
                articleItem = mapQuote(asArticleBodyComponentQuote, classification)
            } else if (asArticleBodyComponentReadMore != null) {
                articleItem = mapReadMore(asArticleBodyComponentReadMore)
            } else if (asArticleBodyComponentGallery != null) {
                articleItem = mapGallery(asArticleBodyComponentGallery)
            } else if (asArticleBodyComponentTrustBox != null) {
                articleItem = mapTrustBox(asArticleBodyComponentTrustBox, classification)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return articleItem
    }

    private fun mapReferences(article: FetchArticleDetail.AsArticleBodyComponentReferences): ReferencesArticle =
        ReferencesArticle(
            article.references?.map {
                // Missing reference fields become empty strings instead of failing.
                Reference(it?.id.orEmpty(), it?.title.orEmpty(), it?.url.orEmpty())
            }.orEmpty()
        )

    private fun mapEmbed(article: FetchArticleDetail.AsArticleBodyComponentEmbed): EmbedArticle =
        EmbedArticle(html = article.embed.orEmpty(), embedType = article.embed_type.orEmpty())

    private fun mapAuthors(article: FetchArticleDetail.Article): AuthorsArticle =
        AuthorsArticle(
            authors = article.authors?.map {
                // Each author must be present and have a name, or mapping throws; this call runs
                // outside any catch. The social fields are always empty strings.
                Author(
                    id = it!!.id,
                    name = it.name!!,
                    complement = it.complement,
                    photo = it.photo?.src ?: "",
                    job_title = it.job_title ?: "",
                    page_link = it.page_link ?: "",
                    email = it.email ?: "",
                    facebook = "",
                    instagram = "",
                    twitter = ""
                )
            }.orEmpty()
        )

    private fun mapImage(article: FetchArticleDetail.AsArticleBodyComponentImage): ImageArticle =
        ImageArticle(
            legend = article.label,
            author = article.author,
            agency = article.agency,
            width = article.width ?: 1,
            height = article.height ?: 1,
            src = article.src!!
        )

    private fun mapGallery(gallery: FetchArticleDetail.AsArticleBodyComponentGallery): GalleryArticle =
        GalleryArticle(
            items = gallery.images?.map {
                // Gallery images carry no size from the payload, so each is given a fixed 1 by 1.
                ImageArticle(
                    legend = it!!.label,
                    author = it.author,
                    agency = it.agency,
                    src = it.src!!,
                    height = 1,
                    width = 1
                )
            }.orEmpty()
        )

    private fun mapQuote(
        article: FetchArticleDetail.AsArticleBodyComponentQuote,
        classification: Classification
    ): QuoteArticle =
        QuoteArticle(
            color = classification.color,
            image = article.image?.src,
            author = article.author!!,
            supportText = article.support_text,
            text = article.text!!,
            direction = if (article.direction?.lowercase(Locale.getDefault()) == "right") QuoteDirection.RIGHT else QuoteDirection.LEFT,
            linkText = article.link?.label,
            linkUrl = article.link?.url
        )

    private fun mapReadMore(article: FetchArticleDetail.AsArticleBodyComponentReadMore): ReadMoreArticle =
        ReadMoreArticle(
            title = article.title!!,
            articles = article.contents?.map {
                ReadMoreArticle.Article(
                    url = it?.links?.canonical.orEmpty(),
                    image = it?.img?.src,
                    headline = it?.headline?.text.orEmpty(),
                    isVideo = it?.video_thumb ?: false,
                    authorName = it?.authors?.let { authors ->
                        var string = ""
                        for (authorItem in authors) {
                            // Joins the author names with ", ", so authors A and B give "A, B",
                            // and a null authors list gives "".
                            string = if (string == "") {
                                string + authorItem?.name
                            } else {
                                "$string, ${authorItem?.name}"
                            }
                        }
                        string
                    }.orEmpty()
                )
            }.orEmpty()
        )

    private fun mapTrustBox(
        article: FetchArticleDetail.AsArticleBodyComponentTrustBox,
        classification: Classification
    ): TrustBoxArticle =
        TrustBoxArticle(
            options = article.options?.map {
                // Each option needs both answer and question, or the whole trust box throws and is
                // dropped by the catch in mapAtomicBody.
                TrustBoxArticle.Option(
                    answer = it!!.answer!!,
                    question = it.question!!
                )
            }.orEmpty(),
            color = classification.color,
        )

    private fun mapHtmlEmbed(body: FetchArticleDetail.Article_body_component?): EmbedArticle =
        EmbedArticle(html = body?.html ?: "", embedType = "")

    private fun mapLessVersionEmbed(canonical: String): EmbedArticleLessVersionAndroid? =
        EmbedArticleLessVersionAndroid(
            url = canonical
        )

}
