/*
 * Builds HeaderUiModel values that choose which header layout is shown and fill in its logo, team
 * image, title and colors. mapForCover and mapForArticleDetail both go through createProperties.
 * It maps the toolbar path to a Product, picks a HeaderTemplate and resolves the drawables. The
 * color resolvers then use that product to choose between a fixed color and the colors carried by
 * ToolbarData. mapByCoverType picks a template from a CoverType alone and leaves every content
 * field null. No state is kept between calls.
 */
package com.quamevan.jornais.newgzh.header

import android.graphics.Color
import androidx.annotation.DrawableRes
import com.quamevan.jornais.R
import com.quamevan.jornais.domain.entity.ArticleDetailType
import com.quamevan.jornais.domain.entity.Classification
import com.quamevan.jornais.domain.entity.HeaderArticle
import com.quamevan.jornais.feature.articles.common.CoverType
import com.quamevan.jornais.feature.articles.common.HeaderTemplate
import com.quamevan.jornais.feature.articles.common.HeaderUiModel
import com.quamevan.jornais.feature.common.ToolbarData
import com.quamevan.jornais.util.newgzh.NewGzhProductMapper
import com.quamevan.jornais.util.newgzh.Product
import java.util.Locale

class NewGzhHeaderMapper {

    /**
     * Compares the lowercased logoType against four known names, and any other value falls back to
     * ic_logo_zh, so a drawable is always returned.
     */
    private fun resolveLogoResource(logo: String): Int {
        return when {
            logo.lowercase(Locale.getDefault()) == "donna" -> R.drawable.donna
            logo.lowercase(Locale.getDefault()) == "destemperados" -> R.drawable.destemperados
            logo.lowercase(Locale.getDefault()) == "pioneiro" -> R.drawable.pioneiro
            logo.lowercase(Locale.getDefault()) == "passo-fundo" -> R.drawable.passo_fundo
            else -> R.drawable.ic_logo_zh
        }
    }

    /**
     * For ZERO_HORA the toolbar color is ignored in favour of a fixed color; for other products
     * toolbarData.color is passed through as is and may be null, leaving the fallback to the
     * delegates.
     */
    private fun resolvePrimaryColor(properties: NewGzhHeaderProperties, toolbarData: ToolbarData): Int? {
        return if (properties.product == Product.ZERO_HORA) {
            Color.parseColor("#FECB2F")
        } else {
            toolbarData.color
        }
    }

    /**
     * Same rule as resolvePrimaryColor, so for ZERO_HORA both colors are equal and the product
     * cover's dark-mode switch to the secondary color shows no visible change.
     */
    private fun resolveSecondaryColor(properties: NewGzhHeaderProperties, toolbarData: ToolbarData): Int? {
        return if (properties.product == Product.ZERO_HORA) {
            Color.parseColor("#FECB2F")
        } else {
            toolbarData.secondaryColor
        }
    }

    private fun createProperties(
        toolbarData: ToolbarData,
        header: HeaderArticle?
    ): NewGzhHeaderProperties {
        // The product found from the path drives both the template choice and the color rules.
        val product = NewGzhProductMapper().mapProduct(toolbarData.path)

        // A COLUMN header forces COLUMNIST before any product rule; with a null header, as
        // mapForCover passes, the ?. call yields null and the path rule decides.
        val headerTemplate = if (header?.type == ArticleDetailType.COLUMN) {
            HeaderTemplate.COLUMNIST
        } else {
            resolveTemplate(toolbarData.path, product)
        }

        val logo = resolveLogoResource(toolbarData.logoType)
        // Matched case-sensitively, unlike resolveLogoResource; only "colorado" and "tricolor"
        // give a team image, and anything else yields null, which the team delegate shows as an
        // empty image.
        val img = when (toolbarData.logoType) {
            "colorado" -> R.drawable.logo_inter
            "tricolor" -> R.drawable.logo_gremio
            else -> null
        }

        return NewGzhHeaderProperties(headerTemplate, logo, img, product)
    }

    /**
     * Intermediate result shared by both mapping methods; product is kept so the color resolvers
     * can test it.
     */
    data class NewGzhHeaderProperties(
        val headerTemplate: HeaderTemplate,
        @DrawableRes val logo: Int,
        @DrawableRes val img: Int?,
        val product: Product
    )

    /**
     * Product checks run before the path is looked at, so ZERO_HORA, GREMIO and INTER never reach
     * the path rule, and a null path gives EDITORIAL.
     */
    private fun resolveTemplate(path: List<String>?, product: Product): HeaderTemplate {
        return when {
            product == Product.ZERO_HORA -> HeaderTemplate.EDITORIAL
            product == Product.GREMIO || product == Product.INTER -> HeaderTemplate.TEAM
            path != null -> {
                val productIndex = path.indexOf(product.title)
                val lastItem = path.lastIndex
                // Example: path ["a","b"] with title "b" gives index 1, not below lastIndex 1, so
                // PRODUCT_COVER; ["b","c"] gives 0 < 1, so EDITORIAL. A title absent from a
                // non-empty path gives -1, so EDITORIAL; an empty path has lastIndex -1, so
                // PRODUCT_COVER.
                if (productIndex < lastItem) HeaderTemplate.EDITORIAL else HeaderTemplate.PRODUCT_COVER
            }
            else -> HeaderTemplate.EDITORIAL
        }
    }

    fun mapByCoverType(coverType: CoverType): HeaderUiModel {
        // Any cover type not listed falls back to MAIN_COVER; all content fields stay null, so the
        // delegates' defaults apply.
        val headerTemplate = when(coverType) {
            CoverType.GAUCHA_COVER -> HeaderTemplate.GAUCHA_COVER
            CoverType.MAIN_COVER -> HeaderTemplate.MAIN_COVER
            CoverType.GZH_OFERTAS_COVER -> HeaderTemplate.DIGITAL_OFFERS
            else -> HeaderTemplate.MAIN_COVER
        }

        return HeaderUiModel(
            template = headerTemplate,
            title = null,
            img = null,
            logo = null,
            editorialColor = null,
            editorialSecondaryColor = null
        )
    }

    fun mapForCover(toolbarData: ToolbarData): HeaderUiModel {
        val template = createProperties(toolbarData, null)

        return HeaderUiModel(
            template = template.headerTemplate,
            title = toolbarData.title,
            img = template.img,
            logo = template.logo,
            editorialColor = resolvePrimaryColor(template, toolbarData),
            editorialSecondaryColor = resolveSecondaryColor(template, toolbarData)
        )
    }

    /**
     * Like mapForCover, but the header can select COLUMNIST and adds the columnist image from
     * header.coverImage and the classification description.
     */
    fun mapForArticleDetail(toolbarData: ToolbarData, header: HeaderArticle, classification: Classification): HeaderUiModel {
        val template = createProperties(toolbarData, header)

        return HeaderUiModel(
            template = template.headerTemplate,
            title = toolbarData.title,
            img = template.img,
            logo = template.logo,
            editorialColor = resolvePrimaryColor(template, toolbarData),
            columnistImageURL = header.coverImage,
            articlePublicationDate = "",
            description = classification.description,
            editorialSecondaryColor = resolveSecondaryColor(template, toolbarData)
        )
    }
}
