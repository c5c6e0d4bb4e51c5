package com.quamevan.jornais.feature.articles.detail.model

import androidx.annotation.DimenRes
import com.quamevan.jornais.domain.entity.AdvertisingArticle
import com.quamevan.jornais.domain.entity.ArticleDetailType
import com.quamevan.jornais.domain.entity.QuoteDirection
import com.quamevan.jornais.domain.entity.Reference
import com.google.gson.internal.LinkedTreeMap

/**
 * One row of an article page. Colours are colour ints throughout.
 */
abstract class ArticleItemUiModel

/**
 * createdAt and updatedAt are already formatted for display.
 */
data class HeaderArticleUiModel(
    val deckColor: Int,
    val deck: String,
    val headline: String,
    val supportLine: String?,
    val createdAt: String,
    val updatedAt: String?,
    val contentType: String,
    val type: ArticleDetailType,
    val secondaryColor: Int? = null
) : ArticleItemUiModel()

/**
 * Header of a column article, with the columnist's image; headlineSize is a dimension resource.
 */
data class HeaderColumnArticleUiModel(
    val coverImage: String?,
    val deckColor: Int,
    val deck: String,
    @DimenRes val headlineSize: Int,
    val headline: String,
    val supportLine: String?,
    val createdAt: String,
    val updatedAt: String?,
    val contentType: String
) : ArticleItemUiModel()

/**
 * colorLink is null when links keep the default colour; hasH2Title is set for texts with
 * subtitles drawn in the team colour.
 */
data class TextArticleUiModel(
    val text: String,
    val paragraphColor: Int,
    val colorLink: Int?,
    val hasH2Title: Boolean,
    val secondaryColor: Int? = null
) : ArticleItemUiModel()

enum class EmbedType {
    URL,
    HTML
}

data class EmbedArticleUiModel(
    val html: String,
    val type: EmbedType
) : ArticleItemUiModel()

/**
 * An embed that the old web view cannot show; it opens url instead.
 */
data class EmbedLessAndroidKitkatArticleUiModel(val url: String) : ArticleItemUiModel()

/**
 * author holds the credits ("author / agency"); ratio is "width:height"; description is read
 * aloud for the image.
 */
data class ImageArticleUiModel(
    val legend: String?,
    val author: String,
    val ratio: String,
    val src: String,
    val description: String?
) : ArticleItemUiModel()

data class GalleryArticleUiModel(val items: List<ImageArticleUiModel>) : ArticleItemUiModel()

data class QuoteArticleUiModel(
    val color: Int,
    val author: String?,
    val image: String?,
    val text: String,
    val supportText: String?,
    val direction: QuoteDirection,
    val linkText: String?,
    val linkUrl: String?,
    val secondaryColor: Int? = null
) : ArticleItemUiModel()

data class ReadMoreArticleUiModel(
    val title: String,
    val articles: List<Article>
) : ArticleItemUiModel() {

    data class Article(
        val url: String,
        val image: String?,
        val headline: String,
        val isVideo: Boolean,
        val authorName: String
    )
}

/**
 * page_link opens the author's page; an empty one leaves the name without a link.
 */
data class AuthorUiModel(
    val id: String,
    val name: String,
    val complement: String?,
    val photo: String?,
    val isExpanded: Boolean,
    val job_title: String,
    val page_link: String,
    val type: ArticleDetailType,
    val email: String
) : ArticleItemUiModel()

data class MultipleAuthorsUiModel(val authors: List<AuthorUiModel>) : ArticleItemUiModel()

/**
 * The trust-project box: the first option's question and answer open it, the rest are listed.
 */
data class TrustBoxArticleUiModel(
    val question: String,
    val selectedAnswer: String,
    val options: List<Option>,
    val color: Int
) : ArticleItemUiModel() {

    data class Option(
        val answer: String,
        val question: String
    )
}

data class TagsArticleUiModel(val tags: List<Tag>) : ArticleItemUiModel() {

    data class Tag(
        val name: String,
        val slug: String
    )
}

data class ReferencesArticleUiModel(val references: List<Reference>) : ArticleItemUiModel()

/**
 * An ad inside the article; sectionPath is the ad section and articleId the page it is on.
 */
data class AdvertisingArticleUiModel(
    val sectionPath: String,
    val tags: String,
    val segmentsNavegg: LinkedTreeMap<String, String>?,
    val articleId: String,
    val positionInArticle: AdvertisingArticle.PositionInArticle
) : ArticleItemUiModel()

object TrustProjectUiModel : ArticleItemUiModel()

object SeparatorArticleUiModel : ArticleItemUiModel()

/**
 * The line drawn under the authors.
 */
object LineArticleUiModel : ArticleItemUiModel()
