/*
 * Turns a page of mixed author-page content into the list of cover items shown on screen. map
 * walks the input in order. Nested lists are converted item by item through toCoverItemUiModel,
 * while an AuthorProfile is added as-is and its author name is stored in authorName. The article
 * and area-title converters then read that stored name, so only items after the profile in the
 * input carry it, and the value survives between calls. The first page also gets a header and an
 * advertising slot pushed to the top.
 */
package com.quamevan.jornais.feature.articles.author

import android.graphics.Color
import com.quamevan.jornais.domain.entity.AreaLoadMore
import com.quamevan.jornais.domain.entity.AreaTitle
import com.quamevan.jornais.domain.entity.Article
import com.quamevan.jornais.domain.entity.ArticleType
import com.quamevan.jornais.feature.articles.common.AdvertisingUiModel
import com.quamevan.jornais.feature.articles.common.AreaLoadMoreUiModel
import com.quamevan.jornais.feature.articles.common.AreaTitleColumnistUiModel
import com.quamevan.jornais.feature.articles.common.AreaTitleUiModel
import com.quamevan.jornais.feature.articles.common.ArticleUiModel
import com.quamevan.jornais.feature.articles.common.AuthorProfile
import com.quamevan.jornais.feature.articles.common.CoverItemUiModel
import com.quamevan.jornais.feature.articles.common.CoverType
import com.quamevan.jornais.feature.articles.common.HeaderTemplate
import com.quamevan.jornais.feature.articles.common.HeaderUiModel
import com.quamevan.jornais.util.CollapseState
import com.quamevan.jornais.util.ImageHelper
import com.quamevan.jornais.util.extensions.format
import java.util.Locale

class AuthorPageContentMapper {

    /**
     * Starts empty and is overwritten by each AuthorProfile that map meets; later pages with no
     * profile reuse the last stored name.
     */
    var authorName = ""

    fun map(contents: List<Any>, page: Int): List<CoverItemUiModel> = mutableListOf<CoverItemUiModel>().apply {

        contents.forEach {

            when (it) {
                is List<*> -> it.forEach { element ->
                    if (element != null) {
                        toCoverItemUiModel(element)?.let { model -> add(model) }
                    }
                }
                is AuthorProfile -> {
                    authorName = it.author.name
                    add(it)
                }
            }

        }

        // Inserting at 0 and then 1 after the loop puts the header first and the ad second,
        // pushing everything else, including the profile, down by two positions.
        if (page == 1) {
            add(0, HeaderUiModel(HeaderTemplate.AUTHOR_PAGE))
            add(1, AdvertisingUiModel("slot-superbanner-1"))
        }

    }

    private fun toCoverItemUiModel(item: Any): CoverItemUiModel? = when (item) {
        is Article -> toArticleUiModel(item)
        is AreaTitle -> toAreaTitleUiModel(item)
        is AreaLoadMore -> AreaLoadMoreUiModel(Color.parseColor(item.color))
        else -> null
    }

    private fun toArticleUiModel(article: Article): ArticleUiModel = with(article) {
        ArticleUiModel(
            id = id,
            color = Color.parseColor(color),
            deck = deck.trim().uppercase(Locale.getDefault()),
            image = ImageHelper.get(size = ImageHelper.Size.BIG, url = image),
            headline = headline.trim(),
            supportLine = supportLine?.trim(),
            url = url,
            isLocalSaved = isSalved,
            publishedAt = article.publishedAt?.format("dd/MM/yyyy"),
            publishedAtInHours = article.publishedAt?.format("HH:mm"),
            publishedAtTime = article.publishedAt?.time ?: 0,
            showExclusive = showExclusive,
            isBranded = isBranded,
            isVideo = isVideo,
            template = template,
            authorName = this@AuthorPageContentMapper.authorName,
            typeCover = CoverType.DEFAULT_COVER
        )
    }

    private fun toAreaTitleUiModel(areaTitle: AreaTitle): CoverItemUiModel =
        if (areaTitle.type == ArticleType.COLUMNIST) {
            AreaTitleColumnistUiModel(
                color = Color.parseColor(areaTitle.color),
                textColor = areaTitle.textColor?.let { Color.parseColor(it) },
                backgroundColor = areaTitle.backgroundColor?.let { Color.parseColor(it) },
                image = ImageHelper.get(size = ImageHelper.Size.ICON, url = areaTitle.image),
                text = "ÚLTIMAS POR ${authorName.uppercase()}",
                isCollapsable = areaTitle.isCollapsable,
                state = CollapseState.Hidden
            )
        } else {
            AreaTitleUiModel(
                color = Color.parseColor(areaTitle.color),
                textColor = areaTitle.textColor?.let { Color.parseColor(it) },
                backgroundColor = areaTitle.backgroundColor?.let { Color.parseColor(it) },
                image = ImageHelper.get(size = ImageHelper.Size.ICON, url = areaTitle.image),
                text = "ÚLTIMAS POR ${authorName.uppercase()}",
                isCollapsable = areaTitle.isCollapsable,
                state = CollapseState.Hidden,
                templateType = areaTitle.templateType
            )
        }

}
