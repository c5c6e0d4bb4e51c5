package com.quamevan.jornais.data.remote.mapper

import com.quamevan.jornais.data.remote.FetchSchedule
import com.quamevan.jornais.data.remote.fragment.ScheduleFields
import com.quamevan.jornais.domain.entity.GauchaProgram
import com.quamevan.jornais.domain.entity.GauchaScheduleDay
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.SimpleTimeZone

object GauchaScheduleMapper {

    /**
     * One day per day of the publisher's week, which starts on Sunday. A program is on air when
     * the clock in the schedule's time zone is on its day between its start and end times; an end
     * of "00:00" (or any end not after the start) runs to midnight.
     */
    fun map(data: FetchSchedule.Data): List<GauchaScheduleDay> {
        val schedule = data.publisher?.schedule?.fragments?.scheduleFields ?: return emptyList()
        val zone = SimpleTimeZone(schedule.timezone * HOUR_IN_MILLIS, "schedule")
        val now = Calendar.getInstance(zone)
        val today = now.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY
        val time = SimpleDateFormat("HH:mm", Locale.ROOT).apply { timeZone = zone }.format(now.time)
        return schedule.week.mapIndexedNotNull { index, day ->
            day?.let { GauchaScheduleDay(acronym = it.acronym, programs = it.events.mapNotNull { event -> event?.let { program(it, index == today, time) } }) }
        }
    }

    private fun program(event: ScheduleFields.Event, isToday: Boolean, time: String): GauchaProgram {
        val untilMidnight = event.end_time <= event.start_time
        return GauchaProgram(
            name = event.program?.name.orEmpty(),
            startTime = event.start_time,
            isOnAir = isToday && time >= event.start_time && (untilMidnight || time < event.end_time)
        )
    }

    private const val HOUR_IN_MILLIS = 60 * 60 * 1000
}
