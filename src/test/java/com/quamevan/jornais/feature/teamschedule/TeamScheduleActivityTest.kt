/*
 * A Robolectric test that follows a team schedule link from the main screen and checks that it
 * starts TeamScheduleActivity. It then reads the schedule rows, which are month dividers followed
 * by finished, live and scheduled matches, and compares each row's visible texts.
 */
package com.quamevan.jornais.feature.teamschedule

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.jornais.R
import com.quamevan.jornais.awaitOnMainLooper
import com.quamevan.jornais.data.remote.graphl.ContentServer
import com.quamevan.jornais.feature.articles.common.MatchGameDivider
import com.quamevan.jornais.feature.articles.common.MatchGameFinishedUiModel
import com.quamevan.jornais.feature.articles.common.MatchGameLive
import com.quamevan.jornais.feature.articles.common.MatchGameScheduledUiModel
import com.quamevan.jornais.feature.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class TeamScheduleActivityTest {

    /**
     * Gathers the text of every shown TextView under this view, depth first; a view that is
     * neither text nor group contributes nothing.
     */
    private fun View.texts(): List<String> =
        if (this is TextView && isShown) listOf(text.toString())
        else (this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).texts() } }.orEmpty()

    @Test
    fun aScheduleLinkShowsTheTeamsMatchesUnderTheirMonths() {
        ContentServer.url
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Handling this link starts an activity, and its intent must name TeamScheduleActivity.
        main.openLink("https://news.example/esportes/inter/calendario-de-jogos")
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(TeamScheduleActivity::class.java.name, intent.component!!.className)

        val activity = Robolectric.buildActivity(TeamScheduleActivity::class.java, intent).setup().get()
        val recycler = activity.findViewById<RecyclerView>(R.id.recyclerSchedule)
        awaitOnMainLooper { recycler.adapter!!.itemCount > 0 }

        val rows = (recycler.adapter as TeamScheduleAdapter).items!!
        // Two months: the first holds two finished matches and a live one, the second holds one
        // scheduled match.
        assertEquals(
            listOf(MatchGameDivider::class, MatchGameFinishedUiModel::class, MatchGameDivider::class, MatchGameFinishedUiModel::class,
                MatchGameLive::class, MatchGameDivider::class, MatchGameScheduledUiModel::class),
            rows.map { it::class }
        )
        // a line under a match only when another one of its month follows
        assertEquals(listOf(false, true, false, false), rows.filter { it !is MatchGameDivider }.map { it.isShowDivider })

        // Scrolls to the row and waits for its holder before returning its visible texts, since
        // rows that are not laid out have no holder.
        val row = { position: Int ->
            recycler.scrollToPosition(position)
            awaitOnMainLooper { recycler.findViewHolderForAdapterPosition(position) != null }
            recycler.findViewHolderForAdapterPosition(position)!!.itemView.texts()
        }
        assertEquals(listOf("Março"), row(0))
        // the draw went to penalties: they show beside the score; the next final had none
        assertTrue(row(1).toString(), row(1).containsAll(listOf("Inter", "(4)", "1", "1", "(3)", "Grêmio", "Veja como foi")))
        // No text starting with a parenthesis means that no penalty score is shown.
        assertTrue(row(3).toString(), row(3).none { it.startsWith("(") })
        assertTrue(row(4).toString(), row(4).containsAll(listOf("Amistoso", "Inter", "1", "0", "Caxias", "Acompanhe ao vivo")))
        assertEquals(listOf("Junho"), row(5))
        // A scheduled match lists its championship, day and month, time with stadium, and the
        // opponent.
        assertTrue(row(6).toString(), row(6).containsAll(listOf("Brasileirão 2024", "02/06", "16h00 | Beira-Rio", "Juventude")))
    }
}
