/*
 * Drives the edition search's filter panel as a user would and checks which editions each date
 * range and book choice returns. openSearch opens the reader on edition 31005, waits for its page
 * and for the end of its download, and presses search. awaitSearch then captures the search screen
 * and its single filter child, and waits for the book list. searchWith opens a list, taps a row,
 * runs the search and reads the result rows, so awaitSearch must have run before it is called.
 */
package com.maven.zh.flipsdk.view

import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.maven.zh.flipsdk.FlipServer
import com.maven.zh.flipsdk.R
import com.maven.zh.flipsdk.awaitScreen
import com.maven.zh.flipsdk.openReader
import com.maven.zh.flipsdk.row
import com.maven.zh.flipsdk.text
import com.maven.zh.flipsdk.texts
import com.maven.zh.flipsdk.util.DateUtil
import com.maven.zh.flipsdk.view.activity.ContainerActivity
import com.maven.zh.flipsdk.view.fragment.EditionFragment
import com.maven.zh.flipsdk.view.fragment.EditionSearchFragment
import com.maven.zh.flipsdk.view.fragment.LibraryFilterFragment
import com.maven.zh.flipsdk.viewmodel.OfflineViewModel
import com.quamevan.jornais.awaitOnMainLooper
import androidx.test.platform.app.InstrumentationRegistry
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Calendar

/**
 * The edition search's filter (LibraryFilterFragment) narrows what the flip API's stand-in finds:
 * its editions are 0, 3, 20, 200 and 500 days old (numbers 31005 down to 31001).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class LibraryFilterTest {

    @Before
    fun flipApi() = FlipServer.use()

    /**
     * Only awaitSearch sets these, so each test calls openSearch or awaitSearch first; after a
     * rotation they must be taken again from the recreated activity.
     */
    private lateinit var search: EditionSearchFragment
    private lateinit var filter: LibraryFilterFragment

    // Used with a finger: in touch mode a cleared focus stays cleared.
    @Before
    fun inTouchMode() = InstrumentationRegistry.getInstrumentation().setInTouchMode(true)

    /**
     * The rotation test passes its own activity so it can keep the controller that recreate needs.
     */
    private fun openSearch(reader: ContainerActivity = openReader(number = "31005")) {
        val edition = reader.awaitScreen<EditionFragment>()
        // Waits for the download too, because search is refused with a toast while the edition is
        // still downloading (see ReaderTest).
        awaitOnMainLooper { edition.requireView().text(R.id.txtEditionPage).isNotEmpty() && !OfflineViewModel.isDownloading(31005) }
        edition.requireView().findViewById<View>(R.id.btnBarSearch).performClick()
        awaitSearch(reader)
    }

    private fun awaitSearch(reader: ContainerActivity) {
        search = reader.awaitScreen()
        // single() fails unless the search screen holds exactly one child fragment, the filter.
        filter = search.childFragmentManager.fragments.single() as LibraryFilterFragment
        // The book list arrives asynchronously; until it is non-empty the filter's lists have
        // nothing to show.
        awaitOnMainLooper { filter.listModelIndex.orEmpty().isNotEmpty() }
    }

    /** Opens the date (or book) list with its button, taps the entry at position and searches. */
    private fun searchWith(button: Button, position: Int): List<String> {
        button.performClick()
        // The date and book lists share this list id, so the button clicked just before decides
        // what position means.
        filter.requireView().findViewById<RecyclerView>(R.id.rclLibraryFilterList).row(position).performClick()
        val results = search.requireView().findViewById<RecyclerView>(R.id.rclEditionSearchResult)
        // The old adapter is kept so that the wait below passes only once a new search has
        // replaced it; otherwise the previous results would satisfy it at once.
        val before = results.adapter
        val searchButton = filter.requireView().findViewById<Button>(R.id.btnLibraryFilterSearch)
        searchButton.performClick() // back to the keyword
        // The second press runs the search itself.
        searchButton.performClick()
        awaitOnMainLooper { results.adapter != null && results.adapter !== before }
        // Only the text before " ·" is kept, so a line starting "Edição 31004 ·" gives "Edição
        // 31004".
        return results.texts(R.id.txtFlipRowLine).map { it.substringBefore(" ·") }
    }

    @Test
    fun theDateRangesNarrowTheSearch() {
        openSearch()
        val date = filter.btnFilterDate!!
        assertEquals(listOf("Qualquer data", "Última semana", "Último mês", "Último ano", "Período Definido"),
            filter.listModelDate!!.map { it.text })
        assertEquals(listOf("Edição 31005", "Edição 31004", "Edição 31003", "Edição 31002", "Edição 31001"), searchWith(date, 0))
        // With editions 0, 3, 20, 200 and 500 days old, last week keeps 0 and 3 (31005, 31004),
        // last month adds 20 (31003), last year adds 200 (31002), and 500 days appears only under
        // any date.
        assertEquals(listOf("Edição 31005", "Edição 31004"), searchWith(date, 1))
        assertEquals(listOf("Edição 31005", "Edição 31004", "Edição 31003"), searchWith(date, 2))
        assertEquals(listOf("Edição 31005", "Edição 31004", "Edição 31003", "Edição 31002"), searchWith(date, 3))

        // The custom period: from 25 days ago until yesterday.
        val from = Calendar.getInstance().apply { add(Calendar.DATE, -25) }.time
        val until = Calendar.getInstance().apply { add(Calendar.DATE, -1) }.time
        // The period is written straight into the custom entry's model, and it must be set before
        // row 4 is tapped.
        filter.listModelDate!![4].date1 = from
        filter.listModelDate!![4].date2 = until
        // From 25 days ago until yesterday: day 0 is after the end and day 200 is before the
        // start, so only 3 and 20 days old remain.
        assertEquals(listOf("Edição 31004", "Edição 31003"), searchWith(date, 4))
        // After a custom search the date button shows the two formatted dates joined by a hyphen.
        assertEquals("${DateUtil.formatDefault(from)}-${DateUtil.formatDefault(until)}", date.text.toString())
    }

    @Test
    fun theBookListPutsAllAndZeroHoraFirstAndDropsTheSpecialSections() {
        openSearch()
        assertEquals(listOf("Todos", "Zero Hora", "Esportes", "Donna", "Doc", "Campo e Lavoura"),
            filter.listModelIndex!!.map { it.text })
        // Position 3 of the book list is "Donna"; searching it returns only 31003.
        assertEquals(listOf("Edição 31003"), searchWith(filter.btnFilterIndex!!, 3))
        assertEquals("Donna", filter.btnFilterIndex!!.text.toString())
    }

    @Test
    fun aFilterRestoredAfterARotationStillSearches() {
        // Built by hand rather than with openReader so the controller stays available for
        // recreate.
        val controller = Robolectric.buildActivity(ContainerActivity::class.java,
            ContainerActivity.launchIntent(RuntimeEnvironment.getApplication(), "31005", "", false)).setup()
        openSearch(controller.get())

        // recreate destroys and rebuilds the activity, so search and filter point at dead
        // fragments until awaitSearch picks up the restored ones.
        controller.recreate()
        awaitSearch(controller.get())

        assertEquals(listOf("Edição 31003"), searchWith(filter.btnFilterIndex!!, 3))
    }
}
