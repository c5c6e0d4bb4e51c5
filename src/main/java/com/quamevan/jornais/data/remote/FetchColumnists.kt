/*
 * Runs a single GraphQL query that fetches the columnists for one slug and maps the JSON reply
 * onto a tree of immutable data classes. The slug passed to the constructor is sent as the query
 * variable, and the query text and name come from the companion object. Request bodies are built
 * by OperationRequestBodyComposer, and every parse overload ends up in
 * SimpleOperationResponseParser. That parser calls responseFieldMapper, which builds Data, then
 * Columnist, then Images, Profile, Main and Links, each from its own RESPONSE_FIELDS table. Each
 * marshaller walks the same tables in the other direction, writing a parsed tree back out.
 */
package com.quamevan.jornais.data.remote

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
import okio.Buffer
import okio.BufferedSource
import okio.ByteString
import kotlin.jvm.Transient

/**
 * The lambda parameter items in Data.marshaller reuses the outer items name, and this annotation
 * stops the compiler from warning about it.
 */
@Suppress("NAME_SHADOWING")
data class FetchColumnists(
	val slug: String) : Query<FetchColumnists.Data, FetchColumnists.Data, Operation.Variables> {

	/**
	 * Built once from the constructor's slug. Because it is declared in the class body rather than
	 * the constructor, it takes no part in the data class equals, hashCode or copy, and it is
	 * marked transient for JVM serialization.
	 */
	@Transient
	private val variables: Operation.Variables = object : Operation.Variables() {
		// Returns a fresh map on each call. For slug "abc" the result is {"slug" to "abc"}.
		override fun valueMap(): Map<String, Any> {
			val result = mutableMapOf<String, Any>()
			result["slug"] = slug
			return result
		}

		// Writes the same single variable that valueMap exposes, under the name that the query
		// document declares as $slug.
		override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
			writer ->
			writer.writeString("slug", slug)
		}
	}

	override fun operationId(): String = OPERATION_ID

	override fun queryDocument(): String = QUERY_DOCUMENT

	/**
	 * Data is both the parsed type and the wrapped type, so the parsed object is returned
	 * unchanged.
	 */
	override fun wrapData(data: Data?): Data? = data

	override fun variables(): Operation.Variables = variables

	override fun name(): OperationName = OPERATION_NAME

	override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
		responseReader -> Data(responseReader)
	}

	/**
	 * Default request body: the full query text is included, no automatic persisted-query hash is
	 * used, and the default scalar adapters are applied.
	 */
	override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
		operation = this,
		autoPersistQueries = false,
		withQueryDocument = true,
		scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
	)

	override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(
		operation = this,
		autoPersistQueries = false,
		withQueryDocument = true,
		scalarTypeAdapters = scalarTypeAdapters
	)

	/**
	 * The only overload that lets the caller choose both the persisted-query mode and whether the
	 * query text goes into the body.
	 */
	override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(
		operation = this,
		autoPersistQueries = autoPersistQueries,
		withQueryDocument = withQueryDocument,
		scalarTypeAdapters = scalarTypeAdapters
	)

	override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

	override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

	/**
	 * Copies the bytes into an okio Buffer so that they can take the BufferedSource path.
	 */
	override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

	/**
	 * The byte and source overloads above all end up here, passing this operation so that the
	 * parser can reach responseFieldMapper.
	 */
	override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

	/**
	 * columnists is null when the field is absent or null, and any single entry may also be null.
	 */
	data class Data(
		val columnists: List<Columnist?>?) : Operation.Data {

		// A null entry writes a null object, because items?.marshaller() yields null.
		override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
			writer ->
			writer.writeList(RESPONSE_FIELDS[0], columnists) {
				items, listItemWriter ->
				items?.forEach { items ->
					listItemWriter.writeObject(items?.marshaller())
				}
			}
		}

		companion object {

			/**
			 * Binds the field's slug argument to the operation variable named slug rather than to
			 * a fixed value.
			 */
			private val RESPONSE_FIELDS = arrayOf(
				ResponseField.forList("columnists", "columnists", mapOf(
					"slug" to mapOf(
						"kind" to "Variable",
						"variableName" to "slug"
					)
				), true, null)
			)

			/**
			 * Reads each list element as an object through Columnist's reader.
			 */
			operator fun invoke(reader: ResponseReader): Data = Data(
				reader.readList(RESPONSE_FIELDS[0]) { it.readObject { Columnist(it) } })

			fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
				Data(it)
			}
		}
	}


	/**
	 * The __typename defaults only matter when an instance is built by hand, since the reader
	 * always supplies the value from the response.
	 */
	data class Columnist(
		val __typename: String = "Classification",
		val name: String,
		val exhibition_name: String,
		val description: String?,
		val images: Images?,
		val links: Links?) {

		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
			writer ->
			writer.writeString(RESPONSE_FIELDS[0], __typename)
			writer.writeString(RESPONSE_FIELDS[1], name)
			writer.writeString(RESPONSE_FIELDS[2], exhibition_name)
			writer.writeString(RESPONSE_FIELDS[3], description)
			writer.writeObject(RESPONSE_FIELDS[4], images?.marshaller())
			writer.writeObject(RESPONSE_FIELDS[5], links?.marshaller())
		}

		companion object {

			/**
			 * Indices 0 to 5 are shared by marshaller and invoke, so reordering this array without
			 * changing both would put values into the wrong fields.
			 */
			private val RESPONSE_FIELDS = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forString("name", "name", null, false, null),
				ResponseField.forString("exhibition_name", "exhibition_name", null, false, null),
				ResponseField.forString("description", "description", null, true, null),
				ResponseField.forObject("images", "images", null, true, null),
				ResponseField.forObject("links", "links", null, true, null))

			/**
			 * __typename, name and exhibition_name are declared non-nullable, so a null or missing
			 * value makes !! throw a NullPointerException while parsing. For example,
			 * {"name":"A","exhibition_name":"B","__typename":"Classification","description":null,"images":null,"links":null}
			 * yields Columnist(name="A", exhibition_name="B", description=null, images=null,
			 * links=null).
			 */
			operator fun invoke(reader: ResponseReader): Columnist = Columnist(
				__typename = reader.readString(RESPONSE_FIELDS[0])!!,
				name = reader.readString(RESPONSE_FIELDS[1])!!,
				exhibition_name = reader.readString(RESPONSE_FIELDS[2])!!,
				description = reader.readString(RESPONSE_FIELDS[3]),
				images = reader.readObject(RESPONSE_FIELDS[4]) { Images(it) },
				links = reader.readObject(RESPONSE_FIELDS[5]) { Links(it) })

			fun Mapper(): ResponseFieldMapper<Columnist> = ResponseFieldMapper {
				Columnist(it)
			}

		}
	}


	/**
	 * Either image slot can be null on its own, and each one is read with its own class.
	 */
	data class Images(
		val __typename: String = "ClassificationImages",
		val profile: Profile?,
		val main: Main?) {

		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
			writer ->
			writer.writeString(RESPONSE_FIELDS[0], __typename)
			writer.writeObject(RESPONSE_FIELDS[1], profile?.marshaller())
			writer.writeObject(RESPONSE_FIELDS[2], main?.marshaller())
		}

		companion object {

			private val RESPONSE_FIELDS = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forObject("profile", "profile", null, true, null),
				ResponseField.forObject("main", "main", null, true, null))

			operator fun invoke(reader: ResponseReader): Images = Images(
				__typename = reader.readString(RESPONSE_FIELDS[0])!!,
				profile = reader.readObject(RESPONSE_FIELDS[1]) { Profile(it) },
				main = reader.readObject(RESPONSE_FIELDS[2]) { Main(it) })

			fun Mapper(): ResponseFieldMapper<Images> = ResponseFieldMapper {
				Images(it)
			}
		}
	}


	/**
	 * Has the same shape as Main, but it is a separate type so that it matches the profile
	 * selection.
	 */
	data class Profile(
		val __typename: String = "Image",
		val src: String?) {

		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
			writer ->
			writer.writeString(RESPONSE_FIELDS[0], __typename)
			writer.writeString(RESPONSE_FIELDS[1], src)
		}

		companion object {

			private val RESPONSE_FIELDS = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forString("src", "src", null, true, null))

			operator fun invoke(reader: ResponseReader): Profile = Profile(
				__typename = reader.readString(RESPONSE_FIELDS[0])!!,
				src = reader.readString(RESPONSE_FIELDS[1]))

			fun Mapper(): ResponseFieldMapper<Profile> = ResponseFieldMapper {
				Profile(it)
			}
		}
	}


	/**
	 * Has the same shape as Profile, but it is a separate type so that it matches the main
	 * selection.
	 */
	data class Main(
		val __typename: String = "Image",
		val src: String?) {

		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
			writer ->
			writer.writeString(RESPONSE_FIELDS[0], __typename)
			writer.writeString(RESPONSE_FIELDS[1], src)
		}

		companion object {

			private val RESPONSE_FIELDS = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forString("src", "src", null, true, null))

			operator fun invoke(reader: ResponseReader): Main = Main(
				__typename = reader.readString(RESPONSE_FIELDS[0])!!,
				src = reader.readString(RESPONSE_FIELDS[1]))

			fun Mapper(): ResponseFieldMapper<Main> = ResponseFieldMapper {
				Main(it)
			}
		}
	}


	/**
	 * canonical is nullable, so a columnist with links but no canonical value still parses.
	 */
	data class Links(
		val __typename: String = "Links",
		val canonical: String?) {

		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
			writer ->
			writer.writeString(RESPONSE_FIELDS[0], __typename)
			writer.writeString(RESPONSE_FIELDS[1], canonical)
		}

		companion object {

			private val RESPONSE_FIELDS = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forString("canonical", "canonical", null, true, null))

			operator fun invoke(reader: ResponseReader): Links = Links(
				__typename = reader.readString(RESPONSE_FIELDS[0])!!,
				canonical = reader.readString(RESPONSE_FIELDS[1]))

			fun Mapper(): ResponseFieldMapper<Links> = ResponseFieldMapper {
				Links(it)
			}
		}
	}

	companion object {
		/**
		 * Returned by operationId() as a fixed identifier for this operation.
		 */
		const val OPERATION_ID: String = "20e18235f39e2016a2ecbaf043f5b12dd85b3d582b6bf83d6d909d1a37f9047e"
		/**
		 * ${'$'} produces a literal dollar sign in Kotlin source, so the text reads $slug. The
		 * minifier then shrinks the whitespace before the text is stored. The field order here
		 * matches the RESPONSE_FIELDS tables above.
		 */
		val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
			"query FetchColumnists(${'$'}slug: String!) {\n" +
				"  columnists(slug: ${'$'}slug) {\n" +
				"    __typename\n" +
				"    name\n" +
				"    exhibition_name\n" +
				"    description\n" +
				"    images {\n" +
				"      __typename\n" +
				"      profile {\n" +
				"        __typename\n" +
				"        src\n" +
				"      }\n" +
				"      main {\n" +
				"        __typename\n" +
				"        src\n" +
				"      }\n" +
				"    }\n" +
				"    links {\n" +
				"      __typename\n" +
				"      canonical\n" +
				"    }\n" +
				"  }\n" +
				"}")
		/**
		 * Matches the operation name written in the query text.
		 */
		val OPERATION_NAME: OperationName = object : OperationName {
			override fun name(): String = "FetchColumnists"
		}
	}
}
