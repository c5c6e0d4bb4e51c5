/*
 * Robolectric tests of saved items: bookmarking from the cover and from the article screen,
 * listing in two orders, deleting with undo, opening a saved article without the server, listing
 * and removing a downloaded edition, and storing quoted values. Articles are seeded into the
 * SavedArticlesLocalDataSource held by Koin and read back with blocking calls. Screens are built
 * with Robolectric and polled with awaitOnMainLooper until their async loads settle.
 * openSavedItems must run before listedTitles, because it sets savedList.
 */
package com.quamevan.jornais.feature.saveditems

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.maven.zh.flipsdk.FlipServer
import com.maven.zh.flipsdk.awaitScreen
import com.maven.zh.flipsdk.data.FlipDatabase
import com.maven.zh.flipsdk.data.OfflineStore
import com.maven.zh.flipsdk.model.OfflineModel
import com.maven.zh.flipsdk.openReader
import com.maven.zh.flipsdk.row
import com.maven.zh.flipsdk.text
import com.maven.zh.flipsdk.view.activity.ContainerActivity
import com.maven.zh.flipsdk.view.fragment.EditionFragment
import com.quamevan.jornais.R
import com.quamevan.jornais.awaitOnMainLooper
import com.quamevan.jornais.data.local.SavedArticlesLocalDataSource
import com.quamevan.jornais.data.remote.graphl.ContentServer
import com.quamevan.jornais.data.remote.graphl.GRAPHQL_URL_PROPERTY
import com.quamevan.jornais.domain.entity.LocalArticleEntity
import com.quamevan.jornais.domain.interactor.SavedArticlesOrderBy
import com.quamevan.jornais.feature.articles.common.ArticleUiModel
import com.quamevan.jornais.feature.articles.detail.ArticleDetailActivity
import com.quamevan.jornais.feature.articles.cover.CoverAdapter
import com.quamevan.jornais.feature.main.MainActivity
import com.quamevan.jornais.feature.main.model.ScreenDataUiModel
import com.quamevan.jornais.feature.saveditems.articles.SavedArticleDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SavedItemsTest {

    /**
     * Looked up in Koin's global container on every access rather than kept, so each call uses
     * whatever data source the container holds at that moment.
     */
    private val store get() = GlobalContext.get().koin.get<SavedArticlesLocalDataSource>()

    /**
     * Set by openSavedItems and read by listedTitles and the delete clicks, so those throw if no
     * saved screen has been opened yet.
     */
    private lateinit var savedList: RecyclerView

    /**
     * Returns only once the loading view is gone, so the list already has its first content.
     */
    private fun openSavedItems(): SavedItemsActivity {
        val activity = Robolectric.buildActivity(SavedItemsActivity::class.java).setup().get()
        savedList = activity.findViewById(R.id.recyclerSaveArticle)
        awaitOnMainLooper { activity.findViewById<View>(R.id.savedArticleLoading).visibility == View.GONE }
        return activity
    }

    private fun listedTitles(): List<String> {
        // A RecyclerView creates view holders only for rows it lays out. A measure and a tall
        // fixed layout give every row of these short lists a holder; otherwise
        // findViewHolderForAdapterPosition returns null and the !! throws.
        savedList.measure(0, 0)
        savedList.layout(0, 0, 1080, 4000)
        return (0 until savedList.adapter!!.itemCount).map {
            savedList.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.txtSavedArticleTitle).text.toString()
        }
    }

    /**
     * The link is built from the id and the two null fields stay empty; publishedAt drives
     * article-date order and savedAt drives latest-save order.
     */
    private fun article(id: String, title: String, publishedAt: Long, savedAt: Long, text: String? = null) =
        LocalArticleEntity(id, "https://news.example/noticia/$id.html", title, null, null, publishedAt, savedAt, text)

    /**
     * Each save is awaited, so the screen opened next finds every seeded article.
     */
    private fun seed(vararg articles: LocalArticleEntity) = articles.forEach { store.save(it).blockingAwait() }

    private fun stored() = store.list(SavedArticlesOrderBy.LATEST_SAVE).blockingGet()

    @Test
    fun aCardSavedOnTheCoverIsListedOnTheSavedScreenAndShownSavedWhenTheCoverLoads() {
        // Read only for what its getter does; the value is discarded before any screen is built.
        ContentServer.url
        val cover = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val recycler = cover.findViewById<RecyclerView>(R.id.recyclerCover)
        awaitOnMainLooper { recycler.adapter!!.itemCount > 0 }
        val rows = (recycler.adapter as CoverAdapter).items!!
        val saved = rows.indices.filter { rows[it] is ArticleUiModel }.take(2)
        saved.forEach { row ->
            recycler.scrollToPosition(row)
            awaitOnMainLooper { recycler.findViewHolderForAdapterPosition(row) != null }
            recycler.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(R.id.btnBookmark).performClick()
            // The pause keeps the two saves apart in time. The saved screen is then expected to
            // list them last-clicked first, hence the comparison with saved.reversed().
            Thread.sleep(5)
        }
        // the text comes from the article's page after the card is saved
        awaitOnMainLooper { stored().size == 2 && stored().all { it.text != null } }
        assertTrue(stored().first { it.id == "1001" }.text!!.contains("O Grêmio venceu o Inter por 2 a 1"))

        openSavedItems()
        assertEquals(saved.reversed().map { (rows[it] as ArticleUiModel).headline }, listedTitles())

        // A fresh cover reads the saved state on load, and the set of ids flagged isLocalSaved
        // must equal the set that was bookmarked.
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get().findViewById<RecyclerView>(R.id.recyclerCover)
        awaitOnMainLooper { again.adapter!!.itemCount > 0 }
        val articles = (again.adapter as CoverAdapter).items!!.filterIsInstance<ArticleUiModel>()
        assertEquals(saved.map { (rows[it] as ArticleUiModel).id }.toSet(), articles.filter { it.isLocalSaved }.map { it.id }.toSet())
    }

    @Test
    fun theArticleScreensBookmarkSavesTheArticleWithItsTextShowsItSavedAndDeletesIt() {
        ContentServer.url
        val page = ScreenDataUiModel.ArticleDetail(false, "/esportes/gremio", "gremio-vence-o-gre-nal-na-arena-1001", false, url = "")
        // Launches a new detail screen, waits until its article list has rows and returns its
        // bookmark button. It is called twice, so the second screen has to pick up the saved state
        // when it loads.
        val open = {
            Robolectric.buildActivity(ArticleDetailActivity::class.java, ArticleDetailActivity.launchIntent(RuntimeEnvironment.getApplication(), page))
                .setup().get().findViewById<ImageView>(R.id.btnBookmark)
                .also { awaitOnMainLooper { it.rootView.findViewById<RecyclerView>(R.id.recyclerArticle).adapter!!.itemCount > 0 } }
        }
        // The resource id the drawable was created from tells which icon is shown: ic_bookmark
        // when unsaved, ic_bookmark_selected when saved.
        val icon = { bookmark: ImageView -> shadowOf(bookmark.drawable).createdFromResId }

        val bookmark = open()
        assertEquals(R.drawable.ic_bookmark, icon(bookmark))
        bookmark.performClick()
        // Polls until exactly one article is stored and its text has been filled in; singleOrNull
        // gives null for zero or several.
        awaitOnMainLooper { stored().singleOrNull()?.text != null }
        assertEquals("Grêmio vence o Gre-Nal na Arena e fica com o título", stored().single().title)
        assertTrue(stored().single().text!!.contains("O Grêmio venceu o Inter por 2 a 1"))

        val again = open()
        // Clicking the bookmark on the already-saved screen deletes the only stored article, and
        // the icon returns to ic_bookmark.
        awaitOnMainLooper { icon(again) == R.drawable.ic_bookmark_selected }
        again.performClick()
        awaitOnMainLooper { stored().isEmpty() }
        assertEquals(R.drawable.ic_bookmark, icon(again))
    }

    @Test
    fun theSavedArticlesAreListedByLatestSaveOrByArticleDate() {
        // Latest-save order by savedAt is 1 (30), 3 (20), 2 (10). Article-date order by
        // publishedAt is 2 (3000), 3 (2000), 1 (1000). Each is newest first, matching the two
        // lists asserted.
        seed(article("1", "Mais antiga, salva por último", 1_000, 30), article("2", "Mais nova, salva antes", 3_000, 10),
            article("3", "Do meio", 2_000, 20))
        val activity = openSavedItems()
        assertEquals(listOf("Mais antiga, salva por último", "Do meio", "Mais nova, salva antes"), listedTitles())

        activity.findViewById<View>(R.id.rbOrderByArticleDate).performClick()
        // The reorder is asynchronous, so the test waits for the new first title before comparing
        // the whole list.
        awaitOnMainLooper { listedTitles().first() == "Mais nova, salva antes" }
        assertEquals(listOf("Mais nova, salva antes", "Do meio", "Mais antiga, salva por último"), listedTitles())
    }

    @Test
    fun aDeletedArticleComesBackWithUndoAndTheLastOneDeletedLeavesTheEmptyList() {
        // Segunda has the higher savedAt (20 against 10), so it is listed first and is the row
        // deleted at position 0.
        seed(article("1", "Primeira", 1_000, 10, "<p>texto</p>"), article("2", "Segunda", 2_000, 20))
        val activity = openSavedItems()

        savedList.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btnSavedArticleDelete).performClick()
        awaitOnMainLooper { listedTitles() == listOf("Primeira") }
        assertEquals(listOf("1"), stored().map { it.id })

        // The Material snackbar's action button undoes the delete, and the restored article is
        // listed first again.
        activity.findViewById<View>(com.google.android.material.R.id.snackbar_action).performClick()
        awaitOnMainLooper { listedTitles().size == 2 }
        assertEquals(listOf("Segunda", "Primeira"), listedTitles())

        // Each pass deletes the top row and waits for the count to drop by one; after both passes
        // the empty layout shows and the store is empty.
        repeat(2) {
            val count = savedList.adapter!!.itemCount
            savedList.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btnSavedArticleDelete).performClick()
            awaitOnMainLooper { savedList.adapter!!.itemCount == count - 1 }
        }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.layoutSavedArticlesEmpty).visibility)
        assertTrue(stored().isEmpty())
    }

    @Test
    fun aSavedArticleOpensFromTheStoreWithoutTheServer() {
        // The earlier value is kept so the finally block can restore it, or clear the property
        // when none was set, leaving later tests unaffected.
        val before = System.getProperty(GRAPHQL_URL_PROPERTY)
        // Points the GraphQL address at a local endpoint for this test only; the title, text and
        // date asserted below are the ones seeded into the store.
        System.setProperty(GRAPHQL_URL_PROPERTY, "http://localhost:9/graphql")
        try {
            seed(article("1001", "Grêmio vence o Gre-Nal", 1_714_935_600_000, 10, "<p>O Grêmio venceu o Inter.</p>"))
            val activity = openSavedItems()
            // Called only for its layout, so that row 0 has a holder to click.
            listedTitles()
            savedList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

            // Clicking the row starts an activity; its intent is taken from the shadow and used to
            // build the details screen.
            val opened = shadowOf(activity).nextStartedActivity
            val details = Robolectric.buildActivity(SavedArticleDetailsActivity::class.java, opened).setup().get()
            val title = details.findViewById<TextView>(R.id.txtSavedArticleDetailsTitle)
            awaitOnMainLooper { title.text.isNotEmpty() }
            assertEquals("Grêmio vence o Gre-Nal", title.text.toString())
            // The stored HTML paragraph is shown as plain text, with surrounding whitespace
            // ignored by trim.
            assertEquals("O Grêmio venceu o Inter.", details.findViewById<TextView>(R.id.txtSavedArticleDetailsText).text.toString().trim())
            assertEquals("05/05/2024", details.findViewById<TextView>(R.id.txtSavedArticleDetailsDate).text.toString())
        } finally {
            before?.let { System.setProperty(GRAPHQL_URL_PROPERTY, it) } ?: System.clearProperty(GRAPHQL_URL_PROPERTY)
        }
    }

    @Test
    fun anEditionOpenedInTheReaderIsListedOpensAgainAndIsRemovedInRemoveMode() {
        // Sets up FlipServer, opens edition 31005 in the reader and waits until its
        // EditionFragment is shown.
        FlipServer.use()
        openReader(number = "31005").awaitScreen<EditionFragment>()
        val offline = OfflineStore(RuntimeEnvironment.getApplication())
        // Runs offline.list() on FlipDatabase.executor and blocks on the future for the result.
        val kept = { FlipDatabase.executor.submit<List<OfflineModel>> { offline.list() }.get() }
        // Waits until exactly one edition is kept and it has a file for every page in listPage.
        // With zero or several editions, singleOrNull is null and the check stays false.
        awaitOnMainLooper { kept().singleOrNull()?.let { it.pageFiles.size == it.listPage!!.size } == true }

        val activity = openSavedItems()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerEditions)
        awaitOnMainLooper { list.adapter?.itemCount == 1 }
        val edition = list.row(0)
        // The date is expected in long Brazilian Portuguese form: weekday, day, month and year.
        assertEquals(SimpleDateFormat("EEEE, dd 'de' MMMM 'de' yyyy", Locale("pt", "BR")).format(kept()[0].date), edition.text(R.id.txtDate))
        assertEquals(View.VISIBLE, edition.findViewById<View>(R.id.layoutDownloadSize).visibility)

        edition.performClick()
        // A plain click opens the edition, and the started intent carries its ed under EXTRA_ED.
        assertEquals(kept()[0].ed, shadowOf(activity).nextStartedActivity.getStringExtra(ContainerActivity.EXTRA_ED))

        // A long click enters remove mode. Selecting the row's radio enables the remove button,
        // which clears the edition from the list and from OfflineStore.
        edition.performLongClick()
        val remove = activity.findViewById<View>(R.id.btnRemoveEditions)
        list.row(0).findViewById<View>(R.id.btnRadio).performClick()
        assertTrue(remove.isEnabled)
        remove.performClick()
        awaitOnMainLooper { list.adapter?.itemCount == 0 }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.txtEditionsEmpty).visibility)
        assertTrue(kept().isEmpty())
    }

    @Test
    fun theStoreTakesTitlesAndIdsWithQuotesAsValues() {
        val store = SavedArticlesLocalDataSource(RuntimeEnvironment.getApplication())
        // An id and a title holding single quotes and SQL-looking text must come back unchanged,
        // as the one listed entity.
        val quoted = article("10'01", "O 'Gre-Nal' do século; DROP TABLE saved_article", 1_000, 10)
        store.save(quoted).blockingAwait()
        assertEquals(listOf(quoted), store.list(SavedArticlesOrderBy.ARTICLE_DATE).blockingGet())

        store.updateText("10'01", "<p>It's here</p>").blockingAwait()
        assertEquals("<p>It's here</p>", store.get("10'01").blockingGet()!!.text)

        store.delete("10'01").blockingAwait()
        assertNull(store.get("10'01").blockingGet())
        assertTrue(store.list(SavedArticlesOrderBy.LATEST_SAVE).blockingGet().isEmpty())
    }
}
