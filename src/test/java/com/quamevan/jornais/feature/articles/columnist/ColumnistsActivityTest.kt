/*
 * Drives the columnist list end to end under Robolectric. A link opened from the main activity
 * must start the columnist activity, whose recycler then holds letter headers, each followed by
 * that letter's columnists. The test then checks the adapter's section index and taps a letter in
 * the side bar. It waits for the list to scroll to the matching row, then taps that row to confirm
 * it starts another activity.
 */
package com.quamevan.jornais.feature.articles.columnist

import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.jornais.R
import com.quamevan.jornais.awaitOnMainLooper
import com.quamevan.jornais.data.remote.graphl.ContentServer
import com.quamevan.jornais.feature.articles.columnist.model.ColumnistHeaderUiModel
import com.quamevan.jornais.feature.articles.columnist.model.ColumnistUiModel
import com.quamevan.jornais.feature.main.MainActivity
import com.quamevan.jornais.newgzh.columnist.NewGzhColumnistAZItemAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Fixes the screen at 411dp by 891dp, so layout and scrolling are measured the same way on every
 * run.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ColumnistsActivityTest {

    @Test
    fun theColumnistsLinkListsThemByLetterAndTheLettersJumpToThem() {
        // The value is discarded; the read runs only for its side effect, before the main activity
        // is built.
        ContentServer.url
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.openLink("https://news.example/colunistas/a-z/")
        // Under Robolectric the shadow only records the started intent. That intent is then handed
        // to a fresh controller below to build the columnist activity.
        val next = shadowOf(main).nextStartedActivity
        assertEquals(ColumnistsActivity::class.java.name, next.component!!.className)

        val activity = Robolectric.buildActivity(ColumnistsActivity::class.java, next).setup().get()
        val recycler = activity.findViewById<RecyclerView>(R.id.recyclerColumnists)
        // Polls the main looper until the adapter is attached, since the list is filled after
        // setup returns.
        awaitOnMainLooper { recycler.adapter != null }
        val adapter = recycler.adapter as NewGzhColumnistAZItemAdapter
        assertEquals(
            listOf(
                ColumnistHeaderUiModel("A"), ColumnistUiModel("Ana Souza", "https://news.example/esportes/colunistas/ana-souza/", "https://img.news.example/authors/ana-souza.png", "Crônicas do esporte gaúcho"),
                ColumnistHeaderUiModel("C"), ColumnistUiModel("Carla Dias", "https://news.example/politica/colunistas/carla-dias/", null, "Política e cidade"),
                ColumnistHeaderUiModel("Z"), ColumnistUiModel("Zeca Prates", "https://news.example/esportes/colunistas/zeca-prates/", "https://img.news.example/authors/zeca-prates.png", "O futebol de várzea")
            ),
            adapter.items
        )

        // the section index: a letter gives the first columnist of its own letter, or of the last
        // letter before it that has one
        val letters = adapter.sections.toList()
        // Maps a letter to its index in the sections array, then to an adapter position. With rows
        // 0 header A, 1 its columnist, 2 header C, 3 its columnist, 4 header Z, 5 its columnist, B
        // falls back to position 1 and D to position 3.
        val position = { letter: String -> adapter.getPositionForSection(letters.indexOf(letter)) }
        assertEquals(listOf(1, 1, 3, 3, 5), listOf("A", "B", "C", "D", "Z").map(position))

        val bar = activity.findViewById<LinearLayout>(R.id.layoutLetters)
        (0 until bar.childCount).map { bar.getChildAt(it) as TextView }.first { it.text == "Z" }.performClick()
        // Clicking Z should scroll the list until its only columnist, at position 5, is the last
        // visible row.
        awaitOnMainLooper { (recycler.layoutManager as LinearLayoutManager).findLastVisibleItemPosition() == 5 }

        // The holder exists only once the row is laid out, which the wait above ensures.
        recycler.findViewHolderForAdapterPosition(5)!!.itemView.performClick()
        assertNotNull(shadowOf(activity).nextStartedActivity)
    }
}
