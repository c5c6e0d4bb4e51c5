/*
 * Models a GraphQL fragment on SectionsStats that carries data only when the concrete type is
 * SucceedsErrorsStats. In that case it holds a list of rows, each with label, succeeds, errors and
 * their two labels as strings. Parsing runs top-down: the outer invoke reads __typename, then
 * hands the type-conditioned fragment to AsSucceedsErrorsStats, which builds each Data row from
 * its own reader. Writing mirrors this through nested marshallers. Each class keeps its own
 * RESPONSE_FIELDS array, and the indexes used in invoke and marshaller must match that array's
 * order.
 */
package com.quamevan.jornais.data.remote.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

data class SucceedsErrorsStatsFragment (
	val __typename: String = "SectionsStats",
	val asSucceedsErrorsStats: AsSucceedsErrorsStats?
) : GraphqlFragment {
	override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer -> 
		writer.writeString(RESPONSE_FIELDS[0], __typename)
		// When the type condition did not match, asSucceedsErrorsStats is null and only __typename
		// is written.
		writer.writeFragment(asSucceedsErrorsStats?.marshaller())
	}
	/**
	 * Lets the conditional part be written through its own marshaller, separate from the outer
	 * fragment's fields.
	 */
	interface SucceedsErrorsStatsFragmentSectionsStat {
		fun marshaller(): ResponseFieldMarshaller
	}
	
	data class AsSucceedsErrorsStats(
		val __typename: String = "SucceedsErrorsStats",
		val data: List<Data?>?
	) : SucceedsErrorsStatsFragmentSectionsStat {
		override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer -> 
			writer.writeString(RESPONSE_FIELDS[0], __typename)
			// When data is null, nothing is written for the items; a null entry inside the list is
			// passed to writeObject as a null marshaller.
			writer.writeList(RESPONSE_FIELDS[1], data) { value, listItemWriter ->  value?.forEach { listItemWriter.writeObject(it?.marshaller()) } }
		}
		
		companion object {
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forList("data", "data", null, true, null)
			)
			
			operator fun invoke(reader: ResponseReader): AsSucceedsErrorsStats =
				AsSucceedsErrorsStats(__typename = reader.readString(RESPONSE_FIELDS[0])!!, data = reader.readList<Data>(RESPONSE_FIELDS[1]) { reader -> reader.readObject<Data> { Data(it) } })
			
			@Suppress("FunctionName")
			fun Mapper(): ResponseFieldMapper<AsSucceedsErrorsStats> = ResponseFieldMapper.invoke { invoke(it) }
		}
	}
	
	data class Data(
		val __typename: String = "SucceedsErrorsStatsData",
		val label: String?,
		val succeeds: String?,
		val errors: String?,
		val succeeds_label: String?,
		val errors_label: String?
	) {
		/**
		 * Field order follows RESPONSE_FIELDS indexes 0 to 5, so adding a field means extending
		 * both the array and this writer at the same index.
		 */
		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer -> 
			writer.writeString(RESPONSE_FIELDS[0], __typename)
			writer.writeString(RESPONSE_FIELDS[1], label)
			writer.writeString(RESPONSE_FIELDS[2], succeeds)
			writer.writeString(RESPONSE_FIELDS[3], errors)
			writer.writeString(RESPONSE_FIELDS[4], succeeds_label)
			writer.writeString(RESPONSE_FIELDS[5], errors_label)
		}
		
		companion object {
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forString("label", "label", null, true, null),
				ResponseField.forString("succeeds", "succeeds", null, true, null),
				ResponseField.forString("errors", "errors", null, true, null),
				ResponseField.forString("succeeds_label", "succeeds_label", null, true, null),
				ResponseField.forString("errors_label", "errors_label", null, true, null)
			)
			
			operator fun invoke(reader: ResponseReader): Data =
				Data(__typename = reader.readString(RESPONSE_FIELDS[0])!!, label = reader.readString(RESPONSE_FIELDS[1]), succeeds = reader.readString(RESPONSE_FIELDS[2]), errors = reader.readString(RESPONSE_FIELDS[3]), succeeds_label = reader.readString(RESPONSE_FIELDS[4]), errors_label = reader.readString(RESPONSE_FIELDS[5]))
			
			@Suppress("FunctionName")
			fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { invoke(it) }
		}
	}
	
	companion object {
		/**
		 * Query text for this fragment, which must list the same fields that the readers below
		 * expect.
		 */
		val FRAGMENT_DEFINITION: String = "fragment SucceedsErrorsStatsFragment on SectionsStats {\n  __typename\n  ... on SucceedsErrorsStats {\n    data {\n      __typename\n      label\n      succeeds\n      errors\n      succeeds_label\n      errors_label\n    }\n  }\n}"
		
		private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
			ResponseField.forString("__typename", "__typename", null, false, null),
			ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("SucceedsErrorsStats"))))
		)
		
		operator fun invoke(reader: ResponseReader): SucceedsErrorsStatsFragment =
			SucceedsErrorsStatsFragment(__typename = reader.readString(RESPONSE_FIELDS[0])!!, asSucceedsErrorsStats = reader.readFragment<AsSucceedsErrorsStats>(RESPONSE_FIELDS[1]) { AsSucceedsErrorsStats(it) })
		
		@Suppress("FunctionName")
		fun Mapper(): ResponseFieldMapper<SucceedsErrorsStatsFragment> = ResponseFieldMapper.invoke { invoke(it) }
	}
}
