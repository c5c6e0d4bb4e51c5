/*
 * Describes one GraphQL query that fetches a classification and a page of content cards for a
 * slug, and turns the JSON response into Kotlin objects. FetchLatestContents holds the query's
 * variables. Apollo asks it for the document, id, name and variables to build the request body,
 * then calls parse, which reaches Data's companion invoke through responseFieldMapper. From Data,
 * parsing goes down through Classification and its Seo, Links, Templates and Gzhapp objects, and
 * through each Content, whose fields the CardFields fragment reads from the same reader. Each
 * nested class keeps a FIELDS array, an invoke reader and a marshaller writer that all index that
 * array by position, so the three must stay in step with each other and with QUERY_DOCUMENT.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.quamevan.jornais.data.remote.fragment.CardFields
import com.quamevan.jornais.data.remote.type.CustomType
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * The four required constructor values are always sent. The three Input values are sent only when
 * defined, so an absent one is left out of the request entirely rather than sent as null. An Input
 * that is defined but holds null is still written, as an explicit null. Because this is a data
 * class, two queries with equal constructor values compare equal.
 */
data class FetchLatestContents(
	val slug: String,
	val size: Int,
	val page: Int,
	val filter: String,
	val date_from: Input<String> = Input.absent(),
	val date_to: Input<String> = Input.absent(),
	val schema: Input<Any> = Input.absent()
) : Query<FetchLatestContents.Data, FetchLatestContents.Data, Operation.Variables> {

	/**
	 * Kept out of Java serialization. Both methods below read the outer constructor properties
	 * each time they run, so the object holds no copy of its own.
	 */
	@Transient
	private val variables: Operation.Variables = object : Operation.Variables() {
		// Builds a new map on every call. It holds the four required keys first, then only the
		// defined optionals. With all three Inputs absent the map has 4 entries. With only schema
		// defined it has 5.
		override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>(
			"slug" to slug,
			"size" to size,
			"page" to page,
			"filter" to filter
		).apply {
			// Checks defined rather than null, so a defined Input holding null still adds the key,
			// with a null value.
			if (date_from.defined) put("date_from", date_from.value)
			if (date_to.defined) put("date_to", date_to.value)
			if (schema.defined) put("schema", schema.value)
		}

		// Writes the same keys under the same conditions as valueMap. Each name must match a
		// $variable declared in QUERY_DOCUMENT, or the server will reject or ignore the value.
		override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
			writer.writeString("slug", slug)
			writer.writeInt("size", size)
			writer.writeInt("page", page)
			writer.writeString("filter", filter)
			if (date_from.defined) writer.writeString("date_from", date_from.value)
			if (date_to.defined) writer.writeString("date_to", date_to.value)
			// schema is declared as the JSON scalar, so it goes through the custom-type path.
			// Whatever adapter the ScalarTypeAdapters map holds for CustomType.JSON decides how
			// the value is serialized.
			if (schema.defined) writer.writeCustom("schema", CustomType.JSON, schema.value)
		}
	}

	/**
	 * These four getters hand Apollo the constants and the variables object. Apollo uses them both
	 * to build requests and to match responses.
	 */
	override fun operationId() = OPERATION_ID

	override fun queryDocument() = QUERY_DOCUMENT

	override fun name() = OPERATION_NAME

	override fun variables() = variables

	/**
	 * Parsing starts here. Each response is passed to Data's companion invoke, which reads the
	 * whole tree.
	 */
	override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { response ->
		Data(response)
	}

	/**
	 * Data is used as both the raw and the wrapped type, so this returns its input unchanged, null
	 * included.
	 */
	override fun wrapData(data: Data?) = data

	/**
	 * Reads the full JSON response from the source and maps its data section through
	 * responseFieldMapper. A read failure comes out as IOException.
	 */
	@Throws(IOException::class)
	override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
		return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
	}

	@Throws(IOException::class)
	override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
		// Copies the bytes into a fresh okio Buffer so that the source-based overload can do the
		// parsing.
		return parse(Buffer().write(byteString), scalarTypeAdapters)
	}

	/**
	 * These two overloads use the default scalar adapters, with no adapters registered by the
	 * caller.
	 */
	@Throws(IOException::class)
	override fun parse(source: BufferedSource): Response<Data> {
		return parse(source, ScalarTypeAdapters.DEFAULT)
	}

	@Throws(IOException::class)
	override fun parse(byteString: ByteString): Response<Data> {
		return parse(byteString, ScalarTypeAdapters.DEFAULT)
	}

	override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
		// Sends the full query document and does not use persisted-query mode (autoPersistQueries
		// false, withQueryDocument true).
		return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)
	}

	override fun composeRequestBody(): ByteString {
		return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)
	}

	/**
	 * The caller chooses both flags. With autoPersistQueries true and withQueryDocument false, the
	 * body depends on the server already knowing OPERATION_ID.
	 */
	override fun composeRequestBody(
		autoPersistQueries: Boolean,
		withQueryDocument: Boolean,
		scalarTypeAdapters: ScalarTypeAdapters
	): ByteString {
		return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
	}

	companion object {
		/**
		 * Used only in persisted-query requests. It must stay paired with QUERY_DOCUMENT, so a
		 * change to one needs the matching change to the other.
		 */
		const val OPERATION_ID: String = "20e58692a36c10d472e33ccd35584eb5644ab61524252a6f82ecaa865690d9c7"

		/**
		 * Raw strings would treat a bare dollar sign as interpolation, so each variable is written
		 * as ${'$'}. trimMargin strips the leading "|" margins, and the minifier then collapses
		 * whitespace. The result is the text sent to the server. contents spreads the cardFields
		 * fragment, and CardFields reads its fields. The alias title: headline in Catalog means
		 * the response key is title.
		 */
		val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
			"""
      |query FetchLatestContents(${'$'}slug: String!, ${'$'}size: Int!, ${'$'}page: Int!, ${'$'}filter: String!, ${'$'}date_from: String, ${'$'}date_to: String, ${'$'}schema: JSON) {
      |  classification(slug: ${'$'}slug) {
      |    __typename
      |    name
      |    exhibition_name
      |    type
      |    path
      |    seo {
      |      __typename
      |      title
      |      description
      |    }
      |    links {
      |      __typename
      |      canonical
      |    }
      |    templates {
      |      __typename
      |      gzhapp {
      |        __typename
      |        secondary_color
      |        primary_color
      |        header_theme
      |        header_logo
      |      }
      |    }
      |  }
      |  contents(slug: ${'$'}slug, page: ${'$'}page, size: ${'$'}size, filter: ${'$'}filter, date_from: ${'$'}date_from, date_to: ${'$'}date_to, schema: ${'$'}schema) {
      |    __typename
      |    ...cardFields
      |  }
      |}
      |fragment cardFields on Content {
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
      |}
      """.trimMargin()
		)

		/**
		 * Must match the operation name written after "query" in QUERY_DOCUMENT.
		 */
		val OPERATION_NAME: OperationName = object : OperationName {
			override fun name() = "FetchLatestContents"
		}
	}

	/**
	 * Root of the parsed response. Both fields are nullable, and items inside contents can be null
	 * too, so callers must handle a missing classification, a missing list and null cards.
	 */
	data class Data(
		val classification: Classification?,
		val contents: List<Content?>?
	) : Operation.Data {

		/**
		 * Writes the object back out in the response shape, in FIELDS order. A null classification
		 * is written as a null object.
		 */
		override fun marshaller(): ResponseFieldMarshaller {
			return ResponseFieldMarshaller { writer ->
				writer.writeObject(Data.FIELDS[0], classification?.marshaller())
				// A null list is written as null. Each null item becomes a null entry instead of
				// being skipped, so list positions are kept.
				writer.writeList(Data.FIELDS[1], contents) { value, listItemWriter ->
					value?.forEach { item ->
						listItemWriter.writeObject(item?.marshaller())
					}
				}
			}
		}

		companion object {
			/**
			 * The argument maps name variables rather than literal values, so Apollo resolves them
			 * against the current variables. Two queries with different page or slug values
			 * therefore give different field keys, for example page 1 and page 2. All seven
			 * contents arguments are listed, even the ones that may be absent.
			 */
			private val FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forObject("classification", "classification",
					mapOf("slug" to
						mapOf("kind" to "Variable", "variableName" to "slug")), true, null),
				ResponseField.forList("contents", "contents",
					mapOf("slug" to
						mapOf("kind" to "Variable", "variableName" to "slug"), "page" to
						mapOf("kind" to "Variable", "variableName" to "page"), "size" to
						mapOf("kind" to "Variable", "variableName" to "size"), "filter" to
						mapOf("kind" to "Variable", "variableName" to "filter"), "date_from" to
						mapOf("kind" to "Variable", "variableName" to "date_from"), "date_to" to
						mapOf("kind" to "Variable", "variableName" to "date_to"), "schema" to
						mapOf("kind" to "Variable", "variableName" to "schema")), true, null)
			)

			/**
			 * Reads classification and then contents. For contents, readList calls the inner
			 * lambda once per element, and that lambda opens each element as an object and builds
			 * a Content from it.
			 */
			operator fun invoke(reader: ResponseReader): Data {
				return Data(
					classification = reader.readObject<Classification>(FIELDS[0]) { reader ->
						Classification(reader)
					},
					contents = reader.readList<Content>(FIELDS[1]) { reader ->
						reader.readObject<Content> { reader ->
							Content(reader)
						}
					}
				)
			}

			/**
			 * Same mapping as invoke, offered as a ResponseFieldMapper for APIs that take a
			 * mapper.
			 */
			fun Mapper(): ResponseFieldMapper<Data> {
				return ResponseFieldMapper { response ->
					invoke(response)
				}
			}
		}
	}

	/**
	 * name and exhibition_name cannot be null, and the reader enforces this with !!. The
	 * __typename default applies only when the object is built by hand; parsing always passes the
	 * value from the response.
	 */
	data class Classification(
		val __typename: String = "Classification",
		val name: String,
		val exhibition_name: String,
		val type: String?,
		val path: List<String?>?,
		val seo: Seo?,
		val links: Links?,
		val templates: Templates?
	) {
		/**
		 * Each write uses the same FIELDS index as the matching read in invoke.
		 */
		fun marshaller(): ResponseFieldMarshaller {
			return ResponseFieldMarshaller { writer ->
				writer.writeString(Classification.FIELDS[0], __typename)
				writer.writeString(Classification.FIELDS[1], name)
				writer.writeString(Classification.FIELDS[2], exhibition_name)
				writer.writeString(Classification.FIELDS[3], type)
				// Writes each path string as is, including null items, so a path of ["a", null]
				// keeps both entries.
				writer.writeList(Classification.FIELDS[4], path) { value, listItemWriter ->
					value?.forEach { item ->
						listItemWriter.writeString(item)
					}
				}
				writer.writeObject(Classification.FIELDS[5], seo?.marshaller())
				writer.writeObject(Classification.FIELDS[6], links?.marshaller())
				writer.writeObject(Classification.FIELDS[7], templates?.marshaller())
			}
		}

		companion object {
			/**
			 * In these entries, false marks a non-null field and true a nullable one. If a field
			 * is added, append it here and give it the same index in both marshaller and invoke,
			 * or values will shift into the wrong properties.
			 */
			private val FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forString("name", "name", null, false, null),
				ResponseField.forString("exhibition_name", "exhibition_name", null, false, null),
				ResponseField.forString("type", "type", null, true, null),
				ResponseField.forList("path", "path", null, true, null),
				ResponseField.forObject("seo", "seo", null, true, null),
				ResponseField.forObject("links", "links", null, true, null),
				ResponseField.forObject("templates", "templates", null, true, null)
			)

			/**
			 * If a required string is missing or null in the response, !! throws
			 * NullPointerException and parsing of the whole response fails.
			 */
			operator fun invoke(reader: ResponseReader): Classification {
				return Classification(
					__typename = reader.readString(FIELDS[0])!!,
					name = reader.readString(FIELDS[1])!!,
					exhibition_name = reader.readString(FIELDS[2])!!,
					type = reader.readString(FIELDS[3]),
					path = reader.readList<String>(FIELDS[4]) { it.readString() },
					seo = reader.readObject<Seo>(FIELDS[5]) { reader ->
						Seo(reader)
					},
					links = reader.readObject<Links>(FIELDS[6]) { reader ->
						Links(reader)
					},
					templates = reader.readObject<Templates>(FIELDS[7]) { reader ->
						Templates(reader)
					}
				)
			}

			fun Mapper(): ResponseFieldMapper<Classification> {
				return ResponseFieldMapper { response ->
					invoke(response)
				}
			}
		}
	}

	/**
	 * Only __typename is required. title and description may each be null.
	 */
	data class Seo(
		val __typename: String = "ClassificationSEO",
		val title: String?,
		val description: String?
	) {
		fun marshaller(): ResponseFieldMarshaller {
			return ResponseFieldMarshaller { writer ->
				writer.writeString(Seo.FIELDS[0], __typename)
				writer.writeString(Seo.FIELDS[1], title)
				writer.writeString(Seo.FIELDS[2], description)
			}
		}

		companion object {
			private val FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forString("title", "title", null, true, null),
				ResponseField.forString("description", "description", null, true, null)
			)

			operator fun invoke(reader: ResponseReader): Seo {
				return Seo(
					__typename = reader.readString(FIELDS[0])!!,
					title = reader.readString(FIELDS[1]),
					description = reader.readString(FIELDS[2])
				)
			}

			fun Mapper(): ResponseFieldMapper<Seo> {
				return ResponseFieldMapper { response ->
					invoke(response)
				}
			}
		}
	}

	/**
	 * Holds only the canonical link of a classification, which may be null.
	 */
	data class Links(
		val __typename: String = "Links",
		val canonical: String?
	) {
		fun marshaller(): ResponseFieldMarshaller {
			return ResponseFieldMarshaller { writer ->
				writer.writeString(Links.FIELDS[0], __typename)
				writer.writeString(Links.FIELDS[1], canonical)
			}
		}

		companion object {
			private val FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forString("canonical", "canonical", null, true, null)
			)

			operator fun invoke(reader: ResponseReader): Links {
				return Links(
					__typename = reader.readString(FIELDS[0])!!,
					canonical = reader.readString(FIELDS[1])
				)
			}

			fun Mapper(): ResponseFieldMapper<Links> {
				return ResponseFieldMapper { response ->
					invoke(response)
				}
			}
		}
	}

	/**
	 * Wraps the optional gzhapp object. If the server omits it, gzhapp is null while __typename is
	 * still required.
	 */
	data class Templates(
		val __typename: String = "ClassificationTemplate",
		val gzhapp: Gzhapp?
	) {
		fun marshaller(): ResponseFieldMarshaller {
			return ResponseFieldMarshaller { writer ->
				writer.writeString(Templates.FIELDS[0], __typename)
				writer.writeObject(Templates.FIELDS[1], gzhapp?.marshaller())
			}
		}

		companion object {
			private val FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forObject("gzhapp", "gzhapp", null, true, null)
			)

			operator fun invoke(reader: ResponseReader): Templates {
				return Templates(
					__typename = reader.readString(FIELDS[0])!!,
					gzhapp = reader.readObject<Gzhapp>(FIELDS[1]) { reader ->
						Gzhapp(reader)
					}
				)
			}

			fun Mapper(): ResponseFieldMapper<Templates> {
				return ResponseFieldMapper { response ->
					invoke(response)
				}
			}
		}
	}

	/**
	 * All four values are optional strings, so callers must handle each being null on its own.
	 */
	data class Gzhapp(
		val __typename: String = "ClassificationTemplateGZHAPP",
		val secondary_color: String?,
		val primary_color: String?,
		val header_theme: String?,
		val header_logo: String?
	) {
		fun marshaller(): ResponseFieldMarshaller {
			return ResponseFieldMarshaller { writer ->
				writer.writeString(Gzhapp.FIELDS[0], __typename)
				writer.writeString(Gzhapp.FIELDS[1], secondary_color)
				writer.writeString(Gzhapp.FIELDS[2], primary_color)
				writer.writeString(Gzhapp.FIELDS[3], header_theme)
				writer.writeString(Gzhapp.FIELDS[4], header_logo)
			}
		}

		companion object {
			private val FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forString("secondary_color", "secondary_color", null, true, null),
				ResponseField.forString("primary_color", "primary_color", null, true, null),
				ResponseField.forString("header_theme", "header_theme", null, true, null),
				ResponseField.forString("header_logo", "header_logo", null, true, null)
			)

			operator fun invoke(reader: ResponseReader): Gzhapp {
				return Gzhapp(
					__typename = reader.readString(FIELDS[0])!!,
					secondary_color = reader.readString(FIELDS[1]),
					primary_color = reader.readString(FIELDS[2]),
					header_theme = reader.readString(FIELDS[3]),
					header_logo = reader.readString(FIELDS[4])
				)
			}

			fun Mapper(): ResponseFieldMapper<Gzhapp> {
				return ResponseFieldMapper { response ->
					invoke(response)
				}
			}
		}
	}

	/**
	 * A card from the contents list. Beyond __typename, all of its data comes from the CardFields
	 * fragment held in fragments.
	 */
	data class Content(
		val __typename: String = "Content",
		val fragments: Fragments
	) {
		/**
		 * The fragment writes into the same writer as __typename, so its fields end up beside
		 * __typename rather than nested under a key.
		 */
		fun marshaller(): ResponseFieldMarshaller {
			return ResponseFieldMarshaller { writer ->
				writer.writeString(Content.FIELDS[0], __typename)
				fragments.marshaller().marshal(writer)
			}
		}

		/**
		 * Groups the fragment data read for a card. It holds one fragment, CardFields.
		 */
		data class Fragments(
			val cardFields: CardFields
		) {
			fun marshaller(): ResponseFieldMarshaller {
				return ResponseFieldMarshaller { writer ->
					writer.writeFragment(cardFields.marshaller())
				}
			}

			companion object {
				/**
				 * A fragment entry named __typename with no type conditions.
				 */
				private val FIELDS: Array<ResponseField> = arrayOf(
					ResponseField.forFragment("__typename", "__typename", null)
				)

				/**
				 * The !! turns a null fragment result from readFragment into a
				 * NullPointerException, so every card must produce a CardFields.
				 */
				operator fun invoke(reader: ResponseReader): Fragments {
					return Fragments(
						cardFields = reader.readFragment<CardFields>(FIELDS[0]) { reader ->
							CardFields(reader)
						}!!
					)
				}

				fun Mapper(): ResponseFieldMapper<Fragments> {
					return ResponseFieldMapper { response ->
						invoke(response)
					}
				}
			}
		}

		companion object {
			/**
			 * Only index 0 is read or written by the code in this class.
			 */
			private val FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forString("__typename", "__typename", null, false, null)
			)

			/**
			 * Passes the same reader on to Fragments, so the fragment reads its fields from the
			 * same JSON object as __typename.
			 */
			operator fun invoke(reader: ResponseReader): Content {
				return Content(
					__typename = reader.readString(FIELDS[0])!!,
					fragments = Fragments(reader)
				)
			}

			fun Mapper(): ResponseFieldMapper<Content> {
				return ResponseFieldMapper { response ->
					invoke(response)
				}
			}
		}
	}
}
