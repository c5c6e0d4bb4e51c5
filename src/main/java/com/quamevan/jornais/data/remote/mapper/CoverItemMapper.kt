/*
 * Turns fetched cover payloads into one flat, ordered list of CoverItem rows for display. Each
 * public map overload unwraps its payload and passes every area to addAreaItems. That method emits
 * an optional title row, the area's content and any see-more or load-more rows, then an AreaEnd
 * marker. Area content comes from mapCards, which picks a builder from whichever card variant is
 * set and pairs consecutive half-width articles into LineTwoItems rows. Lists are built with
 * nullable entries, and the cover-level overloads filter the nulls out before returning; the
 * object keeps no state between calls.
 */
package com.quamevan.jornais.data.remote.mapper

import android.content.Context
import com.quamevan.jornais.data.remote.FetchLatestContentsByTag
import com.quamevan.jornais.data.remote.FetchLatestCover
import com.quamevan.jornais.data.remote.FetchLatestNewsCover
import com.quamevan.jornais.data.remote.FetchOffersCover
import com.quamevan.jornais.data.remote.fragment.AreaFields
import com.quamevan.jornais.data.remote.fragment.AreaFields.Template_vars
import com.quamevan.jornais.data.remote.fragment.AreaFields.Templates
import com.quamevan.jornais.data.remote.fragment.CardFields
import com.quamevan.jornais.data.remote.fragment.CoverFields
import com.quamevan.jornais.data.remote.fragment.MenuTopicFields
import com.quamevan.jornais.data.util.Version
import com.quamevan.jornais.data.util.verifyHourToSet
import com.quamevan.jornais.domain.entity.Advertising
import com.quamevan.jornais.domain.entity.AreaContainer
import com.quamevan.jornais.domain.entity.AreaEnd
import com.quamevan.jornais.domain.entity.AreaFillSlider
import com.quamevan.jornais.domain.entity.AreaLoadMore
import com.quamevan.jornais.domain.entity.AreaSeeMore
import com.quamevan.jornais.domain.entity.AreaTitle
import com.quamevan.jornais.domain.entity.Article
import com.quamevan.jornais.domain.entity.Article.Bullet
import com.quamevan.jornais.domain.entity.ArticleColumn
import com.quamevan.jornais.domain.entity.ArticleSize
import com.quamevan.jornais.domain.entity.ArticleTemplate
import com.quamevan.jornais.domain.entity.ArticleType
import com.quamevan.jornais.domain.entity.Audio
import com.quamevan.jornais.domain.entity.CardImages
import com.quamevan.jornais.domain.entity.CollapsableArea
import com.quamevan.jornais.domain.entity.CoverItem
import com.quamevan.jornais.domain.entity.DigitalOfferDetail
import com.quamevan.jornais.domain.entity.DigitalOffersHighlightedOffer
import com.quamevan.jornais.domain.entity.DigitalOffersLatestOffers
import com.quamevan.jornais.domain.entity.DigitalOffersSlider
import com.quamevan.jornais.domain.entity.EmbedCover
import com.quamevan.jornais.domain.entity.EmbedCoverLessVersionAndroid
import com.quamevan.jornais.domain.entity.GameContent
import com.quamevan.jornais.domain.entity.GameState
import com.quamevan.jornais.domain.entity.GauchaSchedule
import com.quamevan.jornais.domain.entity.Hero
import com.quamevan.jornais.domain.entity.HotNews
import com.quamevan.jornais.domain.entity.ImageTemplate
import com.quamevan.jornais.domain.entity.LineTwoItems
import com.quamevan.jornais.domain.entity.MatchGame
import com.quamevan.jornais.domain.entity.MatchRivalLiveGame
import com.quamevan.jornais.domain.entity.NewsPaper
import com.quamevan.jornais.domain.entity.NewsPaperJD
import com.quamevan.jornais.domain.entity.NewsPaperPio
import com.quamevan.jornais.domain.entity.OffersItem
import com.quamevan.jornais.domain.entity.RS2DynamicRegionArea
import com.quamevan.jornais.domain.entity.RS2Region
import com.quamevan.jornais.domain.entity.ScheduleArea
import com.quamevan.jornais.domain.entity.ScheduleContent
import com.quamevan.jornais.domain.entity.SourceCollectionType
import com.quamevan.jornais.domain.entity.StatisticContent
import com.quamevan.jornais.domain.entity.StatisticData
import com.quamevan.jornais.domain.entity.StatisticSeasonGroup
import com.quamevan.jornais.domain.entity.StatisticsChampionship
import com.quamevan.jornais.domain.entity.StorylyContent
import com.quamevan.jornais.domain.entity.SubMenu
import com.quamevan.jornais.domain.entity.TaboolaContent
import com.quamevan.jornais.domain.entity.TeamSelectedName
import com.quamevan.jornais.domain.entity.TitleTemplate
import com.quamevan.jornais.domain.entity.Weather
import timber.log.Timber
import java.util.Date

object CoverItemMapper {
    const val NAME_LATESTED_COVER = "NewsHub"
    /**
     * Compared with the section in the news-cover overload; that section gets "#32bc87" as both
     * background and text color.
     */
    const val URL_WOMENS_FOOTBALL = "/esportes/futebol-feminino"

    /**
     * Builds a tag cover. Returns an empty list when tagCover is null. No classification is
     * passed, so a live-menu-area in this cover gets HotNews with null colors.
     */
    fun map(
        payload: FetchLatestContentsByTag.Data,
        context: Context
    ): List<CoverItem> {
        // Section stays at its default "", so ad cards on a tag cover carry an empty sections
        // value.
        return payload.tagCover?.let {
            map(
                coverFields = it.fragments.coverFields,
                hotNews = payload.menu?.fragments?.menuTopicFields,
                context = context,
                classification = null
            )
        } ?: emptyList()
    }

    /**
     * Builds the offers cover. It uses an empty section, no menu, no classification and isCover
     * false.
     */
    fun map(
        payload: FetchOffersCover.Data,
        context: Context
    ): List<CoverItem> {
        // Null areas are skipped before CoverArea.invoke, and a cover without areas gives an empty
        // list.
        val list = arrayListOf<CoverItem?>()
        payload.cover
            ?.areas
            ?.mapNotNull { area -> area?.let { CoverArea.invoke(it) } }
            .orEmpty()
            .forEach { addAreaItems(it, list, "", context, null) }
        // seeMore, loadMore and the other builders may add nulls; they are dropped only here.
        return list.filterNotNull()
    }

    /**
     * Builds the main cover. The "capa" section flows into every Advertising row as its sections
     * value, and isCover reaches each Article built from this cover.
     */
    fun map(
        payload: FetchLatestCover.Data,
        context: Context,
        isCover: Boolean = false
    ): List<CoverItem> = payload.cover?.fragments?.coverFields?.let {
        map(
            coverFields = it,
            section = "capa",
            hotNews = payload.menu?.fragments?.menuTopicFields,
            context = context,
            classification = null,
            isCover = isCover
        )
    } ?: emptyList()

    /**
     * Builds a classification cover: an optional hot-topic SubMenu row first, then the cover
     * areas. When classificationCover is null it returns an empty list, even if hotTopic groups
     * are present.
     */
    fun map(
        payload: FetchLatestNewsCover.Data,
        preference: String,
        context: Context,
        section: String
    ): List<CoverItem> {
        val classificationCover = payload.classificationCover ?: return emptyList()
        val menuFields = payload.menu?.fragments?.menuTopicFields
        // The header logo from the classification templates is matched against the user's
        // preference below.
        val headerLogo = payload.classification?.templates?.gzhapp?.header_logo
        val items = arrayListOf<CoverItem?>()
        // Only the exact strings "gremista" and "colorado" count; any other preference takes the
        // generic colors.
        val isGremio = preference == "gremista"
        val isInter = preference == "colorado"
        val headerLogoGremio = headerLogo == "tricolor"
        val headerLogoInter = headerLogo == "colorado"
        // Both the logo and the preference must match. For example, "gremista" with logo
        // "tricolor" gives "#0F3059", while "gremista" with logo "colorado" falls through to the
        // section check and gives "#EEEEEE" outside women's football.
        val colorBackground = when {
            headerLogoGremio && isGremio -> "#0F3059"
            headerLogoInter && isInter -> "#8F0E1D"
            section != URL_WOMENS_FOOTBALL -> "#EEEEEE"
            else -> "#32bc87"
        }
        // Mirrors the background rules: white text on a team-colored background, otherwise the
        // classification primary color (default "#7E7869"), or the green for women's football.
        val colorText = when {
            headerLogoGremio && isGremio -> "#FFFFFF"
            headerLogoInter && isInter -> "#FFFFFF"
            section != URL_WOMENS_FOOTBALL -> payload.classification?.templates?.gzhapp?.primary_color
                ?: "#7E7869"
            else -> "#32bc87"
        }
        // The path segments are joined with ", " and then every ", " is turned into "/". For
        // example ["quamevan-rs", "gauchazh", "esportes"] becomes "quamevan-rs/gauchazh/esportes". A
        // segment that itself contains ", " is split the same way.
        val path = payload.classification?.path?.joinToString(", ")?.replace(", ", "/")
            ?: ""
        // The SubMenu is null when no group has a canonical link; that null is removed at the
        // final filter, so the row is optional.
        items.add(map(payload.hotTopic?.groups, colorBackground, colorText))
        // The path is rewritten before it becomes the section. "quamevan-rs/gauchazh/esportes"
        // becomes "gauchazhapp/esportes". Only "quamevan-rs/" with its slash is dropped, so a bare
        // "quamevan-rs" path stays as it is.
        items.addAll(
            map(
                classificationCover.fragments.coverFields,
                path.replace("quamevan-rs/", "").replace("gauchazh/", "gauchazhapp/"),
                context,
                menuFields,
                payload.classification,
                false
            )
        )
        // Nulls from the hot-topic row and from inner builders are removed here.
        return items.filterNotNull()
    }

    /**
     * Shared path for every cover built from CoverFields. classification supplies the live-menu
     * colors, and isCover is passed on to the article builders.
     */
    fun map(
        coverFields: CoverFields,
        section: String? = "",
        context: Context,
        hotNews: MenuTopicFields?,
        classification: FetchLatestNewsCover.Classification?,
        isCover: Boolean = false
    ): List<CoverItem> {
        val list = arrayListOf<CoverItem?>()
        // Areas keep their server order. Each one appends its own rows, ending in AreaEnd, onto
        // the same list.
        coverFields.areas
            ?.mapNotNull { area -> area?.let { CoverArea.invoke(it) } }
            .orEmpty()
            .forEach { addAreaItems(it, list, section, context, hotNews, classification, isCover) }
        return list.filterNotNull()
    }

    /**
     * Builds the hot-topic strip shown above a classification cover. It returns null instead of an
     * empty SubMenu when the payload is null or has no usable group.
     */
    fun map(payload: List<FetchLatestNewsCover.Group?>?, colorBackground: String, colorText: String): SubMenu? {
        // A null group, or one without a canonical link, has nowhere to go and is left out.
        val hotTopics = payload?.mapNotNull { group ->
            group?.links?.canonical?.let {
                SubMenu.HotTopic(
                    title = group.title,
                    url = it
                )
            }
        }
        // Only a non-empty list of topics produces a SubMenu.
        return when {
            hotTopics.isNullOrEmpty() -> null
            else -> SubMenu(
                items = hotTopics,
                colorBackground = colorBackground,
                colorText = colorText
            )
        }
    }

    /**
     * Unlike the SubMenu builder, this always returns a HotNews. Null groups give an empty item
     * list, and a group without a canonical link stays in the list with an empty url.
     */
    fun mapHotNews(
        hotNews: MenuTopicFields?,
        color: String?,
        secondaryColor: String?
    ): HotNews =
        HotNews(
            items = hotNews?.groups?.mapNotNull { group ->
                group?.let {
                    HotNews.HotNewsItem(
                        it.title,
                        it.links?.canonical.orEmpty()
                    )
                }
            } ?: arrayListOf(),
            color = color,
            secondaryColor = secondaryColor
        )

    /**
     * Emits rows for one area in a fixed order: title, content, then AreaEnd. Container areas
     * recurse back into this method for their children, so nested areas each end with their own
     * AreaEnd before the parent's.
     */
    private fun addAreaItems(
        coverArea: CoverArea,
        list: ArrayList<CoverItem?>,
        section: String? = "",
        context: Context,
        menu: MenuTopicFields?,
        classification: FetchLatestNewsCover.Classification? = null,
        isCover: Boolean = false
    ) {
        val templateVar = coverArea.areaFields.template_vars
        // An area without template_vars adds nothing at all, not even AreaEnd.
        if (templateVar == null) return
        // Stays null for templates that articleType does not know; the title falls back to NORMAL,
        // while seeMore receives the null and defaults it itself.
        val templateType = articleType(templateVar.template)
        // The title is skipped when the text is blank, when the container is "fill"
        // (AreaFillSlider carries its own title and subtitle), or when the area has no cards. A
        // group or container area whose cards sit in child areas therefore gets no title row here.
        val emptyTitle =
            templateVar.title.isNullOrEmpty() ||
            (coverArea.areaFields.templates?.container == "fill") ||
            coverArea.areaFields.cards.isNullOrEmpty()
        if (!emptyTitle) {
            list.add(
                areaTitle(templateVar, templateType ?: ArticleType.NORMAL, coverArea.areaFields.templates)
            )
        }
        // An unknown type still yields its title (if any) and AreaEnd. The card-based types all go
        // through addSectionItems, and the type decides nothing further there.
        when (coverArea.areaFields.type) {
            "generic" -> addSectionItems(coverArea.areaFields, list, section, templateVar, templateType, context, isCover)
            "latest-contents-area" -> addSectionItems(coverArea.areaFields, list, section, templateVar, templateType, context, isCover)
            "offer-slider" -> addSectionItems(coverArea.areaFields, list, section, templateVar, templateType, context, isCover)
            "cards-area" -> addSectionItems(coverArea.areaFields, list, section, templateVar, templateType, context, isCover)
            "schedule-area" -> list.add(GauchaSchedule())
            "group-area" -> {
                val tpl = coverArea.areaFields.templates
                // A group-area adds content only when its templates.content is "regions"; any
                // other group-area yields only its title and AreaEnd.
                if (tpl?.content == "regions") {
                    list.add(regionsCover(coverArea, section, context, isCover))
                }
            }
            "live-menu-area" -> {
                // The live-menu row is built from the menu fetched with the cover, and its colors
                // come from the classification when one is given.
                list.add(mapHotNews(
                    hotNews = menu,
                    color = classification?.templates?.gzhapp?.primary_color,
                    secondaryColor = classification?.templates?.gzhapp?.secondary_color
                ))
            }
            "latest-contents-paginated-area" -> addSectionItems(coverArea.areaFields, list, section, templateVar, templateType, context, isCover)
            "container-area" -> list.addAll(containerItems(coverArea, section ?: "", context, menu, classification, isCover))
        }

        // Added after each area that has template_vars, whatever its type.
        list.add(AreaEnd)
    }

    /**
     * Builds a region switcher. Each child area becomes one region keyed by its id, holding that
     * child's title, cards and buttons plus a color. Returns null, so the group adds only AreaEnd,
     * as soon as any child lacks template_vars, and regions already collected are discarded.
     */
    private fun regionsCover(
        regionsArea: CoverArea,
        section: String?,
        context: Context,
        isCover: Boolean
    ): CoverItem? {
        val mapRegions = mutableMapOf<String, List<CoverItem?>>()
        val mapColors = mutableMapOf<String, String>()
        val regionList = arrayListOf<RS2Region>()
        for (area in regionsArea.areas) {
            val title = area.areaFields.template_vars?.title.orEmpty()
            // A missing id becomes "". Two children with the same id overwrite each other in both
            // maps but each still adds an RS2Region to the list.
            val id = area.areaFields.id.orEmpty()
            val templateVar = area.areaFields.template_vars ?: return null
            val templateType = articleType(templateVar.template) ?: ArticleType.NORMAL
            // Each region's items are kept with their nulls; the null entries are not filtered
            // here.
            mapRegions[id] = areaItems(area.areaFields, templateVar, templateType, false, section = section ?: "", context = context, isCover = isCover)
            // "#7E7869" is the fallback color used throughout this object when an area defines
            // none.
            mapColors[id] = templateVar.color ?: "#7E7869"
            regionList.add(RS2Region(id = id, name = title))
        }
        return RS2DynamicRegionArea(
            regions = mapRegions,
            colors = mapColors,
            childrens = regionList
        )
    }

    /**
     * Picks between a side-by-side layout and flattening. When the first two children both span 6
     * mobile columns, the whole container becomes one AreaContainer and any third child is not
     * shown. For example, widths 6 and 6 give one AreaContainer, while 6 and 12 flatten both
     * children into the list.
     */
    private fun containerItems(
        coverArea: CoverArea,
        section: String,
        context: Context,
        menuFields: MenuTopicFields?,
        classification: FetchLatestNewsCover.Classification?,
        isCover: Boolean
    ): List<CoverItem?> {
        val first = coverArea.areas.firstOrNull()
        val second = coverArea.areas.getOrNull(1)
        if (first != null && second != null &&
            first.areaFields.grid?.columns?.mobile == 6 && second.areaFields.grid?.columns?.mobile == 6
        ) {
            return listOf(areaContainer(coverArea, context, isCover))
        }
        val list = arrayListOf<CoverItem?>()
        // Flattened children go through addAreaItems, so each keeps its own title rules and
        // AreaEnd.
        coverArea.areas.forEach { addAreaItems(it, list, section, context, menuFields, classification, isCover) }
        return list
    }

    /**
     * Uses only the first grandchild of each of the first two children, as the left and right
     * columns. Returns null if either grandchild or its template_vars is missing; the caller keeps
     * that null until the cover-level filter.
     */
    private fun areaContainer(coverArea: CoverArea, context: Context, isCover: Boolean): CoverItem? {
        val leftTemplate = coverArea.areas.getOrNull(0)?.areas?.getOrNull(0)?.areaFields
        val rightTemplate = coverArea.areas.getOrNull(1)?.areas?.getOrNull(0)?.areaFields
        return if (leftTemplate != null && rightTemplate != null) {
            // Both columns use ArticleType.NORMAL whatever their template, and the default ""
            // section, so ad cards in them carry an empty sections value.
            val leftItems = areaItems(
                areaFields = leftTemplate,
                template = leftTemplate.template_vars ?: return null,
                articleType = ArticleType.NORMAL,
                context = context,
                isCover = isCover
            ).filterNotNull()

            val rightItems = areaItems(
                areaFields = rightTemplate,
                template = rightTemplate.template_vars ?: return null,
                articleType = ArticleType.NORMAL,
                context = context,
                isCover = isCover
            ).filterNotNull()
            AreaContainer(
                area1 = leftItems,
                area2 = rightItems
            )
        } else null
    }

    // addTitle is not read; the title is added whenever it is not empty
    private fun areaItems(
        areaFields: AreaFields,
        template: Template_vars,
        articleType: ArticleType,
        addTitle: Boolean = true,
        section: String = "",
        context: Context,
        isCover: Boolean
    ): List<CoverItem?> {
        // Rows come out in the order title, cards, see-more, load-more. The last two may be null,
        // and the null entries are left in the returned list.
        val list = mutableListOf<CoverItem?>()
        // Unlike addAreaItems, the title here depends only on the text, not on cards or a fill
        // container. areaTitle can still return null when the header is "none".
        if (!template.title.isNullOrEmpty()) {
            list.add(
                areaTitle(template, articleType, areaFields.templates)
            )
        }
        list.addAll(cardItems(areaFields, template, section, context, isCover))
        list.add(seeMore(template, articleType))
        list.add(loadMore(template))
        return list
    }

    /**
     * Needs both a non-empty button text and a non-empty link; either one missing or empty means
     * no see-more row.
     */
    private fun seeMore(
        template: Template_vars,
        articleType: ArticleType?
    ): AreaSeeMore? {
        val buttonText = template.button_text
        val buttonLink = template.button_link
        if (buttonText.isNullOrEmpty() || buttonLink.isNullOrEmpty()) return null
        return AreaSeeMore(
            color = template.color ?: "#7E7869",
            secondaryColor = template.secondary_color,
            text = buttonText,
            type = articleType ?: ArticleType.NORMAL,
            url = buttonLink,
            isCollapsable = template.collapsable ?: false
        )
    }

    /**
     * The presence of a pagination button text is the only trigger; the text itself is not copied
     * into AreaLoadMore.
     */
    private fun loadMore(
        template: Template_vars
    ): AreaLoadMore? {
        if (template.pagination?.button_text == null) return null
        return AreaLoadMore(
            color = template.color ?: "#7E7869",
            secondaryColor = template.secondary_color
        )
    }

    private fun areaTitle(
        template: Template_vars,
        articleType: ArticleType,
        areaTemplate: Templates?

    ): AreaTitle? {
        // A header of "none" hides the title even when title text exists.
        if (areaTemplate?.header == "none") return null
        // A collapsable area always uses the default title layout, so its header template is
        // ignored.
        val titleTemplate = if (template.collapsable == true) {
            TitleTemplate.DEFAULT
        } else {
            when (areaTemplate?.header) {
                "overlap-top" -> TitleTemplate.OVERLAP_TOP
                "deck" -> TitleTemplate.DECK
                else -> TitleTemplate.DEFAULT
            }
        }
        // template receives the raw template string ("" when null), separate from the
        // TitleTemplate chosen above.
        return AreaTitle(
            color = template.color ?: "#7E7869",
            secondaryColor = template.secondary_color,
            backgroundColor = template.color_schema?.background,
            textColor = template.color_schema?.text,
            image = template.image_src,
            type = articleType,
            text = template.title ?: "",
            isCollapsable = template.collapsable ?: false,
            template = template.template ?: "",
            templateType = titleTemplate
        )
    }

    /**
     * Appends one card-based area's content followed by its see-more and load-more rows. When the
     * template is collapsable, only the content goes inside the CollapsableArea; the two buttons
     * stay outside it in the outer list.
     */
    private fun addSectionItems(
        areaFields: AreaFields,
        list: ArrayList<CoverItem?>,
        section: String?,
        templateVar: Template_vars,
        templateType: ArticleType?,
        context: Context,
        isCover: Boolean
    ) {
        // Only non-null is checked here, while seeMore requires non-empty values. With button_text
        // "" and a link "x", hasButtonLink is true but no see-more row is built.
        val hasButtonLink = areaFields.template_vars?.button_text != null &&
                areaFields.template_vars?.button_link != null
        val isCollapsable = templateVar.collapsable ?: false
        val items = mutableListOf<CoverItem?>()
        // Branch order matters: a "fill" container wins over "slider", and a slider becomes a
        // ScheduleArea only when its title is exactly "Agenda". The last two branches build the
        // same rows.
        if (areaFields.templates?.container == "fill") {
            // fillSlider and scheduleArea do not receive isCover, so their articles are built with
            // isCover false.
            items.add(fillSlider(areaFields, templateVar, section ?: "", context))
        } else if (areaFields.templates?.content == "slider" && areaFields.template_vars?.title == "Agenda") {
            items.add(scheduleArea(areaFields, templateVar, section ?: "", context))
        } else if (areaFields.templates?.content == "slider") {
            items.addAll(cardItems(areaFields, templateVar, section ?: "", context, isCover))
        } else {
            items.addAll(cardItems(areaFields, templateVar, section ?: "", context, isCover))
        }
        // A collapsable area with no cards still adds an empty CollapsableArea.
        if (isCollapsable) {
            list.add(CollapsableArea(items, hasButtonLink))
        } else {
            list.addAll(items)
        }
        list.add(seeMore(templateVar, templateType))
        list.add(loadMore(templateVar))
    }

    private fun fillSlider(
        areaFields: AreaFields,
        template: Template_vars,
        section: String,
        context: Context
    ): CoverItem {
        // Null cards and cards without a cardFields fragment are dropped before mapping.
        val cards = areaFields.cards?.mapNotNull {
            it?.fragments?.cardFields
        } ?: emptyList()
        // The slider items may contain nulls from builders such as liveGameContent; they are
        // passed on unfiltered.
        val items = mapCards(cards, template, section, context)
        return AreaFillSlider(
            title = template.title.orEmpty(),
            subtitle = template.subtitle.orEmpty(),
            items = items
        )
    }

    private fun scheduleArea(
        areaFields: AreaFields,
        template: Template_vars,
        section: String,
        context: Context,
    ): CoverItem {
        // Wraps the area's mapped cards in one ScheduleArea row; isCover takes its default false.
        return ScheduleArea(cardItems(areaFields, template, section, context))
    }

    /**
     * Shared unwrapping step: drops null cards and cards with no cardFields fragment, then maps
     * the rest with mapCards.
     */
    private fun cardItems(
        areaFields: AreaFields,
        template: Template_vars,
        section: String,
        context: Context,
        isCover: Boolean = false
    ) = mapCards(
        areaFields.cards?.mapNotNull {
            it?.fragments?.cardFields
        } ?: emptyList(),
        template,
        section,
        context,
        isCover
    )

    /**
     * Maps one area's cards according to the area template. Offer templates bypass the card loop.
     * Every other template walks the cards in order, building each with the first variant that is
     * set and buffering half-width articles so they can be paired.
     */
    fun mapCards(
        cards: List<CardFields>, template: Template_vars,
        section: String = "",
        context: Context,
        isCover: Boolean = false
    ): List<CoverItem?> {
        return arrayListOf<CoverItem?>().apply {
            // "latest-offer" collapses all catalog cards into one DigitalOffersLatestOffers row, and
            // "offer-slider" into one DigitalOffersSlider row. "featured-offer" makes one row per
            // catalog card and drops non-catalog cards. None of these branches is inside the try,
            // so an exception there propagates.
            when (template.template) {
                "latest-offer" -> {
                    add(latestOffers(cards))
                }
                "offer-slider" -> {
                    add(DigitalOffersSlider(digitalOfferDetails(cards)))
                }
                "featured-offer" -> {
                    cards.mapNotNull {
                        it.asCatalog?.let { catalog ->
                            highlightedOffer(catalog)
                        }
                    }.forEach { coverItem -> add(coverItem) }
                }
                else -> cards.toMutableList().let {
                    // Holds at most one waiting half-width article. For cards A(6), B(6), C(12)
                    // and D(6), the output is LineTwoItems(A,B), then C, then D alone because it
                    // is last. For A(6), a weather card, then B(6), the weather row comes before
                    // LineTwoItems(A,B).
                    var sectionItems = arrayListOf<CardFields.AsArticleContent>()
                    it.forEach { cardFields ->
                        try {
                            // The variants are checked in this order and only the first non-null
                            // one is used. A card with none of them set adds nothing.
                            when {
                                cardFields.asTaboolaContent != null -> {
                                    add(taboolaContent(cardFields.asTaboolaContent!!))
                                }
                                cardFields.asScheduleContent != null -> {
                                    add(scheduleContent(cardFields.asScheduleContent!!))
                                }
                                cardFields.asCatalog != null -> {
                                    add(offersItem(cardFields.asCatalog!!))
                                }
                                cardFields.asStoriesContent != null -> {
                                    add(storylyContent(cardFields.asStoriesContent!!))
                                }
                                cardFields.asArticleContent != null -> {
                                    // Audio articles are never paired, even at half width; they go
                                    // to the else branch and flush any waiting article first.
                                    if (cardFields.asArticleContent?.grid?.columns?.mobile == 6 && cardFields.asArticleContent!!.template != "audio")
                                    {
                                        sectionItems.add(cardFields.asArticleContent!!)
                                        // Two buffered articles always form a row at once, so the
                                        // buffer never exceeds two.
                                        if (sectionItems.size > 1) {
                                            add(lineTwoItems(sectionItems, template, isCover))
                                            sectionItems = arrayListOf()
                                        } else if (it.last() == cardFields) {
                                            addArticleContent(sectionItems[0], template, isCover)
                                            sectionItems = arrayListOf()
                                        }
                                    } else {
                                        // A full-width article first releases any waiting
                                        // half-width article on its own, so the waiting one keeps
                                        // its position ahead of it.
                                        if (sectionItems.isNotEmpty()) {
                                            addArticleContent(sectionItems[0], template, isCover)
                                            sectionItems = arrayListOf()
                                        }
                                        addArticleContent(cardFields.asArticleContent!!, template, isCover)
                                    }
                                }
                                cardFields.asWeatherContent != null -> {
                                    add(weather(cardFields.asWeatherContent!!))
                                }
                                cardFields.asNewspaperContent != null -> {
                                    add(newspaper(cardFields.asNewspaperContent!!))
                                }
                                cardFields.asAdContent != null -> {
                                    add(advertising(cardFields.asAdContent!!, section))
                                }
                                cardFields.asImagesContent != null -> {
                                    add(imagesContent(cardFields.asImagesContent!!))
                                }
                                cardFields.asGamesContent != null -> {
                                    add(gamesContent(cardFields.asGamesContent!!, context, template))
                                }
                                cardFields.asLiveGameContent != null -> {
                                    add(liveGameContent(cardFields.asLiveGameContent!!))
                                }
                                cardFields.asStatisticsContent != null -> {
                                    add(statisticsContent(cardFields.asStatisticsContent!!))
                                }
                                cardFields.asEmbedContent != null -> {
                                    // When Version.isVersionKitKat() returns true, only the
                                    // canonical link is kept, and the row is null when that link
                                    // is missing; otherwise the full embed is built.
                                    add(
                                        if (Version.isVersionKitKat())
                                            cardFields.asEmbedContent?.links?.canonical?.let { EmbedCoverLessVersionAndroid(it) }
                                        else
                                            embedCover(cardFields.asEmbedContent!!, template)
                                    )
                                }
                            }
                            // Runs after every card type, so a half-width article still waiting
                            // when a non-article card ends the list is emitted at the end.
                            if (it.last() == cardFields && sectionItems.isNotEmpty()) {
                                addArticleContent(sectionItems[0], template, isCover)
                                sectionItems = arrayListOf()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Timber.e(e)
                        }
                    }
                }
            }
        }
    }

    /**
     * Missing image or link values become empty strings.
     */
    private fun heroFromArticle(content: CardFields.AsArticleContent): Hero =
        Hero(
            imageUrl = content.img?.src.orEmpty(),
            url = content.links?.canonical.orEmpty()
        )

    /**
     * Maps the raw template string onto ArticleTemplate; any unknown or null value becomes
     * DEFAULT.
     */
    private fun article(content: CardFields.AsArticleContent, template: Template_vars, isCover: Boolean): Article {
        val templateItem: ArticleTemplate = when (content.template) {
            "bold" -> ArticleTemplate.BOLD
            "external" -> ArticleTemplate.EXTERNAL
            "square-bottom" -> ArticleTemplate.SQUARE_BOTTOM
            "square-top" -> ArticleTemplate.SQUARE_TOP
            "square-overlay" -> ArticleTemplate.SQUARE_OVERLAY
            "square-overlay-top" -> ArticleTemplate.SQUARE_OVERLAY_TOP
            "square-overlay-bottom" -> ArticleTemplate.SQUARE_OVERLAY_BOTTOM
            "square" -> ArticleTemplate.SQUARE
            "timed-default" -> ArticleTemplate.TIMED_DEFAULT
            "timed-square" -> ArticleTemplate.TIMED_SQUARE
            "timed-simple" -> ArticleTemplate.TIMED_SIMPLE
            "highlight-gray" -> ArticleTemplate.HIGHLIGHT_GRAY
            "gaucha" -> ArticleTemplate.GAUCHA
            "gaucha-square" -> ArticleTemplate.GAUCHA_SQUARE
            "gaucha-highlight" -> ArticleTemplate.GAUCHA_HIGHLIGHT
            else -> ArticleTemplate.DEFAULT
        }
        // Branded status is passed on to the Article and also limits its template below.
        val isBranded = content.type == "branded"
        // branded content falls back to the default template unless it is a timed one
        val articleTemplate = if (isBranded && templateItem != ArticleTemplate.TIMED_SIMPLE && templateItem != ArticleTemplate.TIMED_DEFAULT && templateItem != ArticleTemplate.TIMED_SQUARE) {
            ArticleTemplate.DEFAULT
        } else {
            templateItem
        }
        // Exactly 6 mobile columns makes a half-line article; any other value, or no grid, makes
        // it full line.
        val columns = when {
            content.grid?.columns?.mobile == 6 -> ArticleSize.HALF_LINE
            else -> ArticleSize.WHOLE_LINE
        }
        // Author names are joined with ", "; for authors "A" and "B" the result is "A, B". With no
        // authors the string stays empty.
        var authorsString = ""
        content.authors?.forEach { author ->
            authorsString = if (authorsString.isEmpty()) {
                authorsString.plus(author?.name)
            } else {
                authorsString.plus(", ").plus(author?.name)
            }
        }
        return Article(
            id = content.id,
            color = template.color ?: "#7E7869",
            secondaryColor = template.secondary_color,
            deck = content.deck?.text.orEmpty(),
            image = content.img?.src,
            headline = content.headline?.text.orEmpty(),
            supportLine = content.subtitle?.text?.ifEmpty {
                null
            },
            url = content.links?.canonical.orEmpty(),
            false,
            publishedAt = Date(content.published_timestamp!!.toLong() * 1000),
            isVideo = content.video_thumb ?: false,
            template = articleTemplate,
            authorName = authorsString,
            size = columns,
            showExclusive = content.paid_content ?: false,
            isBranded = isBranded,
            bullets = (content.contents)?.let { bullets(it, content.template.orEmpty()) },
            program = content.custom_fields?.program,
            ad = content.ad?.ad_id,
            isCover = isCover
        )
    }

    /**
     * Maps an area template onto the ArticleType used by title and see-more rows. Unknown or null
     * templates give null, and callers default that to NORMAL.
     */
    private fun articleType(template: String?): ArticleType? {
        return when (template) {
            "latest" -> ArticleType.NORMAL
            "headline" -> ArticleType.HEADLINE
            "featured" -> ArticleType.HEADLINE_TOP
            "columnist" -> ArticleType.COLUMNIST
            "generic" -> ArticleType.NORMAL
            "offer-slider" -> ArticleType.NORMAL
            "latest-offer" -> ArticleType.NORMAL
            "featured-offer" -> ArticleType.NORMAL
            else -> null
        }
    }

    /**
     * Builds the paired row through addArticle, which simplifies some templates so two articles
     * fit one line.
     */
    private fun lineTwoItems(items: ArrayList<CardFields.AsArticleContent>, template: Template_vars, isCover: Boolean): LineTwoItems =
        LineTwoItems(
            items = arrayListOf<CoverItem>().apply {
                items.forEach { content ->
                    addArticle(content, template, isCover)
                }
            }
        )

    /**
     * The author and image come from the card's classification, and the headline becomes the
     * support line.
     */
    private fun articleColumn(content: CardFields.AsArticleContent): ArticleColumn =
        content.let {
            ArticleColumn(
                id = it.id,
                authorName = it.classification?.exhibition_name.orEmpty(),
                supportLine = it.headline?.text.orEmpty(),
                image = it.classification?.images?.profile?.src,
                url = it.links?.canonical.orEmpty(),
                showExclusive = it.paid_content ?: false
            )
        }

    /**
     * Only the headline, subtitle and link are taken; missing values become empty strings.
     */
    private fun audio(content: CardFields.AsArticleContent): Audio =
        content.let {
            Audio(
                id = it.id,
                headline = it.headline?.text.orEmpty(),
                subtitle = it.subtitle?.text.orEmpty(),
                url = it.links?.canonical.orEmpty()
            )
        }

    /**
     * Every bullet of a card shares one overlay flag, true when the card template contains
     * "overlay". A null entry still yields a bullet, with an empty title and url.
     */
    private fun bullets(contents: List<CardFields.Content?>, articleTemplate: String): List<Bullet> =
        contents.map {
            Bullet(
                isOverlay = articleTemplate.contains("overlay"),
                title = it?.headline?.text.orEmpty(),
                url = it?.links?.canonical.orEmpty()
            )
        }

    /**
     * Picks the row type from the card template: audio, column and gaucha-banner cards get their
     * own rows, and everything else becomes an Article.
     */
    private fun ArrayList<CoverItem?>.addArticleContent(
        content: CardFields.AsArticleContent,
        template: Template_vars,
        isCover: Boolean
    ) {
        when (content.template) {
            "audio" -> add(audio(content))
            "column" -> add(articleColumn(content))
            "gaucha-banner" -> add(heroFromArticle(content))
            else -> add(article(content, template, isCover))
        }
    }

    /**
     * Used only for paired rows. A column card stays an ArticleColumn. Other articles with a timed
     * or square template are switched to DEFAULT after they are built; for example, a
     * "timed-square" card shown in a pair is drawn with DEFAULT.
     */
    private fun ArrayList<CoverItem>.addArticle(
        content: CardFields.AsArticleContent,
        template: Template_vars,
        isCover: Boolean
    ) {
        when (content.template) {
            "column" -> add(articleColumn(content))
            else -> article(content, template, isCover).also {
                when (it.template) {
                    ArticleTemplate.TIMED_SIMPLE,
                    ArticleTemplate.TIMED_SQUARE,
                    ArticleTemplate.TIMED_DEFAULT,
                    ArticleTemplate.SQUARE,
                    ArticleTemplate.SQUARE_OVERLAY,
                    ArticleTemplate.SQUARE_OVERLAY_TOP,
                    ArticleTemplate.SQUARE_OVERLAY_BOTTOM -> {
                        it.template = ArticleTemplate.DEFAULT
                    }
                    else -> Unit
                }
            }.let { add(it) }
        }
    }

    /**
     * Used for catalog cards outside the offer templates; the advertiser name becomes the headline
     * and the title becomes the description.
     */
    private fun offersItem(content: CardFields.AsCatalog): CoverItem =
        OffersItem(
            headline = content.advertiser?.name,
            description = content.title.orEmpty(),
            image = content.featured_image?.src,
            url = content.canonical.orEmpty()
        )

    /**
     * Arguments are positional; missing strings become empty.
     */
    private fun scheduleContent(content: CardFields.AsScheduleContent): CoverItem =
        ScheduleContent(
            content.canonical.orEmpty(),
            content.date.orEmpty(),
            content.deck_schedule.orEmpty(),
            content.headline_schedule.orEmpty(),
            content.id
        )

    /**
     * Returns null when the card has no match; the null is added to the list and removed later by
     * the cover-level filter.
     */
    private fun liveGameContent(liveContent: CardFields.AsLiveGameContent): MatchRivalLiveGame? =
        liveContent.match?.let {
            MatchRivalLiveGame(
                id = it.id,
                link = it.links?.canonical
            )
        }

    /**
     * A null match still yields a MatchGame with empty strings and zero scores. formattedDate
     * comes from verifyHourToSet, with is_hour_defined defaulting to false.
     */
    private fun matchGames(matches: List<CardFields.Match?>, context: Context): List<MatchGame> =
        matches.map {
            MatchGame(
                id = it?.id,
                location = it?.location ?: "",
                championshipName = it?.championship_name ?: "",
                phase = it?.phase ?: "",
                status = GameState.map(it?.status),
                link = it?.links?.canonical,
                "",
                isDisplayMatch = it?.display_match ?: false,
                isDisplayPenalties = it?.display_penalties ?: false,
                formattedDate = verifyHourToSet(
                    it?.date?.is_hour_defined ?: false,
                    it?.date?.formatted_match_time ?: "",
                    context
                ),
                shortDate = it?.date?.short_date,
                timestamp = it?.date?.timestamp,
                homeTeamName = it?.home_team?.name,
                homeTeamLogoUrl = it?.home_team?.logo_url ?: "",
                homeTeamPenaltyScore = it?.home_team?.penalty_score ?: 0,
                homeTeamScore = it?.home_team?.score ?: 0,
                awayTeamName = it?.away_team?.name,
                awayTeamLogoUrl = it?.away_team?.logo_url,
                awayTeamScore = it?.away_team?.score ?: 0,
                awayTeamPenaltyScore = it?.away_team?.penalty_score ?: 0,
                temporealSources = it?.temporeal_sources?.map {
                    SourceCollectionType.map(it)
                } ?: emptyList()
            )
        }

    /**
     * Per championship, the first featured entry becomes the highlight and the entries marked
     * featured false form the list. An entry whose featured flag is null appears in neither, and a
     * missing value becomes "0".
     */
    private fun statisticsContent(statisticsContent: CardFields.AsStatisticsContent): CoverItem =
        StatisticContent(
            statisticGroups = statisticsContent.stats?.map { statistics ->
                StatisticsChampionship(
                    id = "",
                    championshipName = statistics?.name ?: "",
                    statisticsGroup = StatisticSeasonGroup(
                        highlight = statistics?.data?.find { it?.featured == true }?.let { data ->
                            StatisticData(
                                description = data.label ?: "",
                                value = data.value ?: "0"
                            )
                        },
                        statisticsData = statistics?.data?.filter { it?.featured == false }?.map { data ->
                            StatisticData(
                                description = data?.label ?: "",
                                value = data?.value ?: "0"
                            )
                        } ?: emptyList()
                    )
                )
            } ?: emptyList()
        )

    /**
     * Returns null when the card has no ad_id. The section passed in, such as "capa" or a
     * rewritten classification path, becomes the sections value.
     */
    private fun advertising(content: CardFields.AsAdContent, section: String?): CoverItem? =
        content.ad_id?.let {
            Advertising(
                id = it,
                tags = "",
                sections = section
            )
        }

    /**
     * "pioneiro" selects NewsPaperPio; any other value, including null, selects NewsPaperJD.
     */
    private fun newspaper(content: CardFields.AsNewspaperContent): CoverItem? {
        val newsPaper = when (content.newspaper) {
            "pioneiro" -> fillNewspaper(content, NewsPaperPio())
            else -> fillNewspaper(content, NewsPaperJD())
        }
        return newsPaper
    }

    private fun fillNewspaper(
        content: CardFields.AsNewspaperContent,
        newsPaper: NewsPaper
    ): NewsPaper {
        // The edition timestamp is in seconds and scaled to milliseconds; when it is missing, the
        // current time is used.
        newsPaper.date =
            Date( content.edition_timestamp?.toLong()?.times(1000) ?: Date().time)
        newsPaper.imageUrl = content.img?.src.orEmpty()
        newsPaper.title = content.label ?: ""
        newsPaper.appId = content.android_app_id ?: ""
        return newsPaper
    }

    /**
     * Every field is required. A null name, uf, temperature, image, image src or url throws, and
     * mapCards catches it and skips the card.
     */
    private fun weather(content: CardFields.AsWeatherContent): CoverItem =
        Weather(
            city = content.name!!,
            uf = content.uf!!,
            temperature = content.temperature!!,
            condition = content.img!!.src!!,
            url = content.url!!
        )

    /**
     * segments is passed through as received; the other fields default to empty strings.
     */
    private fun storylyContent(content: CardFields.AsStoriesContent): CoverItem =
        StorylyContent(
            type = content.type.orEmpty(),
            token = content.token.orEmpty(),
            segments = content.segments,
            mode = content.mode.orEmpty()
        )

    /**
     * Each image needs a url and an image object, or the whole card is skipped by the catch in
     * mapCards. Missing dimensions default to 1, and every image takes the card headline as its
     * subtitle.
     */
    private fun imagesContent(content: CardFields.AsImagesContent): CoverItem =
        CardImages(
            items = content.images?.map {
                CardImages.Image(
                    url = it!!.url!!,
                    src = it.image!!.src,
                    width = it.image.width?.toInt() ?: 1,
                    height = it.image.height?.toInt() ?: 1,
                    title = it.headline,
                    subtitle = content.headline?.text
                )
            } ?: emptyList(),
            template = when (content.template) {
                "gallery-simple" -> ImageTemplate.GALLERY_SIMPLE
                else -> ImageTemplate.DEFAULT
            },
            headline = content.headline?.text.orEmpty(),
            subtitle = content.deck?.text.orEmpty()
        )

    /**
     * The area template supplies the color; match rows are built with the context that
     * verifyHourToSet needs.
     */
    private fun gamesContent(content: CardFields.AsGamesContent,
                             context: Context,
                             template: Template_vars): CoverItem =
        GameContent(
            team = TeamSelectedName.map(content.team),
            buttonText = content.button_text.orEmpty(),
            buttonLink = content.button_link.orEmpty(),
            title = content.title.orEmpty(),
            message = content.extra_card_message.orEmpty(),
            isExtraCard = content.extra_card ?: false,
            matches = matchGames(content.matches ?: emptyList(), context),
            color = template.color ?: "#7E7869"
        )

    /**
     * A missing item count defaults to 1, and the other missing strings become empty.
     */
    private fun taboolaContent(content: CardFields.AsTaboolaContent) = TaboolaContent(
        id = content.id,
        sourceType = content.source_type.orEmpty(),
        numberOfItems = content.number_of_items?.toInt() ?: 1,
        placement = content.placement.orEmpty(),
        type = content.type.orEmpty(),
        mode = content.mode.orEmpty()

    )

    /**
     * The area's template color is used, and missing HTML or text becomes empty strings.
     */
    private fun embedCover(content: CardFields.AsEmbedContent, template: Template_vars): CoverItem =
        EmbedCover(
            html = content.embed.orEmpty(),
            color = template.color ?: "#7E7869",
            deck = content.deck?.text.orEmpty(),
            headline = content.headline?.text.orEmpty(),
            url = content.links?.canonical.orEmpty()
        )

    /**
     * Fills the same DigitalOfferDetail fields as digitalOfferDetails, for one catalog card shown
     * as a featured offer.
     */
    private fun highlightedOffer(contentCover: CardFields.AsCatalog): CoverItem =
        DigitalOffersHighlightedOffer(
            digitalOfferDetail = contentCover.let {
                DigitalOfferDetail(
                    id = it.id,
                    headline = it.title.orEmpty(),
                    embedCode = it.embed_code.orEmpty(),
                    publishedFirst = it.published_first.orEmpty(),
                    advertiserId = it.advertiser?.id.orEmpty(),
                    nameAdvertiser = it.advertiser?.name.orEmpty(),
                    enabled = it.featured?.enabled ?: false,
                    description = it.description.orEmpty(),
                    coverImageUrl = it.featured_image?.src.orEmpty(),
                    fromDate = it.exhibition?.from_date.orEmpty(),
                    exhibitionToDate = it.exhibition?.to_date.orEmpty(),
                    rules = it.rules.orEmpty(),
                    canonical = it.canonical.orEmpty()
                )
            }
        )

    /**
     * All catalog cards of the area are collected into this one row.
     */
    private fun latestOffers(data: List<CardFields>): CoverItem =
        DigitalOffersLatestOffers(
            offers = digitalOfferDetails(data)
        )

    /**
     * Non-catalog cards are dropped, so a list with no catalog cards gives an empty list instead
     * of null.
     */
    fun digitalOfferDetails(data: List<CardFields>): List<DigitalOfferDetail> {
        return data.mapNotNull {
            it.asCatalog?.let { catalog ->
                DigitalOfferDetail(
                    id = catalog.id,
                    headline = catalog.title.orEmpty(),
                    embedCode = catalog.embed_code.orEmpty(),
                    publishedFirst = catalog.published_first.orEmpty(),
                    advertiserId = catalog.advertiser?.id.orEmpty(),
                    nameAdvertiser = catalog.advertiser?.name.orEmpty(),
                    enabled = catalog.featured?.enabled ?: false,
                    description = catalog.description.orEmpty(),
                    coverImageUrl = catalog.featured_image?.src.orEmpty(),
                    fromDate = catalog.exhibition?.from_date.orEmpty(),
                    exhibitionToDate = catalog.exhibition?.to_date.orEmpty(),
                    rules = catalog.rules.orEmpty(),
                    canonical = catalog.canonical.orEmpty()
                )
            }
        }
    }
}
