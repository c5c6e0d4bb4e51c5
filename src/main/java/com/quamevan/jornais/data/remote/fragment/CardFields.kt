/*
 * Converts one card of the GraphQL Content interface between a response and Kotlin data classes,
 * in both directions. Reading starts at CardFields.invoke, which takes __typename and then tries
 * thirteen inline fragments. The one whose type condition matches builds its As* class, whose
 * invoke calls each nested class's invoke for objects and list entries. Writing runs back down
 * through the marshallers in the same shape. Each class's private FIELDS array is addressed by
 * index from its marshaller and invoke, so those three must agree index by index, and
 * FRAGMENT_DEFINITION must select every field they name.
 */
package com.quamevan.jornais.data.remote.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.quamevan.jornais.data.remote.type.CustomType

/**
 * One card of any Content type (`...cardFields`). The fragment is a set of inline fragments, one
 * per concrete type: only the `as*` property whose type condition matches the card's
 * `__typename` is filled, and every other one is null. A card of a type the fragment does not
 * name keeps only its `__typename`.
 */
data class CardFields(
  val __typename: String = "Content",
  val asTaboolaContent: AsTaboolaContent?,
  val asScheduleContent: AsScheduleContent?,
  val asArticleContent: AsArticleContent?,
  val asAdContent: AsAdContent?,
  val asWeatherContent: AsWeatherContent?,
  val asNewspaperContent: AsNewspaperContent?,
  val asGamesContent: AsGamesContent?,
  val asLiveGameContent: AsLiveGameContent?,
  val asEmbedContent: AsEmbedContent?,
  val asImagesContent: AsImagesContent?,
  val asStatisticsContent: AsStatisticsContent?,
  val asStoriesContent: AsStoriesContent?,
  val asCatalog: AsCatalog?
) : GraphqlFragment {
  /**
   * Writes the card back in the shape invoke reads: __typename under FIELDS[0], then each non-null
   * variant's fields merged straight into the same object. writeFragment takes no ResponseField,
   * so a variant gets no key of its own. The outer __typename and each variant's own __typename
   * are written under the same key, so keep them equal when building a card in code.
   */
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
    writer.writeString(FIELDS[0], this@CardFields.__typename)
    // A null variant hands the writer a null marshaller, which writes nothing; the filled one
    // writes its fields into this same object.
    writer.writeFragment(this@CardFields.asTaboolaContent?.marshaller())
    // The calls run in FIELDS order, index 1 to 13. A card read through invoke has at most one
    // variant set, because each condition names a different type. A hand-built card with two
    // variants set would have both write into the one object, where names such as id, type and img
    // occur in several variants.
    writer.writeFragment(this@CardFields.asScheduleContent?.marshaller())
    // ArticleContent writes by far the most here: twenty-three entries, with nested objects and
    // three lists, all into this card object.
    writer.writeFragment(this@CardFields.asArticleContent?.marshaller())
    writer.writeFragment(this@CardFields.asAdContent?.marshaller())
    writer.writeFragment(this@CardFields.asWeatherContent?.marshaller())
    // WeatherContent and NewspaperContent both carry type and img, but each uses its own image
    // class, Img1 or Img2, even though both select only src.
    writer.writeFragment(this@CardFields.asNewspaperContent?.marshaller())
    writer.writeFragment(this@CardFields.asGamesContent?.marshaller())
    // LiveGameContent holds one Match1, while GamesContent above holds a list of Match. The two
    // classes select different fields and are not interchangeable.
    writer.writeFragment(this@CardFields.asLiveGameContent?.marshaller())
    writer.writeFragment(this@CardFields.asEmbedContent?.marshaller())
    writer.writeFragment(this@CardFields.asImagesContent?.marshaller())
    // StatisticsContent writes a list of Stat objects, each with a nested list of Data, so this
    // one call can reach two levels of lists.
    writer.writeFragment(this@CardFields.asStatisticsContent?.marshaller())
    writer.writeFragment(this@CardFields.asStoriesContent?.marshaller())
    writer.writeFragment(this@CardFields.asCatalog?.marshaller())
  }

  /**
   * Shared by marshaller and invoke. FIELDS fixes the index of each entry, FRAGMENT_DEFINITION is
   * the matching query text, and Mapper and invoke are the two ways to read. Each nested class
   * below has a companion laid out the same way, with a FIELDS table of its own.
   */
  companion object {
    /**
     * Index 0 is `__typename`; each later entry is one inline fragment, read only when the
     * response's `__typename` is the type named in its condition. `marshaller` and `invoke` use
     * the same order.
     */
    private val FIELDS: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forFragment("__typename", "__typename", listOf(
        ResponseField.Condition.typeCondition(arrayOf("TaboolaContent"))
      )),
      ResponseField.forFragment("__typename", "__typename", listOf(
        ResponseField.Condition.typeCondition(arrayOf("ScheduleContent"))
      )),
      ResponseField.forFragment("__typename", "__typename", listOf(
        ResponseField.Condition.typeCondition(arrayOf("ArticleContent"))
      )),
      ResponseField.forFragment("__typename", "__typename", listOf(
        ResponseField.Condition.typeCondition(arrayOf("AdContent"))
      )),
      ResponseField.forFragment("__typename", "__typename", listOf(
        ResponseField.Condition.typeCondition(arrayOf("WeatherContent"))
      )),
      ResponseField.forFragment("__typename", "__typename", listOf(
        ResponseField.Condition.typeCondition(arrayOf("NewspaperContent"))
      )),
      ResponseField.forFragment("__typename", "__typename", listOf(
        ResponseField.Condition.typeCondition(arrayOf("GamesContent"))
      )),
      ResponseField.forFragment("__typename", "__typename", listOf(
        ResponseField.Condition.typeCondition(arrayOf("LiveGameContent"))
      )),
      ResponseField.forFragment("__typename", "__typename", listOf(
        ResponseField.Condition.typeCondition(arrayOf("EmbedContent"))
      )),
      ResponseField.forFragment("__typename", "__typename", listOf(
        ResponseField.Condition.typeCondition(arrayOf("ImagesContent"))
      )),
      ResponseField.forFragment("__typename", "__typename", listOf(
        ResponseField.Condition.typeCondition(arrayOf("StatisticsContent"))
      )),
      ResponseField.forFragment("__typename", "__typename", listOf(
        ResponseField.Condition.typeCondition(arrayOf("StoriesContent"))
      )),
      ResponseField.forFragment("__typename", "__typename", listOf(
        ResponseField.Condition.typeCondition(arrayOf("Catalog"))
      ))
    )

    /**
     * Query text for this fragment, the same in every query document that spreads
     * `...cardFields`. The `as*` classes below follow it field for field; `title` in AsCatalog is
     * the alias of `headline`. trimMargin strips everything up to each '|'.
     */
    val FRAGMENT_DEFINITION: String = """fragment cardFields on Content {
        |  __typename
        |  ... on TaboolaContent {
        |    id
        |    source_type
        |    number_of_items
        |    placement
        |    type
        |    mode
        |  }
        |  ... on ScheduleContent {
        |    id
        |    date
        |    deck_schedule
        |    headline_schedule
        |    canonical
        |  }
        |  ... on ArticleContent {
        |    id
        |    type
        |    template
        |    text_over_img
        |    video_thumb
        |    published_timestamp
        |    paid_content
        |    ad {
        |      __typename
        |      ad_id
        |    }
        |    grid {
        |      __typename
        |      columns {
        |        __typename
        |        mobile
        |      }
        |    }
        |    custom_fields {
        |      __typename
        |      program
        |    }
        |    authors {
        |      __typename
        |      name
        |      photo {
        |        __typename
        |        src
        |      }
        |    }
        |    deck {
        |      __typename
        |      text
        |    }
        |    headline {
        |      __typename
        |      text
        |    }
        |    support_line {
        |      __typename
        |      text
        |    }
        |    subtitle {
        |      __typename
        |      text
        |    }
        |    img {
        |      __typename
        |      src
        |      alt
        |      author
        |      agency
        |    }
        |    links {
        |      __typename
        |      canonical
        |      path
        |    }
        |    contents {
        |      __typename
        |      id
        |      headline {
        |        __typename
        |        text
        |      }
        |      links {
        |        __typename
        |        canonical
        |        path
        |      }
        |    }
        |    friendly_title
        |    classification {
        |      __typename
        |      name
        |      path
        |      exhibition_name
        |      path
        |      seo {
        |        __typename
        |        title
        |        description
        |      }
        |      images {
        |        __typename
        |        profile {
        |          __typename
        |          src
        |        }
        |        main {
        |          __typename
        |          src
        |        }
        |      }
        |    }
        |    exposed_id
        |    tags {
        |      __typename
        |      name
        |      slug
        |    }
        |  }
        |  ... on AdContent {
        |    width
        |    height
        |    ad_id
        |  }
        |  ... on WeatherContent {
        |    type
        |    name
        |    temperature
        |    condition
        |    uf
        |    url
        |    img {
        |      __typename
        |      src
        |    }
        |  }
        |  ... on NewspaperContent {
        |    type
        |    label
        |    android_app_id
        |    edition_timestamp
        |    newspaper
        |    img {
        |      __typename
        |      src
        |    }
        |  }
        |  ... on GamesContent {
        |    team
        |    button_text
        |    button_link
        |    title
        |    extra_card_message
        |    extra_card
        |    matches {
        |      __typename
        |      id
        |      location
        |      championship_name
        |      phase
        |      status
        |      temporeal_sources
        |      links {
        |        __typename
        |        canonical
        |      }
        |      display_penalties
        |      display_match
        |      date {
        |        __typename
        |        is_hour_defined
        |        formatted_match_time
        |        short_date
        |        timestamp
        |      }
        |      home_team {
        |        __typename
        |        name
        |        logo_url
        |        score
        |        penalty_score
        |      }
        |      away_team {
        |        __typename
        |        name
        |        logo_url
        |        score
        |        penalty_score
        |      }
        |    }
        |  }
        |  ... on LiveGameContent {
        |    match {
        |      __typename
        |      id
        |      status
        |      links {
        |        __typename
        |        canonical
        |      }
        |      home_team {
        |        __typename
        |        name
        |        abbr_name
        |        score
        |        penalty_score
        |        logo_url
        |      }
        |      away_team {
        |        __typename
        |        name
        |        abbr_name
        |        score
        |        penalty_score
        |        logo_url
        |      }
        |      display_penalties
        |    }
        |  }
        |  ... on EmbedContent {
        |    type
        |    embed
        |    headline {
        |      __typename
        |      text
        |    }
        |    deck {
        |      __typename
        |      text
        |    }
        |    links {
        |      __typename
        |      canonical
        |    }
        |  }
        |  ... on ImagesContent {
        |    type
        |    template
        |    grid {
        |      __typename
        |      type
        |      rows
        |      columns {
        |        __typename
        |        mobile
        |      }
        |    }
        |    deck {
        |      __typename
        |      text
        |    }
        |    headline {
        |      __typename
        |      text
        |    }
        |    subtitle {
        |      __typename
        |      text
        |    }
        |    images {
        |      __typename
        |      url
        |      id
        |      headline
        |      desktop {
        |        __typename
        |        columns
        |      }
        |      mobile {
        |        __typename
        |        columns
        |      }
        |      image {
        |        __typename
        |        src
        |        width
        |        height
        |      }
        |    }
        |    slider
        |    transition_time
        |    images_rounded
        |  }
        |  ... on StatisticsContent {
        |    stats {
        |      __typename
        |      name
        |      data {
        |        __typename
        |        label
        |        value
        |        featured
        |      }
        |    }
        |  }
        |  ... on StoriesContent {
        |    type
        |    token
        |    segments
        |    mode
        |  }
        |  ... on Catalog {
        |    __typename
        |    id
        |    title: headline
        |    embed_code
        |    published_first
        |    advertiser {
        |      __typename
        |      id
        |      name
        |    }
        |    featured {
        |      __typename
        |      enabled
        |      from_date
        |      to_date
        |    }
        |    description
        |    featured_image {
        |      __typename
        |      src
        |    }
        |    exhibition {
        |      __typename
        |      from_date
        |      to_date
        |    }
        |    rules
        |    canonical
        |    seo {
        |      __typename
        |      title
        |      description
        |    }
        |  }
        |}""".trimMargin()

    /**
     * Wraps invoke in the library's ResponseFieldMapper interface for callers that need a mapper
     * object. It adds no logic, so reading through it or through CardFields(reader) gives equal
     * results.
     */
    fun Mapper(): ResponseFieldMapper<CardFields> = ResponseFieldMapper { responseReader ->
      invoke(responseReader)
    }

    /**
     * Builds a CardFields from a reader positioned on one card object. Inside reader.run, this is
     * that reader, and each lambda's reader parameter shadows it and reads the same object for the
     * matching fragment. Example: for a card with __typename "ScheduleContent" and id "7", only
     * the FIELDS[2] read matches. asScheduleContent then gets id "7" with date, deck_schedule,
     * headline_schedule and canonical null, and the other twelve variants stay null.
     */
    operator fun invoke(reader: ResponseReader): CardFields = reader.run {
      // FIELDS[0] is the only non-optional entry of this table and is forced with !!. A card
      // object without __typename throws NullPointerException here, before any fragment is tried,
      // so no CardFields is returned.
      val __typename = this.readString(FIELDS[0])!!
      // readFragment compares the card's __typename with the type condition of FIELDS[1]. On a
      // mismatch it returns null without running the block, so AsTaboolaContent.invoke only ever
      // sees a TaboolaContent object.
      val asTaboolaContent = this.readFragment<AsTaboolaContent>(FIELDS[1]) { reader ->
        AsTaboolaContent.invoke(reader)
      }
      // FIELDS[2] pairs with ScheduleContent. Each read below uses the next index, matching both
      // the order of the conditions in FIELDS and the writeFragment calls in marshaller.
      val asScheduleContent = this.readFragment<AsScheduleContent>(FIELDS[2]) { reader ->
        AsScheduleContent.invoke(reader)
      }
      // ArticleContent is the largest variant. Its invoke reads twenty-three entries, three of
      // them lists, and builds its nested objects from inside this same card.
      val asArticleContent = this.readFragment<AsArticleContent>(FIELDS[3]) { reader ->
        AsArticleContent.invoke(reader)
      }
      // An index and its As* class must stay paired. Moving an entry in FIELDS without moving its
      // read here would hand an AdContent object to another class's invoke.
      val asAdContent = this.readFragment<AsAdContent>(FIELDS[4]) { reader ->
        AsAdContent.invoke(reader)
      }
      // WeatherContent's img is read by AsWeatherContent through Img1, not through the article's
      // Img, so only src is looked up.
      val asWeatherContent = this.readFragment<AsWeatherContent>(FIELDS[5]) { reader ->
        AsWeatherContent.invoke(reader)
      }
      val asNewspaperContent = this.readFragment<AsNewspaperContent>(FIELDS[6]) { reader ->
        AsNewspaperContent.invoke(reader)
      }
      // GamesContent and LiveGameContent both describe matches but select different fields. Each
      // therefore has its own classes further down, Match and Match1.
      val asGamesContent = this.readFragment<AsGamesContent>(FIELDS[7]) { reader ->
        AsGamesContent.invoke(reader)
      }
      // The LiveGameContent block reads one optional match object, not a list, so
      // asLiveGameContent.match is a single Match1 or null.
      val asLiveGameContent = this.readFragment<AsLiveGameContent>(FIELDS[8]) { reader ->
        AsLiveGameContent.invoke(reader)
      }
      val asEmbedContent = this.readFragment<AsEmbedContent>(FIELDS[9]) { reader ->
        AsEmbedContent.invoke(reader)
      }
      // The images list of ImagesContent is unrelated to the Images object inside an article's
      // classification. They read different schema types into different classes.
      val asImagesContent = this.readFragment<AsImagesContent>(FIELDS[10]) { reader ->
        AsImagesContent.invoke(reader)
      }
      // StatisticsContent reads a list of Stat, each holding a list of Data, so a malformed row
      // deep inside still fails here if it lacks its required __typename.
      val asStatisticsContent = this.readFragment<AsStatisticsContent>(FIELDS[11]) { reader ->
        AsStatisticsContent.invoke(reader)
      }
      val asStoriesContent = this.readFragment<AsStoriesContent>(FIELDS[12]) { reader ->
        AsStoriesContent.invoke(reader)
      }
      // FIELDS[13] is the last entry, so the table holds fourteen: __typename plus thirteen
      // conditions. Adding a variant needs a new entry, a read here, a writeFragment call, a
      // property and a query block, all together.
      val asCatalog = this.readFragment<AsCatalog>(FIELDS[13]) { reader ->
        AsCatalog.invoke(reader)
      }
      // The __typename passed here is the one read from the response, so the "Content" default
      // only applies to objects built in code.
      return CardFields(__typename = __typename,
          asTaboolaContent = asTaboolaContent,
          asScheduleContent = asScheduleContent,
          asArticleContent = asArticleContent,
          asAdContent = asAdContent,
          asWeatherContent = asWeatherContent,
          asNewspaperContent = asNewspaperContent,
          asGamesContent = asGamesContent,
          asLiveGameContent = asLiveGameContent,
          asEmbedContent = asEmbedContent,
          asImagesContent = asImagesContent,
          asStatisticsContent = asStatisticsContent,
          asStoriesContent = asStoriesContent,
          asCatalog = asCatalog
      )
    }
  }

  /**
   * TaboolaContent branch. All six data fields are optional strings, so a card carrying only
   * __typename still builds, with each property null. number_of_items is typed String, not Int, so
   * callers get the response text and must convert it themselves.
   */
  data class AsTaboolaContent(
    val __typename: String = "TaboolaContent",
    val id: String?,
    val source_type: String?,
    val number_of_items: String?,
    val placement: String?,
    val type: String?,
    val mode: String?
  ) {
    /**
     * Writes the seven entries into the card object that CardFields.marshaller is filling, in
     * FIELDS order. A null property is handed to writeString as null.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], this@AsTaboolaContent.__typename)
      writer.writeString(FIELDS[1], this@AsTaboolaContent.id)
      writer.writeString(FIELDS[2], this@AsTaboolaContent.source_type)
      writer.writeString(FIELDS[3], this@AsTaboolaContent.number_of_items)
      writer.writeString(FIELDS[4], this@AsTaboolaContent.placement)
      writer.writeString(FIELDS[5], this@AsTaboolaContent.type)
      // mode is the last index, 6. A new field appended to FIELDS needs its write here at index 7
      // and its read in invoke at the same index.
      writer.writeString(FIELDS[6], this@AsTaboolaContent.mode)
    }

    companion object {
      /**
       * Arguments are response name, schema field name, arguments, optional flag and conditions.
       * Only __typename has optional false, which is why invoke forces just that read with !! and
       * keeps the rest nullable.
       */
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("id", "id", null, true, null),
        ResponseField.forString("source_type", "source_type", null, true, null),
        ResponseField.forString("number_of_items", "number_of_items", null, true, null),
        ResponseField.forString("placement", "placement", null, true, null),
        ResponseField.forString("type", "type", null, true, null),
        ResponseField.forString("mode", "mode", null, true, null)
      )

      /**
       * Same adapter as CardFields.Mapper, for reading a TaboolaContent object outside CardFields.
       */
      fun Mapper(): ResponseFieldMapper<AsTaboolaContent> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }

      /**
       * Reads from the reader that readFragment in CardFields.invoke supplies. That reader sits on
       * the card object itself, not on a child, so these names are looked up directly on the card.
       */
      operator fun invoke(reader: ResponseReader): AsTaboolaContent = reader.run {
        // Reached through CardFields, this value has already passed the TaboolaContent condition,
        // so it equals "TaboolaContent". Read directly, it is whatever the object carries, and a
        // missing one throws.
        val __typename = this.readString(FIELDS[0])!!
        val id = this.readString(FIELDS[1])
        val source_type = this.readString(FIELDS[2])
        val number_of_items = this.readString(FIELDS[3])
        val placement = this.readString(FIELDS[4])
        val type = this.readString(FIELDS[5])
        val mode = this.readString(FIELDS[6])
        return AsTaboolaContent(__typename = __typename,
            id = id,
            source_type = source_type,
            number_of_items = number_of_items,
            placement = placement,
            type = type,
            mode = mode
        )
      }
    }
  }

  /**
   * ScheduleContent branch with five optional strings. date is stored exactly as the response
   * text; nothing in this class parses or checks its format.
   */
  data class AsScheduleContent(
    val __typename: String = "ScheduleContent",
    val id: String?,
    val date: String?,
    val deck_schedule: String?,
    val headline_schedule: String?,
    val canonical: String?
  ) {
    /**
     * Writes in FIELDS order. The index, not the name, links each value to its entry, so keep this
     * in step with the table when adding a field.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], this@AsScheduleContent.__typename)
      writer.writeString(FIELDS[1], this@AsScheduleContent.id)
      writer.writeString(FIELDS[2], this@AsScheduleContent.date)
      writer.writeString(FIELDS[3], this@AsScheduleContent.deck_schedule)
      writer.writeString(FIELDS[4], this@AsScheduleContent.headline_schedule)
      writer.writeString(FIELDS[5], this@AsScheduleContent.canonical)
    }

    companion object {
      /**
       * Response names equal schema names for every entry here, so no alias is involved.
       */
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("id", "id", null, true, null),
        ResponseField.forString("date", "date", null, true, null),
        ResponseField.forString("deck_schedule", "deck_schedule", null, true, null),
        ResponseField.forString("headline_schedule", "headline_schedule", null, true, null),
        ResponseField.forString("canonical", "canonical", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<AsScheduleContent> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }

      /**
       * Same pattern as AsTaboolaContent.invoke: __typename is required, and every other field is
       * read from the card object as a nullable string.
       */
      operator fun invoke(reader: ResponseReader): AsScheduleContent = reader.run {
        val __typename = this.readString(FIELDS[0])!!
        val id = this.readString(FIELDS[1])
        val date = this.readString(FIELDS[2])
        val deck_schedule = this.readString(FIELDS[3])
        val headline_schedule = this.readString(FIELDS[4])
        val canonical = this.readString(FIELDS[5])
        return AsScheduleContent(__typename = __typename,
            id = id,
            date = date,
            deck_schedule = deck_schedule,
            headline_schedule = headline_schedule,
            canonical = canonical
        )
      }
    }
  }

  /**
   * ArticleContent branch, the largest. Besides scalars it holds nested objects, each with its own
   * class defined below, and three lists, authors, contents and tags, whose entries may be null. A
   * required field inside any nested object, such as Classification's name, makes the whole card
   * fail when missing.
   */
  data class AsArticleContent(
    val __typename: String = "ArticleContent",
    val id: String?,
    val type: String?,
    val template: String?,
    val text_over_img: Boolean?,
    val video_thumb: Boolean?,
    val published_timestamp: String?,
    val paid_content: Boolean?,
    val ad: Ad?,
    val grid: Grid?,
    val custom_fields: Custom_fields?,
    val authors: List<Author?>?,
    val deck: Deck?,
    val headline: Headline?,
    val support_line: Support_line?,
    val subtitle: Subtitle?,
    val img: Img?,
    val links: Links?,
    val contents: List<Content?>?,
    val friendly_title: String?,
    val classification: Classification?,
    val exposed_id: String?,
    val tags: List<Tag?>?
  ) {
    /**
     * Writes the twenty-three entries in FIELDS order. Scalars are written directly, objects
     * through writeObject with the child's marshaller or null, and lists through writeList with a
     * callback that writes each entry.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], this@AsArticleContent.__typename)
      writer.writeString(FIELDS[1], this@AsArticleContent.id)
      writer.writeString(FIELDS[2], this@AsArticleContent.type)
      writer.writeString(FIELDS[3], this@AsArticleContent.template)
      // text_over_img, video_thumb and paid_content are Boolean?. A null here means the response
      // gave no value, not false, and writeBoolean receives it as null.
      writer.writeBoolean(FIELDS[4], this@AsArticleContent.text_over_img)
      writer.writeBoolean(FIELDS[5], this@AsArticleContent.video_thumb)
      writer.writeString(FIELDS[6], this@AsArticleContent.published_timestamp)
      writer.writeBoolean(FIELDS[7], this@AsArticleContent.paid_content)
      // A null ad hands writeObject a null marshaller for FIELDS[8]. The child's own __typename is
      // written only when an ad exists.
      writer.writeObject(FIELDS[8], this@AsArticleContent.ad?.marshaller())
      writer.writeObject(FIELDS[9], this@AsArticleContent.grid?.marshaller())
      writer.writeObject(FIELDS[10], this@AsArticleContent.custom_fields?.marshaller())
      // value is the authors list itself; when it is null, forEach is skipped. A null entry is
      // written as a null object, so a list like [a, null, b] keeps three positions.
      writer.writeList(FIELDS[11], this@AsArticleContent.authors) { value, listItemWriter ->
        value?.forEach { item ->
          listItemWriter.writeObject(item?.marshaller())
        }
      }
      // deck, headline, support_line and subtitle share one shape, a ContentComponent with text,
      // but each goes through its own class's marshaller.
      writer.writeObject(FIELDS[12], this@AsArticleContent.deck?.marshaller())
      writer.writeObject(FIELDS[13], this@AsArticleContent.headline?.marshaller())
      writer.writeObject(FIELDS[14], this@AsArticleContent.support_line?.marshaller())
      writer.writeObject(FIELDS[15], this@AsArticleContent.subtitle?.marshaller())
      writer.writeObject(FIELDS[16], this@AsArticleContent.img?.marshaller())
      writer.writeObject(FIELDS[17], this@AsArticleContent.links?.marshaller())
      // contents entries are Content objects with their own Headline1 and Links1 children. These
      // are separate classes from this article's Headline and Links even though the selections
      // match.
      writer.writeList(FIELDS[18], this@AsArticleContent.contents) { value, listItemWriter ->
        value?.forEach { item ->
          listItemWriter.writeObject(item?.marshaller())
        }
      }
      writer.writeString(FIELDS[19], this@AsArticleContent.friendly_title)
      // The classification marshaller writes a path list and two required strings; see
      // Classification for its rules.
      writer.writeObject(FIELDS[20], this@AsArticleContent.classification?.marshaller())
      writer.writeString(FIELDS[21], this@AsArticleContent.exposed_id)
      // tags follow the same list pattern as authors: a null list skips the loop, and null entries
      // are kept as null objects.
      writer.writeList(FIELDS[22], this@AsArticleContent.tags) { value, listItemWriter ->
        value?.forEach { item ->
          listItemWriter.writeObject(item?.marshaller())
        }
      }
    }

    companion object {
      /**
       * forList entries sit at 11 (authors), 18 (contents) and 22 (tags), and forBoolean entries
       * at 4, 5 and 7. The marshaller and invoke call the matching list or boolean method at
       * exactly those indexes.
       */
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("id", "id", null, true, null),
        ResponseField.forString("type", "type", null, true, null),
        ResponseField.forString("template", "template", null, true, null),
        ResponseField.forBoolean("text_over_img", "text_over_img", null, true, null),
        ResponseField.forBoolean("video_thumb", "video_thumb", null, true, null),
        ResponseField.forString("published_timestamp", "published_timestamp", null, true, null),
        ResponseField.forBoolean("paid_content", "paid_content", null, true, null),
        ResponseField.forObject("ad", "ad", null, true, null),
        ResponseField.forObject("grid", "grid", null, true, null),
        ResponseField.forObject("custom_fields", "custom_fields", null, true, null),
        ResponseField.forList("authors", "authors", null, true, null),
        ResponseField.forObject("deck", "deck", null, true, null),
        ResponseField.forObject("headline", "headline", null, true, null),
        ResponseField.forObject("support_line", "support_line", null, true, null),
        ResponseField.forObject("subtitle", "subtitle", null, true, null),
        ResponseField.forObject("img", "img", null, true, null),
        ResponseField.forObject("links", "links", null, true, null),
        ResponseField.forList("contents", "contents", null, true, null),
        ResponseField.forString("friendly_title", "friendly_title", null, true, null),
        ResponseField.forObject("classification", "classification", null, true, null),
        ResponseField.forString("exposed_id", "exposed_id", null, true, null),
        ResponseField.forList("tags", "tags", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<AsArticleContent> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }

      /**
       * Reads the twenty-three entries in FIELDS order. Each readObject block gets a reader placed
       * inside the child object, so Ad.invoke, Grid.invoke and the rest read their names from that
       * child, not from the card.
       */
      operator fun invoke(reader: ResponseReader): AsArticleContent = reader.run {
        val __typename = this.readString(FIELDS[0])!!
        val id = this.readString(FIELDS[1])
        val type = this.readString(FIELDS[2])
        val template = this.readString(FIELDS[3])
        val text_over_img = this.readBoolean(FIELDS[4])
        val video_thumb = this.readBoolean(FIELDS[5])
        val published_timestamp = this.readString(FIELDS[6])
        val paid_content = this.readBoolean(FIELDS[7])
        // A missing or null ad makes readObject return null without running the block. Ad's
        // required __typename is therefore only checked when an ad object is present.
        val ad = this.readObject<Ad>(FIELDS[8]) { reader ->
          Ad.invoke(reader)
        }
        val grid = this.readObject<Grid>(FIELDS[9]) { reader ->
          Grid.invoke(reader)
        }
        val custom_fields = this.readObject<Custom_fields>(FIELDS[10]) { reader ->
          Custom_fields.invoke(reader)
        }
        // readList runs the block once per array entry and keeps the results in order, and
        // listItemReader.readObject builds an Author from each entry. An empty array gives an
        // empty list; an absent authors field gives null, since the entry is optional.
        val authors = this.readList<Author>(FIELDS[11]) { listItemReader ->
          listItemReader.readObject<Author> { reader ->
            Author.invoke(reader)
          }
        }
        val deck = this.readObject<Deck>(FIELDS[12]) { reader ->
          Deck.invoke(reader)
        }
        val headline = this.readObject<Headline>(FIELDS[13]) { reader ->
          Headline.invoke(reader)
        }
        val support_line = this.readObject<Support_line>(FIELDS[14]) { reader ->
          Support_line.invoke(reader)
        }
        val subtitle = this.readObject<Subtitle>(FIELDS[15]) { reader ->
          Subtitle.invoke(reader)
        }
        val img = this.readObject<Img>(FIELDS[16]) { reader ->
          Img.invoke(reader)
        }
        val links = this.readObject<Links>(FIELDS[17]) { reader ->
          Links.invoke(reader)
        }
        // Same list pattern for contents, building one Content per non-null entry, each with its
        // own optional id, headline and links.
        val contents = this.readList<Content>(FIELDS[18]) { listItemReader ->
          listItemReader.readObject<Content> { reader ->
            Content.invoke(reader)
          }
        }
        val friendly_title = this.readString(FIELDS[19])
        // Classification has required name and exhibition_name. If either is missing, its invoke
        // throws, and nothing here catches it, so the enclosing article and card reads fail rather
        // than just this property.
        val classification = this.readObject<Classification>(FIELDS[20]) { reader ->
          Classification.invoke(reader)
        }
        val exposed_id = this.readString(FIELDS[21])
        // tags is read last, matching index 22, the final entry of this table.
        val tags = this.readList<Tag>(FIELDS[22]) { listItemReader ->
          listItemReader.readObject<Tag> { reader ->
            Tag.invoke(reader)
          }
        }
        return AsArticleContent(__typename = __typename,
            id = id,
            type = type,
            template = template,
            text_over_img = text_over_img,
            video_thumb = video_thumb,
            published_timestamp = published_timestamp,
            paid_content = paid_content,
            ad = ad,
            grid = grid,
            custom_fields = custom_fields,
            authors = authors,
            deck = deck,
            headline = headline,
            support_line = support_line,
            subtitle = subtitle,
            img = img,
            links = links,
            contents = contents,
            friendly_title = friendly_title,
            classification = classification,
            exposed_id = exposed_id,
            tags = tags
        )
      }
    }
  }

  /**
   * The article's ad object, schema type ContentAd. Only ad_id is selected, and it is optional, so
   * an ad object can be present with ad_id null; check ad_id, not just ad, before using it.
   */
  data class Ad(
    val __typename: String = "ContentAd",
    val ad_id: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], this@Ad.__typename)
      writer.writeString(FIELDS[1], this@Ad.ad_id)
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("ad_id", "ad_id", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<Ad> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }

      /**
       * Reads from inside the ad object. __typename is forced with !!, so an ad object without it
       * throws and fails the enclosing article.
       */
      operator fun invoke(reader: ResponseReader): Ad = reader.run {
        val __typename = this.readString(FIELDS[0])!!
        val ad_id = this.readString(FIELDS[1])
        return Ad(__typename = __typename,
            ad_id = ad_id
        )
      }
    }
  }

  /**
   * ArticleContent's grid, holding only a columns object. ImagesContent's grid also selects type
   * and rows, so it uses Grid1, which is not interchangeable with this class.
   */
  data class Grid(
    val __typename: String = "Grid",
    val columns: Columns?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], this@Grid.__typename)
      writer.writeObject(FIELDS[1], this@Grid.columns?.marshaller())
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("columns", "columns", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<Grid> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }

      /**
       * columns is optional. A grid without it gives Grid(columns = null), and Columns.invoke is
       * never called.
       */
      operator fun invoke(reader: ResponseReader): Grid = reader.run {
        val __typename = this.readString(FIELDS[0])!!
        val columns = this.readObject<Columns>(FIELDS[1]) { reader ->
          Columns.invoke(reader)
        }
        return Grid(__typename = __typename,
            columns = columns
        )
      }
    }
  }

  /**
   * Column counts of an article grid. mobile is the only one selected and is read as Int?, null
   * when absent. Columns1 repeats this shape for ImagesContent's grid.
   */
  data class Columns(
    val __typename: String = "GridColumns",
    val mobile: Int?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], this@Columns.__typename)
      writer.writeInt(FIELDS[1], this@Columns.mobile)
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forInt("mobile", "mobile", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<Columns> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }

      operator fun invoke(reader: ResponseReader): Columns = reader.run {
        val __typename = this.readString(FIELDS[0])!!
        // readInt gives null for a missing or null mobile, so code laying out a grid needs its own
        // fallback count.
        val mobile = this.readInt(FIELDS[1])
        return Columns(__typename = __typename,
            mobile = mobile
        )
      }
    }
  }

  /**
   * Custom fields of an article. Only program is selected, as an optional string.
   */
  data class Custom_fields(
    val __typename: String = "CustomFields",
    val program: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], this@Custom_fields.__typename)
      writer.writeString(FIELDS[1], this@Custom_fields.program)
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("program", "program", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<Custom_fields> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }

      operator fun invoke(reader: ResponseReader): Custom_fields = reader.run {
        val __typename = this.readString(FIELDS[0])!!
        val program = this.readString(FIELDS[1])
        return Custom_fields(__typename = __typename,
            program = program
        )
      }
    }
  }

  /**
   * One entry of ArticleContent's authors list, with an optional name and an optional photo
   * object. Both may be null, so an author can arrive with neither a name nor a picture.
   */
  data class Author(
    val __typename: String = "Author",
    val name: String?,
    val photo: Photo?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], this@Author.__typename)
      writer.writeString(FIELDS[1], this@Author.name)
      writer.writeObject(FIELDS[2], this@Author.photo?.marshaller())
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("name", "name", null, true, null),
        ResponseField.forObject("photo", "photo", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<Author> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }

      /**
       * Runs once per non-null list entry, with the reader placed inside that author object. photo
       * is read through Photo.invoke only when it is present.
       */
      operator fun invoke(reader: ResponseReader): Author = reader.run {
        val __typename = this.readString(FIELDS[0])!!
        val name = this.readString(FIELDS[1])
        val photo = this.readObject<Photo>(FIELDS[2]) { reader ->
          Photo.invoke(reader)
        }
        return Author(__typename = __typename,
            name = name,
            photo = photo
        )
      }
    }
  }

  /**
   * An author's photo, schema type Image, with only src selected. Img1, Img2, Profile, Main and
   * Featured_image have this same src-only shape, yet each is its own class, so moving a value
   * between them means copying src across.
   */
  data class Photo(
    val __typename: String = "Image",
    val src: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], this@Photo.__typename)
      writer.writeString(FIELDS[1], this@Photo.src)
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("src", "src", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<Photo> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }

      operator fun invoke(reader: ResponseReader): Photo = reader.run {
        val __typename = this.readString(FIELDS[0])!!
        val src = this.readString(FIELDS[1])
        return Photo(__typename = __typename,
            src = src
        )
      }
    }
  }

  /**
   * An article's deck, schema type ContentComponent, with only its text. Headline, Support_line
   * and Subtitle share this shape and default type name but are distinct classes, one per
   * ArticleContent field.
   */
  data class Deck(
    val __typename: String = "ContentComponent",
    val text: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], this@Deck.__typename)
      writer.writeString(FIELDS[1], this@Deck.text)
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("text", "text", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<Deck> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }

      /**
       * A deck object without text still builds, with text null; only __typename is required.
       */
      operator fun invoke(reader: ResponseReader): Deck = reader.run {
        val __typename = this.readString(FIELDS[0])!!
        val text = this.readString(FIELDS[1])
        return Deck(__typename = __typename,
            text = text
        )
      }
    }
  }

  /**
   * The article's headline component. Its text is optional, so a headline object may exist with no
   * text.
   */
  data class Headline(
    val __typename: String = "ContentComponent",
    val text: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], this@Headline.__typename)
      writer.writeString(FIELDS[1], this@Headline.text)
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("text", "text", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<Headline> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }

      operator fun invoke(reader: ResponseReader): Headline = reader.run {
        val __typename = this.readString(FIELDS[0])!!
        val text = this.readString(FIELDS[1])
        return Headline(__typename = __typename,
            text = text
        )
      }
    }
  }

  /**
   * Support line component of an article, same shape as Deck: a required __typename and an
   * optional text.
   */
  data class Support_line(
    val __typename: String = "ContentComponent",
    val text: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], this@Support_line.__typename)
      writer.writeString(FIELDS[1], this@Support_line.text)
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("text", "text", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<Support_line> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }

      operator fun invoke(reader: ResponseReader): Support_line = reader.run {
        val __typename = this.readString(FIELDS[0])!!
        val text = this.readString(FIELDS[1])
        return Support_line(__typename = __typename,
            text = text
        )
      }
    }
  }

  /**
   * Article subtitle component, read and written the same way as Deck and Headline.
   */
  data class Subtitle(
    val __typename: String = "ContentComponent",
    val text: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], this@Subtitle.__typename)
      writer.writeString(FIELDS[1], this@Subtitle.text)
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("text", "text", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<Subtitle> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }

      operator fun invoke(reader: ResponseReader): Subtitle = reader.run {
        val __typename = this.readString(FIELDS[0])!!
        val text = this.readString(FIELDS[1])
        return Subtitle(__typename = __typename,
            text = text
        )
      }
    }
  }

  /**
   * The article's main image, schema type Image. It is the only image class here that selects alt,
   * author and agency as well as src, and all four are optional strings.
   */
  data class Img(
    val __typename: String = "Image",
    val src: String?,
    val alt: String?,
    val author: String?,
    val agency: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], this@Img.__typename)
      writer.writeString(FIELDS[1], this@Img.src)
      writer.writeString(FIELDS[2], this@Img.alt)
      writer.writeString(FIELDS[3], this@Img.author)
      writer.writeString(FIELDS[4], this@Img.agency)
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("src", "src", null, true, null),
        ResponseField.forString("alt", "alt", null, true, null),
        ResponseField.forString("author", "author", null, true, null),
        ResponseField.forString("agency", "agency", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<Img> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }

      /**
       * Reads src, alt, author and agency in FIELDS order from inside the img object. Any of them
       * missing just leaves that property null.
       */
      operator fun invoke(reader: ResponseReader): Img = reader.run {
        val __typename = this.readString(FIELDS[0])!!
        val src = this.readString(FIELDS[1])
        val alt = this.readString(FIELDS[2])
        val author = this.readString(FIELDS[3])
        val agency = this.readString(FIELDS[4])
        return Img(__typename = __typename,
            src = src,
            alt = alt,
            author = author,
            agency = agency
        )
      }
    }
  }

  /**
   * An article's links, with canonical and path, both optional. Links2, Links3 and Links4 select
   * canonical only, so they have no path.
   */
  data class Links(
    val __typename: String = "Links",
    val canonical: String?,
    val path: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], this@Links.__typename)
      writer.writeString(FIELDS[1], this@Links.canonical)
      writer.writeString(FIELDS[2], this@Links.path)
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("canonical", "canonical", null, true, null),
        ResponseField.forString("path", "path", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<Links> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }

      operator fun invoke(reader: ResponseReader): Links = reader.run {
        val __typename = this.readString(FIELDS[0])!!
        val canonical = this.readString(FIELDS[1])
        val path = this.readString(FIELDS[2])
        return Links(__typename = __typename,
            canonical = canonical,
            path = path
        )
      }
    }
  }

  /**
   * One entry of ArticleContent's `contents`, the related items listed under an article.
   */
  data class Content(
    val __typename: String = "ArticleContent",
    val id: String?,
    val headline: Headline1?,
    val links: Links1?
  ) {
    /**
     * Writes the related item's id and its two child objects. id is optional here, unlike Match.id
     * and AsCatalog.id, so a related item may be written without one.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], this@Content.__typename)
      writer.writeString(FIELDS[1], this@Content.id)
      writer.writeObject(FIELDS[2], this@Content.headline?.marshaller())
      writer.writeObject(FIELDS[3], this@Content.links?.marshaller())
    }

    companion object {
      /**
       * Four entries, with only __typename non-optional. The two objects at 2 and 3 use
       * writeObject and readObject at those same indexes.
       */
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("id", "id", null, true, null),
        ResponseField.forObject("headline", "headline", null, true, null),
        ResponseField.forObject("links", "links", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<Content> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }

      /**
       * Runs once per non-null entry of contents. A missing headline or links leaves that child
       * null without calling Headline1.invoke or Links1.invoke.
       */
      operator fun invoke(reader: ResponseReader): Content = reader.run {
        val __typename = this.readString(FIELDS[0])!!
        val id = this.readString(FIELDS[1])
        val headline = this.readObject<Headline1>(FIELDS[2]) { reader ->
          Headline1.invoke(reader)
        }
        val links = this.readObject<Links1>(FIELDS[3]) { reader ->
          Links1.invoke(reader)
        }
        return Content(__typename = __typename,
            id = id,
            headline = headline,
            links = links
        )
      }
    }
  }

  /**
   * Headline of one related item in contents. It has the same fields as Headline but is a separate
   * class, so the two cannot be assigned to each other.
   */
  data class Headline1(
    val __typename: String = "ContentComponent",
    val text: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], this@Headline1.__typename)
      writer.writeString(FIELDS[1], this@Headline1.text)
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("text", "text", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<Headline1> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }

      operator fun invoke(reader: ResponseReader): Headline1 = reader.run {
        val __typename = this.readString(FIELDS[0])!!
        val text = this.readString(FIELDS[1])
        return Headline1(__typename = __typename,
            text = text
        )
      }
    }
  }

  /**
   * Links of one related item in contents, with canonical and path like Links, kept as its own
   * class for that selection.
   */
  data class Links1(
    val __typename: String = "Links",
    val canonical: String?,
    val path: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], this@Links1.__typename)
      writer.writeString(FIELDS[1], this@Links1.canonical)
      writer.writeString(FIELDS[2], this@Links1.path)
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("canonical", "canonical", null, true, null),
        ResponseField.forString("path", "path", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<Links1> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }

      operator fun invoke(reader: ResponseReader): Links1 = reader.run {
        val __typename = this.readString(FIELDS[0])!!
        val canonical = this.readString(FIELDS[1])
        val path = this.readString(FIELDS[2])
        return Links1(__typename = __typename,
            canonical = canonical,
            path = path
        )
      }
    }
  }

  /**
   * An article's classification. Apart from every __typename, name and exhibition_name are the
   * only non-null properties anywhere in ArticleContent's tree. path is a list of strings whose
   * entries may be null.
   */
  data class Classification(
    val __typename: String = "Classification",
    val name: String,
    val path: List<String?>?,
    val exhibition_name: String,
    val seo: Seo?,
    val images: Images?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], this@Classification.__typename)
      writer.writeString(FIELDS[1], this@Classification.name)
      // Writes path entry by entry with writeString. A null list skips the loop, and a null entry
      // is written as null, so ["news", null] keeps both positions.
      writer.writeList(FIELDS[2], this@Classification.path) { value, listItemWriter ->
        value?.forEach { item ->
          listItemWriter.writeString(item)
        }
      }
      writer.writeString(FIELDS[3], this@Classification.exhibition_name)
      writer.writeObject(FIELDS[4], this@Classification.seo?.marshaller())
      writer.writeObject(FIELDS[5], this@Classification.images?.marshaller())
    }

    companion object {
      /**
       * name and exhibition_name are the entries with optional false besides __typename, matching
       * their non-null Kotlin types and the !! in invoke.
       */
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("name", "name", null, false, null),
        ResponseField.forList("path", "path", null, true, null),
        ResponseField.forString("exhibition_name", "exhibition_name", null, false, null),
        ResponseField.forObject("seo", "seo", null, true, null),
        ResponseField.forObject("images", "images", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<Classification> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }

      operator fun invoke(reader: ResponseReader): Classification = reader.run {
        val __typename = this.readString(FIELDS[0])!!
        // name is forced with !!. A classification without it throws here, and the exception
        // leaves this invoke and the enclosing reads for the whole card.
        val name = this.readString(FIELDS[1])!!
        // Each path entry is read with readString, so an array ["a", "b"] gives listOf("a", "b").
        // A missing path gives null because the entry is optional.
        val path = this.readList<String>(FIELDS[2]) { listItemReader ->
          listItemReader.readString()
        }
        // exhibition_name is required in the same way as name, so both must appear in the response
        // for any article that has a classification.
        val exhibition_name = this.readString(FIELDS[3])!!
        val seo = this.readObject<Seo>(FIELDS[4]) { reader ->
          Seo.invoke(reader)
        }
        val images = this.readObject<Images>(FIELDS[5]) { reader ->
          Images.invoke(reader)
        }
        return Classification(__typename = __typename,
            name = name,
            path = path,
            exhibition_name = exhibition_name,
            seo = seo,
            images = images
        )
      }
    }
  }

  /**
   * Search metadata of a classification, schema type ClassificationSEO, with title and description
   * both optional. AsCatalog uses Seo1 for the CatalogSEO type instead.
   */
  data class Seo(
    val __typename: String = "ClassificationSEO",
    val title: String?,
    val description: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], this@Seo.__typename)
      writer.writeString(FIELDS[1], this@Seo.title)
      writer.writeString(FIELDS[2], this@Seo.description)
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("title", "title", null, true, null),
        ResponseField.forString("description", "description", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<Seo> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }

      operator fun invoke(reader: ResponseReader): Seo = reader.run {
        val __typename = this.readString(FIELDS[0])!!
        val title = this.readString(FIELDS[1])
        val description = this.readString(FIELDS[2])
        return Seo(__typename = __typename,
            title = title,
            description = description
        )
      }
    }
  }

  /**
   * Images of a classification, with optional profile and main objects. This is unrelated to
   * AsImagesContent's images list, which uses Image and a different schema type.
   */
  data class Images(
    val __typename: String = "ClassificationImages",
    val profile: Profile?,
    val main: Main?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], this@Images.__typename)
      writer.writeObject(FIELDS[1], this@Images.profile?.marshaller())
      writer.writeObject(FIELDS[2], this@Images.main?.marshaller())
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("profile", "profile", null, true, null),
        ResponseField.forObject("main", "main", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<Images> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }

      /**
       * Either child may be missing. Each is read through its own invoke only when present, so
       * Images(profile = null, main = null) is a valid result.
       */
      operator fun invoke(reader: ResponseReader): Images = reader.run {
        val __typename = this.readString(FIELDS[0])!!
        val profile = this.readObject<Profile>(FIELDS[1]) { reader ->
          Profile.invoke(reader)
        }
        val main = this.readObject<Main>(FIELDS[2]) { reader ->
          Main.invoke(reader)
        }
        return Images(__typename = __typename,
            profile = profile,
            main = main
        )
      }
    }
  }

  /**
   * Profile picture of a classification, schema type Image, with src only.
   */
  data class Profile(
    val __typename: String = "Image",
    val src: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], this@Profile.__typename)
      writer.writeString(FIELDS[1], this@Profile.src)
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("src", "src", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<Profile> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }

      operator fun invoke(reader: ResponseReader): Profile = reader.run {
        val __typename = this.readString(FIELDS[0])!!
        val src = this.readString(FIELDS[1])
        return Profile(__typename = __typename,
            src = src
        )
      }
    }
  }

  /**
   * Main picture of a classification. It has the same shape as Profile but is a separate class for
   * its own field.
   */
  data class Main(
    val __typename: String = "Image",
    val src: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], this@Main.__typename)
      writer.writeString(FIELDS[1], this@Main.src)
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("src", "src", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<Main> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }

      operator fun invoke(reader: ResponseReader): Main = reader.run {
        val __typename = this.readString(FIELDS[0])!!
        val src = this.readString(FIELDS[1])
        return Main(__typename = __typename,
            src = src
        )
      }
    }
  }

  /**
   * One entry of an article's tags, with optional name and slug.
   */
  data class Tag(
    val __typename: String = "Tag",
    val name: String?,
    val slug: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], this@Tag.__typename)
      writer.writeString(FIELDS[1], this@Tag.name)
      writer.writeString(FIELDS[2], this@Tag.slug)
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("name", "name", null, true, null),
        ResponseField.forString("slug", "slug", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<Tag> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }

      /**
       * Runs once per non-null tags entry. A tag with neither name nor slug still builds, with
       * both null.
       */
      operator fun invoke(reader: ResponseReader): Tag = reader.run {
        val __typename = this.readString(FIELDS[0])!!
        val name = this.readString(FIELDS[1])
        val slug = this.readString(FIELDS[2])
        return Tag(__typename = __typename,
            name = name,
            slug = slug
        )
      }
    }
  }

  /**
   * AdContent branch: width and height are Int?, and ad_id is an optional string. This is a card
   * of its own, apart from the Ad object inside an article, which selects ad_id only.
   */
  data class AsAdContent(
    val __typename: String = "AdContent",
    val width: Int?,
    val height: Int?,
    val ad_id: String?
  ) {
    /**
     * width and height use writeInt at indexes 1 and 2, the forInt entries of FIELDS. A card built
     * in code with only ad_id set writes them as null.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], this@AsAdContent.__typename)
      writer.writeInt(FIELDS[1], this@AsAdContent.width)
      writer.writeInt(FIELDS[2], this@AsAdContent.height)
      writer.writeString(FIELDS[3], this@AsAdContent.ad_id)
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forInt("width", "width", null, true, null),
        ResponseField.forInt("height", "height", null, true, null),
        ResponseField.forString("ad_id", "ad_id", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<AsAdContent> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }

      operator fun invoke(reader: ResponseReader): AsAdContent = reader.run {
        val __typename = this.readString(FIELDS[0])!!
        // readInt yields null for a missing width or height. A size such as 300 by 250 is known
        // only when both values come back, so check each before using it.
        val width = this.readInt(FIELDS[1])
        val height = this.readInt(FIELDS[2])
        val ad_id = this.readString(FIELDS[3])
        return AsAdContent(__typename = __typename,
            width = width,
            height = height,
            ad_id = ad_id
        )
      }
    }
  }

  /**
   * WeatherContent branch. type, name, temperature, condition, uf and url are all optional
   * strings, so temperature is not parsed as a number here. img is an Img1 with src only.
   */
  data class AsWeatherContent(
    val __typename: String = "WeatherContent",
    val type: String?,
    val name: String?,
    val temperature: String?,
    val condition: String?,
    val uf: String?,
    val url: String?,
    val img: Img1?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], this@AsWeatherContent.__typename)
      writer.writeString(FIELDS[1], this@AsWeatherContent.type)
      writer.writeString(FIELDS[2], this@AsWeatherContent.name)
      writer.writeString(FIELDS[3], this@AsWeatherContent.temperature)
      writer.writeString(FIELDS[4], this@AsWeatherContent.condition)
      writer.writeString(FIELDS[5], this@AsWeatherContent.uf)
      writer.writeString(FIELDS[6], this@AsWeatherContent.url)
      writer.writeObject(FIELDS[7], this@AsWeatherContent.img?.marshaller())
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("type", "type", null, true, null),
        ResponseField.forString("name", "name", null, true, null),
        ResponseField.forString("temperature", "temperature", null, true, null),
        ResponseField.forString("condition", "condition", null, true, null),
        ResponseField.forString("uf", "uf", null, true, null),
        ResponseField.forString("url", "url", null, true, null),
        ResponseField.forObject("img", "img", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<AsWeatherContent> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }

      /**
       * Reads six strings and one object from the card object. The img block runs only when an img
       * object is present.
       */
      operator fun invoke(reader: ResponseReader): AsWeatherContent = reader.run {
        val __typename = this.readString(FIELDS[0])!!
        val type = this.readString(FIELDS[1])
        val name = this.readString(FIELDS[2])
        val temperature = this.readString(FIELDS[3])
        val condition = this.readString(FIELDS[4])
        val uf = this.readString(FIELDS[5])
        val url = this.readString(FIELDS[6])
        val img = this.readObject<Img1>(FIELDS[7]) { reader ->
          Img1.invoke(reader)
        }
        return AsWeatherContent(__typename = __typename,
            type = type,
            name = name,
            temperature = temperature,
            condition = condition,
            uf = uf,
            url = url,
            img = img
        )
      }
    }
  }

  /**
   * Weather image, schema type Image, with src only. It is a separate class from the article's
   * Img, which has more fields.
   */
  data class Img1(
    val __typename: String = "Image",
    val src: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], this@Img1.__typename)
      writer.writeString(FIELDS[1], this@Img1.src)
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("src", "src", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<Img1> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }

      operator fun invoke(reader: ResponseReader): Img1 = reader.run {
        val __typename = this.readString(FIELDS[0])!!
        val src = this.readString(FIELDS[1])
        return Img1(__typename = __typename,
            src = src
        )
      }
    }
  }

  /**
   * NewspaperContent branch: five optional strings plus an img of class Img2. edition_timestamp is
   * plain text, not a number or date type.
   */
  data class AsNewspaperContent(
    val __typename: String = "NewspaperContent",
    val type: String?,
    val label: String?,
    val android_app_id: String?,
    val edition_timestamp: String?,
    val newspaper: String?,
    val img: Img2?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], this@AsNewspaperContent.__typename)
      writer.writeString(FIELDS[1], this@AsNewspaperContent.type)
      writer.writeString(FIELDS[2], this@AsNewspaperContent.label)
      writer.writeString(FIELDS[3], this@AsNewspaperContent.android_app_id)
      writer.writeString(FIELDS[4], this@AsNewspaperContent.edition_timestamp)
      writer.writeString(FIELDS[5], this@AsNewspaperContent.newspaper)
      writer.writeObject(FIELDS[6], this@AsNewspaperContent.img?.marshaller())
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("type", "type", null, true, null),
        ResponseField.forString("label", "label", null, true, null),
        ResponseField.forString("android_app_id", "android_app_id", null, true, null),
        ResponseField.forString("edition_timestamp", "edition_timestamp", null, true, null),
        ResponseField.forString("newspaper", "newspaper", null, true, null),
        ResponseField.forObject("img", "img", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<AsNewspaperContent> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }

      /**
       * Same read pattern as AsWeatherContent.invoke. img uses Img2.invoke, not Img1.invoke, even
       * though both select only src.
       */
      operator fun invoke(reader: ResponseReader): AsNewspaperContent = reader.run {
        val __typename = this.readString(FIELDS[0])!!
        val type = this.readString(FIELDS[1])
        val label = this.readString(FIELDS[2])
        val android_app_id = this.readString(FIELDS[3])
        val edition_timestamp = this.readString(FIELDS[4])
        val newspaper = this.readString(FIELDS[5])
        val img = this.readObject<Img2>(FIELDS[6]) { reader ->
          Img2.invoke(reader)
        }
        return AsNewspaperContent(__typename = __typename,
            type = type,
            label = label,
            android_app_id = android_app_id,
            edition_timestamp = edition_timestamp,
            newspaper = newspaper,
            img = img
        )
      }
    }
  }

  /**
   * Newspaper image, schema type Image, with src only.
   */
  data class Img2(
    val __typename: String = "Image",
    val src: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], this@Img2.__typename)
      writer.writeString(FIELDS[1], this@Img2.src)
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("src", "src", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<Img2> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }

      operator fun invoke(reader: ResponseReader): Img2 = reader.run {
        val __typename = this.readString(FIELDS[0])!!
        val src = this.readString(FIELDS[1])
        return Img2(__typename = __typename,
            src = src
        )
      }
    }
  }

  /**
   * GamesContent branch: five optional strings, an optional extra_card flag and an optional list
   * of Match entries. extra_card is Boolean?, so null is distinct from false.
   */
  data class AsGamesContent(
    val __typename: String = "GamesContent",
    val team: String?,
    val button_text: String?,
    val button_link: String?,
    val title: String?,
    val extra_card_message: String?,
    val extra_card: Boolean?,
    val matches: List<Match?>?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], this@AsGamesContent.__typename)
      writer.writeString(FIELDS[1], this@AsGamesContent.team)
      writer.writeString(FIELDS[2], this@AsGamesContent.button_text)
      writer.writeString(FIELDS[3], this@AsGamesContent.button_link)
      writer.writeString(FIELDS[4], this@AsGamesContent.title)
      writer.writeString(FIELDS[5], this@AsGamesContent.extra_card_message)
      writer.writeBoolean(FIELDS[6], this@AsGamesContent.extra_card)
      // Each match is written through its own marshaller. A null entry becomes a null object, and
      // a null matches list skips the loop.
      writer.writeList(FIELDS[7], this@AsGamesContent.matches) { value, listItemWriter ->
        value?.forEach { item ->
          listItemWriter.writeObject(item?.marshaller())
        }
      }
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("team", "team", null, true, null),
        ResponseField.forString("button_text", "button_text", null, true, null),
        ResponseField.forString("button_link", "button_link", null, true, null),
        ResponseField.forString("title", "title", null, true, null),
        ResponseField.forString("extra_card_message", "extra_card_message", null, true, null),
        ResponseField.forBoolean("extra_card", "extra_card", null, true, null),
        ResponseField.forList("matches", "matches", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<AsGamesContent> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }

      operator fun invoke(reader: ResponseReader): AsGamesContent = reader.run {
        val __typename = this.readString(FIELDS[0])!!
        val team = this.readString(FIELDS[1])
        val button_text = this.readString(FIELDS[2])
        val button_link = this.readString(FIELDS[3])
        val title = this.readString(FIELDS[4])
        val extra_card_message = this.readString(FIELDS[5])
        val extra_card = this.readBoolean(FIELDS[6])
        // Builds a Match for each non-null array entry. Because Match.id is required, one match
        // without an id throws, and the whole card fails, not just that entry.
        val matches = this.readList<Match>(FIELDS[7]) { listItemReader ->
          listItemReader.readObject<Match> { reader ->
            Match.invoke(reader)
          }
        }
        return AsGamesContent(__typename = __typename,
            team = team,
            button_text = button_text,
            button_link = button_link,
            title = title,
            extra_card_message = extra_card_message,
            extra_card = extra_card,
            matches = matches
        )
      }
    }
  }

  /**
   * One entry of GamesContent's `matches`. `id` is the ID custom scalar. LiveGameContent's single
   * `match` selects other fields and has its own class, Match1.
   */
  data class Match(
    val __typename: String = "Match",
    val id: String,
    val location: String?,
    val championship_name: String?,
    val phase: String?,
    val status: String?,
    val temporeal_sources: List<String?>?,
    val links: Links2?,
    val display_penalties: Boolean?,
    val display_match: Boolean?,
    val date: Date?,
    val home_team: Home_team?,
    val away_team: Away_team?
  ) {
    /**
     * Writes thirteen entries in FIELDS order. id goes through writeCustom with the ID custom type
     * rather than through writeString.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], this@Match.__typename)
      // The cast is needed because writeCustom takes a CustomTypeField. It holds only while
      // FIELDS[1] is the forCustomType entry; putting another entry at index 1 makes it throw
      // ClassCastException.
      writer.writeCustom(FIELDS[1] as ResponseField.CustomTypeField, this@Match.id)
      writer.writeString(FIELDS[2], this@Match.location)
      writer.writeString(FIELDS[3], this@Match.championship_name)
      writer.writeString(FIELDS[4], this@Match.phase)
      writer.writeString(FIELDS[5], this@Match.status)
      // temporeal_sources is a list of strings whose entries may be null. Each entry is written
      // with writeString, in order.
      writer.writeList(FIELDS[6], this@Match.temporeal_sources) { value, listItemWriter ->
        value?.forEach { item ->
          listItemWriter.writeString(item)
        }
      }
      writer.writeObject(FIELDS[7], this@Match.links?.marshaller())
      writer.writeBoolean(FIELDS[8], this@Match.display_penalties)
      writer.writeBoolean(FIELDS[9], this@Match.display_match)
      writer.writeObject(FIELDS[10], this@Match.date?.marshaller())
      writer.writeObject(FIELDS[11], this@Match.home_team?.marshaller())
      writer.writeObject(FIELDS[12], this@Match.away_team?.marshaller())
    }

    companion object {
      /**
       * forCustomType takes CustomType.ID between the optional flag and the conditions. id is also
       * the only non-optional data entry of Match.
       */
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
        ResponseField.forString("location", "location", null, true, null),
        ResponseField.forString("championship_name", "championship_name", null, true, null),
        ResponseField.forString("phase", "phase", null, true, null),
        ResponseField.forString("status", "status", null, true, null),
        ResponseField.forList("temporeal_sources", "temporeal_sources", null, true, null),
        ResponseField.forObject("links", "links", null, true, null),
        ResponseField.forBoolean("display_penalties", "display_penalties", null, true, null),
        ResponseField.forBoolean("display_match", "display_match", null, true, null),
        ResponseField.forObject("date", "date", null, true, null),
        ResponseField.forObject("home_team", "home_team", null, true, null),
        ResponseField.forObject("away_team", "away_team", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<Match> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }

      operator fun invoke(reader: ResponseReader): Match = reader.run {
        val __typename = this.readString(FIELDS[0])!!
        // readCustomType reads id as a String through the handling for CustomType.ID. The !! makes
        // a match without an id throw NullPointerException.
        val id = this.readCustomType<String>(FIELDS[1] as ResponseField.CustomTypeField)!!
        val location = this.readString(FIELDS[2])
        val championship_name = this.readString(FIELDS[3])
        val phase = this.readString(FIELDS[4])
        val status = this.readString(FIELDS[5])
        // An array like ["a", null] gives listOf("a", null), and an absent field gives null.
        val temporeal_sources = this.readList<String>(FIELDS[6]) { listItemReader ->
          listItemReader.readString()
        }
        val links = this.readObject<Links2>(FIELDS[7]) { reader ->
          Links2.invoke(reader)
        }
        val display_penalties = this.readBoolean(FIELDS[8])
        val display_match = this.readBoolean(FIELDS[9])
        // Inside CardFields, Date names the nested class below, not java.util.Date. Its fields
        // stay as strings and a Boolean?.
        val date = this.readObject<Date>(FIELDS[10]) { reader ->
          Date.invoke(reader)
        }
        // home_team and away_team are separate classes with the same fields, read in this order
        // after date to match FIELDS indexes 11 and 12.
        val home_team = this.readObject<Home_team>(FIELDS[11]) { reader ->
          Home_team.invoke(reader)
        }
        val away_team = this.readObject<Away_team>(FIELDS[12]) { reader ->
          Away_team.invoke(reader)
        }
        return Match(__typename = __typename,
            id = id,
            location = location,
            championship_name = championship_name,
            phase = phase,
            status = status,
            temporeal_sources = temporeal_sources,
            links = links,
            display_penalties = display_penalties,
            display_match = display_match,
            date = date,
            home_team = home_team,
            away_team = away_team
        )
      }
    }
  }

  /**
   * A match's links, canonical only; unlike Links, there is no path.
   */
  data class Links2(
    val __typename: String = "Links",
    val canonical: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], this@Links2.__typename)
      writer.writeString(FIELDS[1], this@Links2.canonical)
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("canonical", "canonical", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<Links2> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }

      operator fun invoke(reader: ResponseReader): Links2 = reader.run {
        val __typename = this.readString(FIELDS[0])!!
        val canonical = this.readString(FIELDS[1])
        return Links2(__typename = __typename,
            canonical = canonical
        )
      }
    }
  }

  /**
   * A match's date as sent: an is_hour_defined flag and three strings. timestamp is text, so no
   * time zone or epoch unit is assumed here; parse it where it is used.
   */
  data class Date(
    val __typename: String = "MatchDate",
    val is_hour_defined: Boolean?,
    val formatted_match_time: String?,
    val short_date: String?,
    val timestamp: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], this@Date.__typename)
      writer.writeBoolean(FIELDS[1], this@Date.is_hour_defined)
      writer.writeString(FIELDS[2], this@Date.formatted_match_time)
      writer.writeString(FIELDS[3], this@Date.short_date)
      writer.writeString(FIELDS[4], this@Date.timestamp)
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forBoolean("is_hour_defined", "is_hour_defined", null, true, null),
        ResponseField.forString("formatted_match_time", "formatted_match_time", null, true, null),
        ResponseField.forString("short_date", "short_date", null, true, null),
        ResponseField.forString("timestamp", "timestamp", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<Date> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }

      operator fun invoke(reader: ResponseReader): Date = reader.run {
        val __typename = this.readString(FIELDS[0])!!
        // is_hour_defined is Boolean?. A null means the response gave no value, which is not the
        // same as false.
        val is_hour_defined = this.readBoolean(FIELDS[1])
        val formatted_match_time = this.readString(FIELDS[2])
        val short_date = this.readString(FIELDS[3])
        val timestamp = this.readString(FIELDS[4])
        return Date(__typename = __typename,
            is_hour_defined = is_hour_defined,
            formatted_match_time = formatted_match_time,
            short_date = short_date,
            timestamp = timestamp
        )
      }
    }
  }

  /**
   * Home side of a GamesContent match, with optional name and logo_url strings and Int? score and
   * penalty_score. A null score means no value in the response, not zero.
   */
  data class Home_team(
    val __typename: String = "MatchTeam",
    val name: String?,
    val logo_url: String?,
    val score: Int?,
    val penalty_score: Int?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], this@Home_team.__typename)
      writer.writeString(FIELDS[1], this@Home_team.name)
      writer.writeString(FIELDS[2], this@Home_team.logo_url)
      writer.writeInt(FIELDS[3], this@Home_team.score)
      writer.writeInt(FIELDS[4], this@Home_team.penalty_score)
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("name", "name", null, true, null),
        ResponseField.forString("logo_url", "logo_url", null, true, null),
        ResponseField.forInt("score", "score", null, true, null),
        ResponseField.forInt("penalty_score", "penalty_score", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<Home_team> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }

      operator fun invoke(reader: ResponseReader): Home_team = reader.run {
        val __typename = this.readString(FIELDS[0])!!
        val name = this.readString(FIELDS[1])
        val logo_url = this.readString(FIELDS[2])
        // score and penalty_score come from readInt. A team reporting 2 and null gives score 2 and
        // penalty_score null.
        val score = this.readInt(FIELDS[3])
        val penalty_score = this.readInt(FIELDS[4])
        return Home_team(__typename = __typename,
            name = name,
            logo_url = logo_url,
            score = score,
            penalty_score = penalty_score
        )
      }
    }
  }

  /**
   * Away side of a GamesContent match. It has the same fields and index layout as Home_team but is
   * a distinct class.
   */
  data class Away_team(
    val __typename: String = "MatchTeam",
    val name: String?,
    val logo_url: String?,
    val score: Int?,
    val penalty_score: Int?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], this@Away_team.__typename)
      writer.writeString(FIELDS[1], this@Away_team.name)
      writer.writeString(FIELDS[2], this@Away_team.logo_url)
      writer.writeInt(FIELDS[3], this@Away_team.score)
      writer.writeInt(FIELDS[4], this@Away_team.penalty_score)
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("name", "name", null, true, null),
        ResponseField.forString("logo_url", "logo_url", null, true, null),
        ResponseField.forInt("score", "score", null, true, null),
        ResponseField.forInt("penalty_score", "penalty_score", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<Away_team> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }

      operator fun invoke(reader: ResponseReader): Away_team = reader.run {
        val __typename = this.readString(FIELDS[0])!!
        val name = this.readString(FIELDS[1])
        val logo_url = this.readString(FIELDS[2])
        val score = this.readInt(FIELDS[3])
        val penalty_score = this.readInt(FIELDS[4])
        return Away_team(__typename = __typename,
            name = name,
            logo_url = logo_url,
            score = score,
            penalty_score = penalty_score
        )
      }
    }
  }

  /**
   * LiveGameContent branch: a single optional match of class Match1, not a list as in
   * GamesContent.
   */
  data class AsLiveGameContent(
    val __typename: String = "LiveGameContent",
    val match: Match1?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], this@AsLiveGameContent.__typename)
      writer.writeObject(FIELDS[1], this@AsLiveGameContent.match?.marshaller())
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("match", "match", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<AsLiveGameContent> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }

      operator fun invoke(reader: ResponseReader): AsLiveGameContent = reader.run {
        val __typename = this.readString(FIELDS[0])!!
        // A card without match gives AsLiveGameContent(match = null). Match1.invoke runs only when
        // the object is present.
        val match = this.readObject<Match1>(FIELDS[1]) { reader ->
          Match1.invoke(reader)
        }
        return AsLiveGameContent(__typename = __typename,
            match = match
        )
      }
    }
  }

  /**
   * The match of a live game card. It adds abbr_name on both teams and lacks date, location,
   * championship_name, phase, temporeal_sources and display_match, so it is its own class. id is
   * required and uses CustomType.ID, as in Match.
   */
  data class Match1(
    val __typename: String = "Match",
    val id: String,
    val status: String?,
    val links: Links3?,
    val home_team: Home_team1?,
    val away_team: Away_team1?,
    val display_penalties: Boolean?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], this@Match1.__typename)
      // Same cast as in Match: FIELDS[1] must stay the forCustomType entry for the cast to
      // succeed.
      writer.writeCustom(FIELDS[1] as ResponseField.CustomTypeField, this@Match1.id)
      writer.writeString(FIELDS[2], this@Match1.status)
      writer.writeObject(FIELDS[3], this@Match1.links?.marshaller())
      writer.writeObject(FIELDS[4], this@Match1.home_team?.marshaller())
      writer.writeObject(FIELDS[5], this@Match1.away_team?.marshaller())
      // display_penalties comes last here, after the teams. This follows this class's FIELDS
      // order, not Match's, where it comes before date.
      writer.writeBoolean(FIELDS[6], this@Match1.display_penalties)
    }

    companion object {
      /**
       * Seven entries. id at index 1 is non-optional and custom-typed, and the three objects at 3,
       * 4 and 5 are read through Links3, Home_team1 and Away_team1.
       */
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
        ResponseField.forString("status", "status", null, true, null),
        ResponseField.forObject("links", "links", null, true, null),
        ResponseField.forObject("home_team", "home_team", null, true, null),
        ResponseField.forObject("away_team", "away_team", null, true, null),
        ResponseField.forBoolean("display_penalties", "display_penalties", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<Match1> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }

      operator fun invoke(reader: ResponseReader): Match1 = reader.run {
        val __typename = this.readString(FIELDS[0])!!
        // The !! makes a live match without an id throw, which ends the read of the whole card.
        val id = this.readCustomType<String>(FIELDS[1] as ResponseField.CustomTypeField)!!
        val status = this.readString(FIELDS[2])
        val links = this.readObject<Links3>(FIELDS[3]) { reader ->
          Links3.invoke(reader)
        }
        val home_team = this.readObject<Home_team1>(FIELDS[4]) { reader ->
          Home_team1.invoke(reader)
        }
        val away_team = this.readObject<Away_team1>(FIELDS[5]) { reader ->
          Away_team1.invoke(reader)
        }
        val display_penalties = this.readBoolean(FIELDS[6])
        return Match1(__typename = __typename,
            id = id,
            status = status,
            links = links,
            home_team = home_team,
            away_team = away_team,
            display_penalties = display_penalties
        )
      }
    }
  }

  /**
   * Links of a live match, canonical only.
   */
  data class Links3(
    val __typename: String = "Links",
    val canonical: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], this@Links3.__typename)
      writer.writeString(FIELDS[1], this@Links3.canonical)
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("canonical", "canonical", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<Links3> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }

      operator fun invoke(reader: ResponseReader): Links3 = reader.run {
        val __typename = this.readString(FIELDS[0])!!
        val canonical = this.readString(FIELDS[1])
        return Links3(__typename = __typename,
            canonical = canonical
        )
      }
    }
  }

  /**
   * Home side of a live match: Home_team's fields plus abbr_name, with logo_url placed last.
   * Indexes therefore differ from Home_team's: score is 3 in both, but logo_url is 5 here and 2
   * there.
   */
  data class Home_team1(
    val __typename: String = "MatchTeam",
    val name: String?,
    val abbr_name: String?,
    val score: Int?,
    val penalty_score: Int?,
    val logo_url: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], this@Home_team1.__typename)
      writer.writeString(FIELDS[1], this@Home_team1.name)
      writer.writeString(FIELDS[2], this@Home_team1.abbr_name)
      writer.writeInt(FIELDS[3], this@Home_team1.score)
      writer.writeInt(FIELDS[4], this@Home_team1.penalty_score)
      writer.writeString(FIELDS[5], this@Home_team1.logo_url)
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("name", "name", null, true, null),
        ResponseField.forString("abbr_name", "abbr_name", null, true, null),
        ResponseField.forInt("score", "score", null, true, null),
        ResponseField.forInt("penalty_score", "penalty_score", null, true, null),
        ResponseField.forString("logo_url", "logo_url", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<Home_team1> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }

      operator fun invoke(reader: ResponseReader): Home_team1 = reader.run {
        val __typename = this.readString(FIELDS[0])!!
        val name = this.readString(FIELDS[1])
        val abbr_name = this.readString(FIELDS[2])
        // score and penalty_score are Int?, read at indexes 3 and 4. A team at 0 in the response
        // gives 0, while a missing score gives null.
        val score = this.readInt(FIELDS[3])
        val penalty_score = this.readInt(FIELDS[4])
        val logo_url = this.readString(FIELDS[5])
        return Home_team1(__typename = __typename,
            name = name,
            abbr_name = abbr_name,
            score = score,
            penalty_score = penalty_score,
            logo_url = logo_url
        )
      }
    }
  }

  /**
   * Away side of a live match, with the same fields and index layout as Home_team1.
   */
  data class Away_team1(
    val __typename: String = "MatchTeam",
    val name: String?,
    val abbr_name: String?,
    val score: Int?,
    val penalty_score: Int?,
    val logo_url: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], this@Away_team1.__typename)
      writer.writeString(FIELDS[1], this@Away_team1.name)
      writer.writeString(FIELDS[2], this@Away_team1.abbr_name)
      writer.writeInt(FIELDS[3], this@Away_team1.score)
      writer.writeInt(FIELDS[4], this@Away_team1.penalty_score)
      writer.writeString(FIELDS[5], this@Away_team1.logo_url)
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("name", "name", null, true, null),
        ResponseField.forString("abbr_name", "abbr_name", null, true, null),
        ResponseField.forInt("score", "score", null, true, null),
        ResponseField.forInt("penalty_score", "penalty_score", null, true, null),
        ResponseField.forString("logo_url", "logo_url", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<Away_team1> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }

      operator fun invoke(reader: ResponseReader): Away_team1 = reader.run {
        val __typename = this.readString(FIELDS[0])!!
        val name = this.readString(FIELDS[1])
        val abbr_name = this.readString(FIELDS[2])
        val score = this.readInt(FIELDS[3])
        val penalty_score = this.readInt(FIELDS[4])
        val logo_url = this.readString(FIELDS[5])
        return Away_team1(__typename = __typename,
            name = name,
            abbr_name = abbr_name,
            score = score,
            penalty_score = penalty_score,
            logo_url = logo_url
        )
      }
    }
  }

  /**
   * EmbedContent branch: type and embed strings, plus headline, deck and links objects of classes
   * Headline2, Deck1 and Links4. embed is kept as the raw response string; nothing here parses or
   * checks it.
   */
  data class AsEmbedContent(
    val __typename: String = "EmbedContent",
    val type: String?,
    val embed: String?,
    val headline: Headline2?,
    val deck: Deck1?,
    val links: Links4?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], this@AsEmbedContent.__typename)
      writer.writeString(FIELDS[1], this@AsEmbedContent.type)
      writer.writeString(FIELDS[2], this@AsEmbedContent.embed)
      writer.writeObject(FIELDS[3], this@AsEmbedContent.headline?.marshaller())
      writer.writeObject(FIELDS[4], this@AsEmbedContent.deck?.marshaller())
      writer.writeObject(FIELDS[5], this@AsEmbedContent.links?.marshaller())
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("type", "type", null, true, null),
        ResponseField.forString("embed", "embed", null, true, null),
        ResponseField.forObject("headline", "headline", null, true, null),
        ResponseField.forObject("deck", "deck", null, true, null),
        ResponseField.forObject("links", "links", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<AsEmbedContent> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }

      /**
       * Reads two strings, then three optional objects in FIELDS order. Each object's invoke runs
       * only when that object is present.
       */
      operator fun invoke(reader: ResponseReader): AsEmbedContent = reader.run {
        val __typename = this.readString(FIELDS[0])!!
        val type = this.readString(FIELDS[1])
        val embed = this.readString(FIELDS[2])
        val headline = this.readObject<Headline2>(FIELDS[3]) { reader ->
          Headline2.invoke(reader)
        }
        val deck = this.readObject<Deck1>(FIELDS[4]) { reader ->
          Deck1.invoke(reader)
        }
        val links = this.readObject<Links4>(FIELDS[5]) { reader ->
          Links4.invoke(reader)
        }
        return AsEmbedContent(__typename = __typename,
            type = type,
            embed = embed,
            headline = headline,
            deck = deck,
            links = links
        )
      }
    }
  }

  /**
   * Headline of an embed card, text only. It is a class of its own, apart from the article's
   * Headline.
   */
  data class Headline2(
    val __typename: String = "ContentComponent",
    val text: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], this@Headline2.__typename)
      writer.writeString(FIELDS[1], this@Headline2.text)
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("text", "text", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<Headline2> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }

      operator fun invoke(reader: ResponseReader): Headline2 = reader.run {
        val __typename = this.readString(FIELDS[0])!!
        val text = this.readString(FIELDS[1])
        return Headline2(__typename = __typename,
            text = text
        )
      }
    }
  }

  /**
   * Deck of an embed card, text only.
   */
  data class Deck1(
    val __typename: String = "ContentComponent",
    val text: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], this@Deck1.__typename)
      writer.writeString(FIELDS[1], this@Deck1.text)
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("text", "text", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<Deck1> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }

      operator fun invoke(reader: ResponseReader): Deck1 = reader.run {
        val __typename = this.readString(FIELDS[0])!!
        val text = this.readString(FIELDS[1])
        return Deck1(__typename = __typename,
            text = text
        )
      }
    }
  }

  /**
   * Links of an embed card, canonical only.
   */
  data class Links4(
    val __typename: String = "Links",
    val canonical: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], this@Links4.__typename)
      writer.writeString(FIELDS[1], this@Links4.canonical)
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("canonical", "canonical", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<Links4> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }

      operator fun invoke(reader: ResponseReader): Links4 = reader.run {
        val __typename = this.readString(FIELDS[0])!!
        val canonical = this.readString(FIELDS[1])
        return Links4(__typename = __typename,
            canonical = canonical
        )
      }
    }
  }

  /**
   * ImagesContent branch: layout fields (type, template and a Grid1 grid), three text components,
   * a list of Image entries, and the slider, transition_time and images_rounded settings.
   * transition_time is Int?, and no unit is given here.
   */
  data class AsImagesContent(
    val __typename: String = "ImagesContent",
    val type: String?,
    val template: String?,
    val grid: Grid1?,
    val deck: Deck2?,
    val headline: Headline3?,
    val subtitle: Subtitle1?,
    val images: List<Image?>?,
    val slider: Boolean?,
    val transition_time: Int?,
    val images_rounded: Boolean?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], this@AsImagesContent.__typename)
      writer.writeString(FIELDS[1], this@AsImagesContent.type)
      writer.writeString(FIELDS[2], this@AsImagesContent.template)
      writer.writeObject(FIELDS[3], this@AsImagesContent.grid?.marshaller())
      writer.writeObject(FIELDS[4], this@AsImagesContent.deck?.marshaller())
      writer.writeObject(FIELDS[5], this@AsImagesContent.headline?.marshaller())
      writer.writeObject(FIELDS[6], this@AsImagesContent.subtitle?.marshaller())
      // images entries are written one by one. A null entry becomes a null object and keeps its
      // position in the list.
      writer.writeList(FIELDS[7], this@AsImagesContent.images) { value, listItemWriter ->
        value?.forEach { item ->
          listItemWriter.writeObject(item?.marshaller())
        }
      }
      // slider and images_rounded are Boolean? and transition_time is Int?. Nulls are written as
      // null, not as false or 0.
      writer.writeBoolean(FIELDS[8], this@AsImagesContent.slider)
      writer.writeInt(FIELDS[9], this@AsImagesContent.transition_time)
      writer.writeBoolean(FIELDS[10], this@AsImagesContent.images_rounded)
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("type", "type", null, true, null),
        ResponseField.forString("template", "template", null, true, null),
        ResponseField.forObject("grid", "grid", null, true, null),
        ResponseField.forObject("deck", "deck", null, true, null),
        ResponseField.forObject("headline", "headline", null, true, null),
        ResponseField.forObject("subtitle", "subtitle", null, true, null),
        ResponseField.forList("images", "images", null, true, null),
        ResponseField.forBoolean("slider", "slider", null, true, null),
        ResponseField.forInt("transition_time", "transition_time", null, true, null),
        ResponseField.forBoolean("images_rounded", "images_rounded", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<AsImagesContent> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }

      operator fun invoke(reader: ResponseReader): AsImagesContent = reader.run {
        val __typename = this.readString(FIELDS[0])!!
        val type = this.readString(FIELDS[1])
        val template = this.readString(FIELDS[2])
        val grid = this.readObject<Grid1>(FIELDS[3]) { reader ->
          Grid1.invoke(reader)
        }
        val deck = this.readObject<Deck2>(FIELDS[4]) { reader ->
          Deck2.invoke(reader)
        }
        val headline = this.readObject<Headline3>(FIELDS[5]) { reader ->
          Headline3.invoke(reader)
        }
        val subtitle = this.readObject<Subtitle1>(FIELDS[6]) { reader ->
          Subtitle1.invoke(reader)
        }
        // Builds an Image for each non-null entry. An empty array gives an empty list and a
        // missing one gives null.
        val images = this.readList<Image>(FIELDS[7]) { listItemReader ->
          listItemReader.readObject<Image> { reader ->
            Image.invoke(reader)
          }
        }
        val slider = this.readBoolean(FIELDS[8])
        val transition_time = this.readInt(FIELDS[9])
        val images_rounded = this.readBoolean(FIELDS[10])
        return AsImagesContent(__typename = __typename,
            type = type,
            template = template,
            grid = grid,
            deck = deck,
            headline = headline,
            subtitle = subtitle,
            images = images,
            slider = slider,
            transition_time = transition_time,
            images_rounded = images_rounded
        )
      }
    }
  }

  /**
   * Grid of an images card: type, rows as Int?, and a Columns1 object. It selects more than the
   * article's Grid, so it is a separate class.
   */
  data class Grid1(
    val __typename: String = "Grid",
    val type: String?,
    val rows: Int?,
    val columns: Columns1?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], this@Grid1.__typename)
      writer.writeString(FIELDS[1], this@Grid1.type)
      writer.writeInt(FIELDS[2], this@Grid1.rows)
      writer.writeObject(FIELDS[3], this@Grid1.columns?.marshaller())
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("type", "type", null, true, null),
        ResponseField.forInt("rows", "rows", null, true, null),
        ResponseField.forObject("columns", "columns", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<Grid1> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }

      operator fun invoke(reader: ResponseReader): Grid1 = reader.run {
        val __typename = this.readString(FIELDS[0])!!
        val type = this.readString(FIELDS[1])
        // rows comes from readInt and may be null; nothing here gives it a default.
        val rows = this.readInt(FIELDS[2])
        val columns = this.readObject<Columns1>(FIELDS[3]) { reader ->
          Columns1.invoke(reader)
        }
        return Grid1(__typename = __typename,
            type = type,
            rows = rows,
            columns = columns
        )
      }
    }
  }

  /**
   * Column counts of an images grid, mobile only, as Int?.
   */
  data class Columns1(
    val __typename: String = "GridColumns",
    val mobile: Int?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], this@Columns1.__typename)
      writer.writeInt(FIELDS[1], this@Columns1.mobile)
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forInt("mobile", "mobile", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<Columns1> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }

      operator fun invoke(reader: ResponseReader): Columns1 = reader.run {
        val __typename = this.readString(FIELDS[0])!!
        val mobile = this.readInt(FIELDS[1])
        return Columns1(__typename = __typename,
            mobile = mobile
        )
      }
    }
  }

  /**
   * Deck of an images card, text only.
   */
  data class Deck2(
    val __typename: String = "ContentComponent",
    val text: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], this@Deck2.__typename)
      writer.writeString(FIELDS[1], this@Deck2.text)
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("text", "text", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<Deck2> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }

      operator fun invoke(reader: ResponseReader): Deck2 = reader.run {
        val __typename = this.readString(FIELDS[0])!!
        val text = this.readString(FIELDS[1])
        return Deck2(__typename = __typename,
            text = text
        )
      }
    }
  }

  /**
   * Headline of an images card, text only.
   */
  data class Headline3(
    val __typename: String = "ContentComponent",
    val text: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], this@Headline3.__typename)
      writer.writeString(FIELDS[1], this@Headline3.text)
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("text", "text", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<Headline3> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }

      operator fun invoke(reader: ResponseReader): Headline3 = reader.run {
        val __typename = this.readString(FIELDS[0])!!
        val text = this.readString(FIELDS[1])
        return Headline3(__typename = __typename,
            text = text
        )
      }
    }
  }

  /**
   * Subtitle of an images card, text only.
   */
  data class Subtitle1(
    val __typename: String = "ContentComponent",
    val text: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], this@Subtitle1.__typename)
      writer.writeString(FIELDS[1], this@Subtitle1.text)
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("text", "text", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<Subtitle1> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }

      operator fun invoke(reader: ResponseReader): Subtitle1 = reader.run {
        val __typename = this.readString(FIELDS[0])!!
        val text = this.readString(FIELDS[1])
        return Subtitle1(__typename = __typename,
            text = text
        )
      }
    }
  }

  /**
   * One entry of an images card, schema type ImagesContentImage. It has url, id and headline
   * strings, desktop and mobile column objects, and the picture itself as Image1. id is an
   * optional plain string here, unlike Match.id.
   */
  data class Image(
    val __typename: String = "ImagesContentImage",
    val url: String?,
    val id: String?,
    val headline: String?,
    val desktop: Desktop?,
    val mobile: Mobile?,
    val image: Image1?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], this@Image.__typename)
      writer.writeString(FIELDS[1], this@Image.url)
      writer.writeString(FIELDS[2], this@Image.id)
      writer.writeString(FIELDS[3], this@Image.headline)
      // desktop, mobile and image are written through their own marshallers, or as null objects
      // when absent.
      writer.writeObject(FIELDS[4], this@Image.desktop?.marshaller())
      writer.writeObject(FIELDS[5], this@Image.mobile?.marshaller())
      writer.writeObject(FIELDS[6], this@Image.image?.marshaller())
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("url", "url", null, true, null),
        ResponseField.forString("id", "id", null, true, null),
        ResponseField.forString("headline", "headline", null, true, null),
        ResponseField.forObject("desktop", "desktop", null, true, null),
        ResponseField.forObject("mobile", "mobile", null, true, null),
        ResponseField.forObject("image", "image", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<Image> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }

      operator fun invoke(reader: ResponseReader): Image = reader.run {
        val __typename = this.readString(FIELDS[0])!!
        val url = this.readString(FIELDS[1])
        val id = this.readString(FIELDS[2])
        val headline = this.readString(FIELDS[3])
        // desktop and mobile share the ImageColumns type but have separate classes, Desktop and
        // Mobile, read here in that order.
        val desktop = this.readObject<Desktop>(FIELDS[4]) { reader ->
          Desktop.invoke(reader)
        }
        val mobile = this.readObject<Mobile>(FIELDS[5]) { reader ->
          Mobile.invoke(reader)
        }
        val image = this.readObject<Image1>(FIELDS[6]) { reader ->
          Image1.invoke(reader)
        }
        return Image(__typename = __typename,
            url = url,
            id = id,
            headline = headline,
            desktop = desktop,
            mobile = mobile,
            image = image
        )
      }
    }
  }

  /**
   * Desktop column count of one image, as Int?.
   */
  data class Desktop(
    val __typename: String = "ImageColumns",
    val columns: Int?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], this@Desktop.__typename)
      writer.writeInt(FIELDS[1], this@Desktop.columns)
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forInt("columns", "columns", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<Desktop> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }

      operator fun invoke(reader: ResponseReader): Desktop = reader.run {
        val __typename = this.readString(FIELDS[0])!!
        val columns = this.readInt(FIELDS[1])
        return Desktop(__typename = __typename,
            columns = columns
        )
      }
    }
  }

  /**
   * Mobile column count of one image, the same shape as Desktop.
   */
  data class Mobile(
    val __typename: String = "ImageColumns",
    val columns: Int?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], this@Mobile.__typename)
      writer.writeInt(FIELDS[1], this@Mobile.columns)
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forInt("columns", "columns", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<Mobile> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }

      operator fun invoke(reader: ResponseReader): Mobile = reader.run {
        val __typename = this.readString(FIELDS[0])!!
        val columns = this.readInt(FIELDS[1])
        return Mobile(__typename = __typename,
            columns = columns
        )
      }
    }
  }

  /**
   * The picture of one images-card entry. width and height are String? here, not Int?, so they
   * must be converted before any arithmetic.
   */
  data class Image1(
    val __typename: String = "Image",
    val src: String?,
    val width: String?,
    val height: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], this@Image1.__typename)
      writer.writeString(FIELDS[1], this@Image1.src)
      writer.writeString(FIELDS[2], this@Image1.width)
      writer.writeString(FIELDS[3], this@Image1.height)
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("src", "src", null, true, null),
        ResponseField.forString("width", "width", null, true, null),
        ResponseField.forString("height", "height", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<Image1> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }

      operator fun invoke(reader: ResponseReader): Image1 = reader.run {
        val __typename = this.readString(FIELDS[0])!!
        val src = this.readString(FIELDS[1])
        val width = this.readString(FIELDS[2])
        val height = this.readString(FIELDS[3])
        return Image1(__typename = __typename,
            src = src,
            width = width,
            height = height
        )
      }
    }
  }

  /**
   * StatisticsContent branch: only a list of Stat entries, which may itself be null or contain
   * nulls.
   */
  data class AsStatisticsContent(
    val __typename: String = "StatisticsContent",
    val stats: List<Stat?>?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], this@AsStatisticsContent.__typename)
      writer.writeList(FIELDS[1], this@AsStatisticsContent.stats) { value, listItemWriter ->
        value?.forEach { item ->
          listItemWriter.writeObject(item?.marshaller())
        }
      }
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("stats", "stats", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<AsStatisticsContent> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }

      operator fun invoke(reader: ResponseReader): AsStatisticsContent = reader.run {
        val __typename = this.readString(FIELDS[0])!!
        // Builds a Stat for each non-null entry. Each Stat reads its own data list in turn, so the
        // result is a list of lists.
        val stats = this.readList<Stat>(FIELDS[1]) { listItemReader ->
          listItemReader.readObject<Stat> { reader ->
            Stat.invoke(reader)
          }
        }
        return AsStatisticsContent(__typename = __typename,
            stats = stats
        )
      }
    }
  }

  /**
   * One named group of statistics: an optional name and a list of Data rows.
   */
  data class Stat(
    val __typename: String = "Statistics",
    val name: String?,
    val data: List<Data?>?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], this@Stat.__typename)
      writer.writeString(FIELDS[1], this@Stat.name)
      writer.writeList(FIELDS[2], this@Stat.data) { value, listItemWriter ->
        value?.forEach { item ->
          listItemWriter.writeObject(item?.marshaller())
        }
      }
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("name", "name", null, true, null),
        ResponseField.forList("data", "data", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<Stat> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }

      operator fun invoke(reader: ResponseReader): Stat = reader.run {
        val __typename = this.readString(FIELDS[0])!!
        val name = this.readString(FIELDS[1])
        // Same list pattern one level down: readList over data, readObject per entry, and
        // Data.invoke for each non-null one.
        val data = this.readList<Data>(FIELDS[2]) { listItemReader ->
          listItemReader.readObject<Data> { reader ->
            Data.invoke(reader)
          }
        }
        return Stat(__typename = __typename,
            name = name,
            data = data
        )
      }
    }
  }

  /**
   * One row of a Stat: label and value as optional strings, and a featured flag. value is typed
   * String?, so a figure such as "42" stays text.
   */
  data class Data(
    val __typename: String = "StatisticsData",
    val label: String?,
    val value: String?,
    val featured: Boolean?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], this@Data.__typename)
      writer.writeString(FIELDS[1], this@Data.label)
      writer.writeString(FIELDS[2], this@Data.value)
      writer.writeBoolean(FIELDS[3], this@Data.featured)
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("label", "label", null, true, null),
        ResponseField.forString("value", "value", null, true, null),
        ResponseField.forBoolean("featured", "featured", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }

      operator fun invoke(reader: ResponseReader): Data = reader.run {
        val __typename = this.readString(FIELDS[0])!!
        val label = this.readString(FIELDS[1])
        val value = this.readString(FIELDS[2])
        val featured = this.readBoolean(FIELDS[3])
        return Data(__typename = __typename,
            label = label,
            value = value,
            featured = featured
        )
      }
    }
  }

  /**
   * StoriesContent branch: type, token and mode strings, plus segments as a list of strings whose
   * entries may be null.
   */
  data class AsStoriesContent(
    val __typename: String = "StoriesContent",
    val type: String?,
    val token: String?,
    val segments: List<String?>?,
    val mode: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], this@AsStoriesContent.__typename)
      writer.writeString(FIELDS[1], this@AsStoriesContent.type)
      writer.writeString(FIELDS[2], this@AsStoriesContent.token)
      // segments entries are written with writeString in order, and a null list skips the loop.
      writer.writeList(FIELDS[3], this@AsStoriesContent.segments) { value, listItemWriter ->
        value?.forEach { item ->
          listItemWriter.writeString(item)
        }
      }
      writer.writeString(FIELDS[4], this@AsStoriesContent.mode)
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("type", "type", null, true, null),
        ResponseField.forString("token", "token", null, true, null),
        ResponseField.forList("segments", "segments", null, true, null),
        ResponseField.forString("mode", "mode", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<AsStoriesContent> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }

      operator fun invoke(reader: ResponseReader): AsStoriesContent = reader.run {
        val __typename = this.readString(FIELDS[0])!!
        val type = this.readString(FIELDS[1])
        val token = this.readString(FIELDS[2])
        // ["a", "b"] gives listOf("a", "b"), and an absent segments field gives null.
        val segments = this.readList<String>(FIELDS[3]) { listItemReader ->
          listItemReader.readString()
        }
        val mode = this.readString(FIELDS[4])
        return AsStoriesContent(__typename = __typename,
            type = type,
            token = token,
            segments = segments,
            mode = mode
        )
      }
    }
  }

  /**
   * `title` is the response name of the `title: headline` alias, so it is read and written under
   * "title".
   */
  data class AsCatalog(
    val __typename: String = "Catalog",
    val id: String,
    val title: String?,
    val embed_code: String?,
    val published_first: String?,
    val advertiser: Advertiser?,
    val featured: Featured?,
    val description: String?,
    val featured_image: Featured_image?,
    val exhibition: Exhibition?,
    val rules: String?,
    val canonical: String?,
    val seo: Seo1?
  ) {
    /**
     * Writes thirteen entries in FIELDS order. id is written with writeString, unlike Match.id,
     * which goes through writeCustom.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], this@AsCatalog.__typename)
      writer.writeString(FIELDS[1], this@AsCatalog.id)
      writer.writeString(FIELDS[2], this@AsCatalog.title)
      writer.writeString(FIELDS[3], this@AsCatalog.embed_code)
      writer.writeString(FIELDS[4], this@AsCatalog.published_first)
      writer.writeObject(FIELDS[5], this@AsCatalog.advertiser?.marshaller())
      writer.writeObject(FIELDS[6], this@AsCatalog.featured?.marshaller())
      writer.writeString(FIELDS[7], this@AsCatalog.description)
      writer.writeObject(FIELDS[8], this@AsCatalog.featured_image?.marshaller())
      writer.writeObject(FIELDS[9], this@AsCatalog.exhibition?.marshaller())
      writer.writeString(FIELDS[10], this@AsCatalog.rules)
      writer.writeString(FIELDS[11], this@AsCatalog.canonical)
      writer.writeObject(FIELDS[12], this@AsCatalog.seo?.marshaller())
    }

    companion object {
      /**
       * The first constructor argument is the response key and the second the schema field name.
       * Entry 2 is the only place they differ. id is non-optional here and a plain string, not the
       * ID custom type.
       */
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("id", "id", null, false, null),
        ResponseField.forString("title", "headline", null, true, null),
        ResponseField.forString("embed_code", "embed_code", null, true, null),
        ResponseField.forString("published_first", "published_first", null, true, null),
        ResponseField.forObject("advertiser", "advertiser", null, true, null),
        ResponseField.forObject("featured", "featured", null, true, null),
        ResponseField.forString("description", "description", null, true, null),
        ResponseField.forObject("featured_image", "featured_image", null, true, null),
        ResponseField.forObject("exhibition", "exhibition", null, true, null),
        ResponseField.forString("rules", "rules", null, true, null),
        ResponseField.forString("canonical", "canonical", null, true, null),
        ResponseField.forObject("seo", "seo", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<AsCatalog> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }

      operator fun invoke(reader: ResponseReader): AsCatalog = reader.run {
        val __typename = this.readString(FIELDS[0])!!
        // id is forced with !!, so a Catalog card without an id throws, and no CardFields is built
        // for it.
        val id = this.readString(FIELDS[1])!!
        val title = this.readString(FIELDS[2])
        val embed_code = this.readString(FIELDS[3])
        val published_first = this.readString(FIELDS[4])
        // advertiser, featured, featured_image, exhibition and seo are optional objects. Each is
        // read through its own invoke only when present.
        val advertiser = this.readObject<Advertiser>(FIELDS[5]) { reader ->
          Advertiser.invoke(reader)
        }
        val featured = this.readObject<Featured>(FIELDS[6]) { reader ->
          Featured.invoke(reader)
        }
        val description = this.readString(FIELDS[7])
        val featured_image = this.readObject<Featured_image>(FIELDS[8]) { reader ->
          Featured_image.invoke(reader)
        }
        val exhibition = this.readObject<Exhibition>(FIELDS[9]) { reader ->
          Exhibition.invoke(reader)
        }
        val rules = this.readString(FIELDS[10])
        val canonical = this.readString(FIELDS[11])
        val seo = this.readObject<Seo1>(FIELDS[12]) { reader ->
          Seo1.invoke(reader)
        }
        return AsCatalog(__typename = __typename,
            id = id,
            title = title,
            embed_code = embed_code,
            published_first = published_first,
            advertiser = advertiser,
            featured = featured,
            description = description,
            featured_image = featured_image,
            exhibition = exhibition,
            rules = rules,
            canonical = canonical,
            seo = seo
        )
      }
    }
  }

  /**
   * Advertiser of a catalog: id and name, both optional strings. This id is plain and may be null.
   */
  data class Advertiser(
    val __typename: String = "Advertiser",
    val id: String?,
    val name: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], this@Advertiser.__typename)
      writer.writeString(FIELDS[1], this@Advertiser.id)
      writer.writeString(FIELDS[2], this@Advertiser.name)
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("id", "id", null, true, null),
        ResponseField.forString("name", "name", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<Advertiser> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }

      operator fun invoke(reader: ResponseReader): Advertiser = reader.run {
        val __typename = this.readString(FIELDS[0])!!
        val id = this.readString(FIELDS[1])
        val name = this.readString(FIELDS[2])
        return Advertiser(__typename = __typename,
            id = id,
            name = name
        )
      }
    }
  }

  /**
   * Featured settings of a catalog: an enabled flag and from_date and to_date strings. enabled is
   * Boolean?, so null is neither true nor false. The dates are raw text, with no order check
   * between them.
   */
  data class Featured(
    val __typename: String = "FeaturedCatalog",
    val enabled: Boolean?,
    val from_date: String?,
    val to_date: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], this@Featured.__typename)
      writer.writeBoolean(FIELDS[1], this@Featured.enabled)
      writer.writeString(FIELDS[2], this@Featured.from_date)
      writer.writeString(FIELDS[3], this@Featured.to_date)
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forBoolean("enabled", "enabled", null, true, null),
        ResponseField.forString("from_date", "from_date", null, true, null),
        ResponseField.forString("to_date", "to_date", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<Featured> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }

      operator fun invoke(reader: ResponseReader): Featured = reader.run {
        val __typename = this.readString(FIELDS[0])!!
        val enabled = this.readBoolean(FIELDS[1])
        val from_date = this.readString(FIELDS[2])
        val to_date = this.readString(FIELDS[3])
        return Featured(__typename = __typename,
            enabled = enabled,
            from_date = from_date,
            to_date = to_date
        )
      }
    }
  }

  /**
   * Featured image of a catalog, schema type Image, with src only.
   */
  data class Featured_image(
    val __typename: String = "Image",
    val src: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], this@Featured_image.__typename)
      writer.writeString(FIELDS[1], this@Featured_image.src)
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("src", "src", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<Featured_image> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }

      operator fun invoke(reader: ResponseReader): Featured_image = reader.run {
        val __typename = this.readString(FIELDS[0])!!
        val src = this.readString(FIELDS[1])
        return Featured_image(__typename = __typename,
            src = src
        )
      }
    }
  }

  /**
   * Exhibition window of a catalog, with from_date and to_date as optional strings. Nothing here
   * compares them or checks their format.
   */
  data class Exhibition(
    val __typename: String = "ExhibitionCatalog",
    val from_date: String?,
    val to_date: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], this@Exhibition.__typename)
      writer.writeString(FIELDS[1], this@Exhibition.from_date)
      writer.writeString(FIELDS[2], this@Exhibition.to_date)
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("from_date", "from_date", null, true, null),
        ResponseField.forString("to_date", "to_date", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<Exhibition> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }

      operator fun invoke(reader: ResponseReader): Exhibition = reader.run {
        val __typename = this.readString(FIELDS[0])!!
        val from_date = this.readString(FIELDS[1])
        val to_date = this.readString(FIELDS[2])
        return Exhibition(__typename = __typename,
            from_date = from_date,
            to_date = to_date
        )
      }
    }
  }

  /**
   * Search metadata of a catalog, schema type CatalogSEO. It has the same fields as Seo but is a
   * separate class because the schema type differs.
   */
  data class Seo1(
    val __typename: String = "CatalogSEO",
    val title: String?,
    val description: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], this@Seo1.__typename)
      writer.writeString(FIELDS[1], this@Seo1.title)
      writer.writeString(FIELDS[2], this@Seo1.description)
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("title", "title", null, true, null),
        ResponseField.forString("description", "description", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<Seo1> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }

      operator fun invoke(reader: ResponseReader): Seo1 = reader.run {
        val __typename = this.readString(FIELDS[0])!!
        val title = this.readString(FIELDS[1])
        val description = this.readString(FIELDS[2])
        return Seo1(__typename = __typename,
            title = title,
            description = description
        )
      }
    }
  }
}
