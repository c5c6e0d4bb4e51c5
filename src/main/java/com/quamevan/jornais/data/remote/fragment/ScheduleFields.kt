/*
 * Converts one GraphQL fragment result between Apollo's response reader and writer and Kotlin
 * objects: a schedule with a timezone and a list of days, each day holding events that may point
 * to a program. Reading goes top-down: ScheduleFields.invoke reads its own fields and hands each
 * list item to Week.invoke, which hands events to Event.invoke, which hands the program to
 * Program.invoke. Writing mirrors this, with each marshaller writing its scalars and passing
 * nested objects to the child's marshaller. In every class, the indices of the private
 * RESPONSE_FIELDS array must match both its reader and its marshaller, and the field names must
 * match the selections in FRAGMENT_DEFINITION.
 */
package com.quamevan.jornais.data.remote.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

data class ScheduleFields(
  val __typename: String = "Schedule",
  val timezone: Int,
  val week: List<Week?>
) : GraphqlFragment {
  override fun marshaller(): ResponseFieldMarshaller {
    return ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], this@ScheduleFields.__typename)
      it.writeInt(RESPONSE_FIELDS[1], this@ScheduleFields.timezone)
      // A null day inside the list becomes item?.marshaller() == null, so it is written as a null
      // object rather than skipped, which keeps list positions intact.
      it.writeList(RESPONSE_FIELDS[2], this@ScheduleFields.week) { value, listItemWriter ->
        value?.forEach { item ->
          listItemWriter.writeObject(item?.marshaller())
        }
      }
    }
  }

  companion object {
    /**
     * The fourth argument is the optional flag; false here means every schedule field is required,
     * which is why invoke asserts each read with !!. Reordering entries shifts the indices used
     * below.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forInt("timezone", "timezone", null, false, null),
        ResponseField.forList("week", "week", null, false, null)
    )

    /**
     * Query text for this fragment after trimMargin strips everything up to each "|". Its nesting
     * (week, events, program) must match the nested classes and their RESPONSE_FIELDS names, or
     * reads will find no values.
     */
    val FRAGMENT_DEFINITION: String =
        """fragment scheduleFields on Schedule {
  |  __typename
  |  timezone
  |  week {
  |    __typename
  |    acronym
  |    name
  |    full_name
  |    events {
  |      __typename
  |      start_time
  |      end_time
  |      complement
  |      program {
  |        __typename
  |        name
  |      }
  |    }
  |  }
  |}
  """.trimMargin()

    operator fun invoke(reader: ResponseReader): ScheduleFields {
      // If the response lacks a required value, !! throws, so one missing field fails the whole
      // parse instead of yielding a partial object.
      val __typename = reader.readString(RESPONSE_FIELDS[0])!!
      val timezone = reader.readInt(RESPONSE_FIELDS[1])!!
      // Only the list itself is asserted non-null; readObject can still yield null for a null
      // element, which List<Week?> allows.
      val week = reader.readList<Week>(RESPONSE_FIELDS[2]) { listItemReader ->
        listItemReader.readObject<Week> { objectReader ->
          Week(objectReader)
        }
      }!!
      return ScheduleFields(
          __typename = __typename,
          timezone = timezone,
          week = week
      )
    }

    /**
     * Wraps invoke so Apollo can build the fragment from a reader it supplies; the Mapper in each
     * nested class does the same.
     */
    fun Mapper(): ResponseFieldMapper<ScheduleFields> = ResponseFieldMapper.invoke { reader ->
      invoke(reader)
    }
  }

  /**
   * One day of the schedule; acronym, name and full_name are all required strings, and events may
   * contain null entries.
   */
  data class Week(
    val __typename: String = "ScheduleDayOfWeek",
    val acronym: String,
    val name: String,
    val full_name: String,
    val events: List<Event?>
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller {
        it.writeString(RESPONSE_FIELDS[0], this@Week.__typename)
        it.writeString(RESPONSE_FIELDS[1], this@Week.acronym)
        it.writeString(RESPONSE_FIELDS[2], this@Week.name)
        it.writeString(RESPONSE_FIELDS[3], this@Week.full_name)
        // As with week, a null event is written as a null object so that its position in the list
        // is kept.
        it.writeList(RESPONSE_FIELDS[4], this@Week.events) { value, listItemWriter ->
          value?.forEach { item ->
            listItemWriter.writeObject(item?.marshaller())
          }
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("acronym", "acronym", null, false, null),
          ResponseField.forString("name", "name", null, false, null),
          ResponseField.forString("full_name", "full_name", null, false, null),
          ResponseField.forList("events", "events", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Week {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val acronym = reader.readString(RESPONSE_FIELDS[1])!!
        val name = reader.readString(RESPONSE_FIELDS[2])!!
        val full_name = reader.readString(RESPONSE_FIELDS[3])!!
        // Same pattern as the week list: each element is read through Event.invoke, and only a
        // missing events list throws.
        val events = reader.readList<Event>(RESPONSE_FIELDS[4]) { listItemReader ->
          listItemReader.readObject<Event> { objectReader ->
            Event(objectReader)
          }
        }!!
        return Week(
            __typename = __typename,
            acronym = acronym,
            name = name,
            full_name = full_name,
            events = events
        )
      }

      fun Mapper(): ResponseFieldMapper<Week> = ResponseFieldMapper.invoke { reader ->
        invoke(reader)
      }
    }
  }

  /**
   * One entry in a day, with start and end times kept as raw strings; complement and program are
   * the only optional fields in the fragment.
   */
  data class Event(
    val __typename: String = "ScheduleWeekEvent",
    val start_time: String,
    val end_time: String,
    val complement: String?,
    val program: Program?
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller {
        it.writeString(RESPONSE_FIELDS[0], this@Event.__typename)
        it.writeString(RESPONSE_FIELDS[1], this@Event.start_time)
        it.writeString(RESPONSE_FIELDS[2], this@Event.end_time)
        // complement may be null, and it is written as null since its field is marked optional.
        it.writeString(RESPONSE_FIELDS[3], this@Event.complement)
        // With no program, the safe call passes null, so an absent object is written instead of an
        // empty one.
        it.writeObject(RESPONSE_FIELDS[4], this@Event.program?.marshaller())
      }
    }

    companion object {
      /**
       * Entries 3 and 4 pass true for optional, which matches the nullable properties and the
       * missing !! in invoke.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("start_time", "start_time", null, false, null),
          ResponseField.forString("end_time", "end_time", null, false, null),
          ResponseField.forString("complement", "complement", null, true, null),
          ResponseField.forObject("program", "program", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): Event {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val start_time = reader.readString(RESPONSE_FIELDS[1])!!
        val end_time = reader.readString(RESPONSE_FIELDS[2])!!
        // No !! here: a missing complement or program stays null in the result.
        val complement = reader.readString(RESPONSE_FIELDS[3])
        val program = reader.readObject<Program>(RESPONSE_FIELDS[4]) { objectReader ->
          Program(objectReader)
        }
        return Event(
            __typename = __typename,
            start_time = start_time,
            end_time = end_time,
            complement = complement,
            program = program
        )
      }

      fun Mapper(): ResponseFieldMapper<Event> = ResponseFieldMapper.invoke { reader ->
        invoke(reader)
      }
    }
  }

  /**
   * Leaf object holding only the program's name, read and written without any further nesting.
   */
  data class Program(
    val __typename: String = "Program",
    val name: String
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller {
        it.writeString(RESPONSE_FIELDS[0], this@Program.__typename)
        it.writeString(RESPONSE_FIELDS[1], this@Program.name)
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("name", "name", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Program {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val name = reader.readString(RESPONSE_FIELDS[1])!!
        return Program(
            __typename = __typename,
            name = name
        )
      }

      fun Mapper(): ResponseFieldMapper<Program> = ResponseFieldMapper.invoke { reader ->
        invoke(reader)
      }
    }
  }
}
