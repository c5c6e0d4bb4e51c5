/*
 * Exercises the article screen under Robolectric. It opens the screen from a cover card, routes
 * each block type to a delegate, recovers from a failed fetch through the retry button, and
 * applies a larger font chosen in the reading options, also after the screen is recreated. Most
 * tests go through open, which builds the activity from an intent, keeps its controller, activity
 * and recycler in fields, and by default waits until rows arrive. rowView then scrolls a row into
 * view, and texts flattens every TextView under it for comparison. Class setup sets the ad
 * library's host property from the content server URL and clears it afterwards.
 */
package com.quamevan.jornais.feature.articles.detail

import android.content.Intent
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.privarel.admanager.AdManager
import com.google.android.gms.ads.doubleclick.PublisherAdView
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.articles.detail.model.AdvertisingArticleUiModel
import com.quamevan.jornais.awaitOnMainLooper
import com.quamevan.jornais.data.remote.graphl.ContentServer
import com.quamevan.jornais.data.remote.graphl.GauchaRemoteSource
import com.quamevan.jornais.domain.entity.ArticleDetailType
import com.quamevan.jornais.domain.entity.QuoteDirection
import com.quamevan.jornais.feature.articles.common.ArticleUiModel
import com.quamevan.jornais.feature.articles.detail.delegate.ArticleMultipleAuthorsDelegate
import com.quamevan.jornais.feature.articles.detail.delegate.ArticleTextDelegate
import com.quamevan.jornais.feature.articles.detail.model.AuthorUiModel
import com.quamevan.jornais.feature.articles.detail.model.GalleryArticleUiModel
import com.quamevan.jornais.feature.articles.detail.model.HeaderArticleUiModel
import com.quamevan.jornais.feature.articles.detail.model.ImageArticleUiModel
import com.quamevan.jornais.feature.articles.detail.model.MultipleAuthorsUiModel
import com.quamevan.jornais.feature.articles.detail.model.QuoteArticleUiModel
import com.quamevan.jornais.feature.articles.detail.model.ReadMoreArticleUiModel
import com.quamevan.jornais.feature.articles.detail.model.TagsArticleUiModel
import com.quamevan.jornais.feature.articles.detail.model.TextArticleUiModel
import com.quamevan.jornais.feature.common.FallbackDelegate
import com.quamevan.jornais.feature.main.MainActivity
import com.quamevan.jornais.feature.main.model.ScreenDataUiModel
import com.quamevan.jornais.feature.theme.ThemeManager
import com.quamevan.jornais.newgzh.articledetail.author.NewGzhArticleDetailTwoAuthorsDelegate
import com.quamevan.jornais.newgzh.articledetail.gallery.NewGzhArticleDetailGalleryDelegate
import com.quamevan.jornais.newgzh.articledetail.quote.NewGzhArticleDetailQuoteDelegate
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ArticleDetailActivityTest {

    companion object {
        @BeforeClass @JvmStatic
        fun pointTheAdsAtTheStandIn() {
            // Drops the /graphql suffix, so the ad library's host is the base of the content
            // server URL; it is set before any test builds an activity.
            System.setProperty(AdManager.CONFIG_HOST_PROPERTY, ContentServer.url.removeSuffix("/graphql"))
        }

        @AfterClass @JvmStatic
        fun clear() {
            // Cleared after the class, so the property does not reach other test classes running
            // in the same JVM.
            System.clearProperty(AdManager.CONFIG_HOST_PROPERTY)
        }
    }

    private lateinit var activity: ArticleDetailActivity

    private lateinit var recycler: RecyclerView

    /**
     * Read fresh on every access, so after a recreate or retry it reflects the current adapter;
     * the !! throws if the adapter has no items list yet.
     */
    private val rows get() = (recycler.adapter as ArticleDetailAdapter).items!!

    private lateinit var controller: ActivityController<ArticleDetailActivity>

    /**
     * Keeps the controller as well as the activity, so saveTheLargestFont can recreate it. Pass
     * awaitRows false when the fetch is expected to fail, because rows would then never arrive and
     * the wait could not succeed.
     */
    private fun open(intent: Intent, awaitRows: Boolean = true) {
        // The value is discarded; the read runs only for its side effect, before the activity is
        // built.
        ContentServer.url
        controller = Robolectric.buildActivity(ArticleDetailActivity::class.java, intent).setup()
        activity = controller.get()
        recycler = activity.findViewById(R.id.recyclerArticle)
        if (awaitRows) awaitOnMainLooper { recycler.adapter!!.itemCount > 0 }
    }

    /**
     * Opens an article by its friendly title, with a fixed section path and an empty url.
     */
    private fun openArticle(friendlyTitle: String, awaitRows: Boolean = true) = open(
        ArticleDetailActivity.launchIntent(
            RuntimeEnvironment.getApplication(),
            ScreenDataUiModel.ArticleDetail(false, "/esportes/inter", friendlyTitle, false, url = "")
        ), awaitRows
    )

    /**
     * Scrolls first because RecyclerView only creates holders for laid-out rows, then polls until
     * the holder at that position exists.
     */
    private fun rowView(position: Int): View {
        recycler.scrollToPosition(position)
        awaitOnMainLooper { recycler.findViewHolderForAdapterPosition(position) != null }
        return recycler.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Collects text depth first: a TextView yields its own text, a ViewGroup yields its children's
     * texts in child order, and any other view yields nothing. A Button is a TextView, so it
     * counts by its own text.
     */
    private fun View.texts(): List<String> =
        if (this is TextView) listOf(text.toString())
        else (this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).texts() } }.orEmpty()

    /**
     * Returns -1 when no row is of type T; the first test turns that into a failing assertion.
     */
    private inline fun <reified T> indexOf() = rows.indexOfFirst { it is T }

    @Test
    fun anArticleCardOpensTheArticleAndItsBlocksShow() {
        ContentServer.url
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val cover = main.findViewById<RecyclerView>(R.id.recyclerCover)
        val items = { (cover.adapter as com.quamevan.jornais.feature.articles.cover.CoverAdapter).items.orEmpty() }
        // Waits until the cover holds the article with id 1001, then scrolls its card into view
        // and clicks it.
        awaitOnMainLooper { items().any { it is ArticleUiModel && it.id == "1001" } }
        val position = items().indexOfFirst { it is ArticleUiModel && it.id == "1001" }
        cover.scrollToPosition(position)
        awaitOnMainLooper { cover.findViewHolderForAdapterPosition(position) != null }
        cover.findViewHolderForAdapterPosition(position)!!.itemView.performClick()

        // The click only records an intent on the main activity's shadow, and that intent is what
        // opens the article screen.
        val next = shadowOf(main).nextStartedActivity
        assertEquals(ArticleDetailActivity::class.java.name, next.component!!.className)
        open(next)

        assertEquals("Grêmio", activity.findViewById<TextView>(R.id.txtToolbarTitle).text.toString())
        // Finds one row of each block kind and asserts each exists, with all rows as the message.
        // It then scrolls to each row and gathers its texts into one list. The expected strings
        // are checked by membership, so their order and any extra texts on screen do not matter.
        val onScreen = listOf(
            indexOf<MultipleAuthorsUiModel>(), indexOf<TextArticleUiModel>(), indexOf<ImageArticleUiModel>(), indexOf<QuoteArticleUiModel>(),
            indexOf<ReadMoreArticleUiModel>(), indexOf<GalleryArticleUiModel>(), indexOf<TagsArticleUiModel>()
        ).onEach { assertTrue(rows.toString(), it >= 0) }.flatMap { rowView(it).texts() }
        listOf(
            "BRUNO LIMA", "CARLA DIAS", "O Grêmio venceu o Inter por 2 a 1 na final do Gauchão, diante de 50 mil torcedores.",
            "Diego Costa comemora", "\u201CO grupo mereceu este título.\u201D", "LEIA MAIS", "Tabela do Gauchão: veja os próximos jogos da dupla",
            "A torcida", "1/2", "Grêmio", "Gre-Nal"
        ).forEach { assertTrue("$it in $onScreen", it in onScreen) }

        // the slot above the header, in the article's ad section
        val top = rowView(indexOf<AdvertisingArticleUiModel>()).findViewById<ViewGroup>(R.id.containerAd).getChildAt(0) as PublisherAdView
        // The ad view receives its unit id after setup, so the test waits for it before checking
        // the id and the tags sent in the last request.
        awaitOnMainLooper { top.adUnitId != null }
        assertEquals("/1001/gzh/esportes/gremio/interna", top.adUnitId)
        assertEquals(listOf("gremio", "inter", "gre-nal"), top.lastRequest!!.customTargeting.getStringArrayList("tags"))
    }

    @Test
    fun eachBlockGoesToItsDelegateAndTheNewgzhOnesComeFirst() {
        val author = AuthorUiModel("a1", "ANA", null, null, false, "Repórter", "", ArticleDetailType.NORMAL, "")
        val image = ImageArticleUiModel("Legenda", "Autor", "3:2", "https://img.news.example/a.jpg", null)
        val quote = QuoteArticleUiModel(0, "AUTOR", "https://img.news.example/q.png", "Frase", null, QuoteDirection.LEFT, "Veja", "https://news.example/")
        // Seven rows chosen to show which way each kind routes: two authors versus three, a quote
        // with and without an image, plain text, and a header row.
        val items = listOf<Any>(
            MultipleAuthorsUiModel(listOf(author, author)), MultipleAuthorsUiModel(listOf(author, author, author)),
            GalleryArticleUiModel(listOf(image)), quote, quote.copy(image = null),
            TextArticleUiModel("<p>Texto</p>", 0, null, false),
            HeaderArticleUiModel(0, "DECK", "Título", null, "01/01/2024 10:00min", null, "noticia", ArticleDetailType.NORMAL)
        )
        val listener = object : ArticleDetailAdapter.ArticleDetailListener {
            override fun onClickLink(url: String) {}
            override fun onClickShare(url: String) {}
            override fun onClickSave(item: ArticleUiModel, position: Int, hasSaveIconListener: Boolean) {}
            override fun onClickDelete(item: ArticleUiModel, position: Int, hasSaveIconListener: Boolean) {}
            override fun onClickCollapse(position: Int) {}
            override fun onClickShowImage(images: List<ImageArticleUiModel>, position: Int) {}
            override fun onClickOpenTag(slug: String) {}
        }
        val adapter = ArticleDetailAdapter(items, listener)
        // Creating holders needs a parent with a layout manager and a themed context; here the
        // application is wrapped in the app's toolbar theme.
        val parent = RecyclerView(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.GzhToolbarTheme))
            .apply { layoutManager = LinearLayoutManager(context) }
        // Creates one holder per row from the view type the adapter reports and records its class;
        // rows are never bound, so only routing is tested.
        val holders = items.indices.map { adapter.onCreateViewHolder(parent, adapter.getItemViewType(it))::class.java }

        // Two authors go to the newgzh two-authors delegate, while three go to
        // ArticleMultipleAuthorsDelegate. The quote routes the same with or without an image, and
        // the header falls to FallbackDelegate.
        assertEquals(
            listOf(
                NewGzhArticleDetailTwoAuthorsDelegate.ViewHolder::class.java, ArticleMultipleAuthorsDelegate.ViewHolder::class.java,
                NewGzhArticleDetailGalleryDelegate.ViewHolder::class.java, NewGzhArticleDetailQuoteDelegate.ViewHolder::class.java,
                NewGzhArticleDetailQuoteDelegate.ViewHolder::class.java, ArticleTextDelegate.ViewHolder::class.java,
                FallbackDelegate.ViewHolder::class.java
            ),
            holders
        )
    }

    @Test
    fun aFailedFetchShowsTheErrorAndRetryLoadsTheArticle() {
        // an unknown article is an error of the server
        openArticle("nao-existe-9999.html", awaitRows = false)
        // The error layout must show while the recycler stays empty.
        val error = activity.findViewById<View>(R.id.layoutArticleError)
        awaitOnMainLooper { error.visibility == View.VISIBLE }
        assertEquals(0, recycler.adapter!!.itemCount)

        // a fetch that fails once shows the error; retry fetches again
        val server = GlobalContext.get().koin.get<GauchaRemoteSource>()
        // Counts remaining failures: the first fetch sees 1, fails and drops it to 0, so every
        // later fetch goes to the real source.
        var failures = 1
        // Overrides the Koin binding with a wrapper that passes every call to the existing source
        // except fetchArticleDetail. It is loaded before openArticle so the activity opened next
        // sees the wrapper.
        loadKoinModules(module(override = true) {
            single<GauchaRemoteSource> {
                object : GauchaRemoteSource by server {
                    override fun fetchArticleDetail(friendlyTitle: String) =
                        if (failures-- > 0) Observable.error(IOException("offline")) else server.fetchArticleDetail(friendlyTitle)
                }
            }
        })
        openArticle("inter-anuncia-reforco-para-a-zaga-1008.html", awaitRows = false)
        val retryError = activity.findViewById<View>(R.id.layoutArticleError)
        awaitOnMainLooper { retryError.visibility == View.VISIBLE }

        // Retry triggers a second fetch, which the wrapper now passes through to the real source.
        activity.findViewById<Button>(R.id.btnArticleRetry).performClick()
        awaitOnMainLooper { recycler.adapter!!.itemCount > 0 }
        // The error layout must hide once rows load.
        assertFalse(retryError.visibility == View.VISIBLE)
        // Each text row must show exactly one text, so single() fails if a row renders more or
        // none.
        assertEquals(listOf("O zagueiro assina contrato até 2026.", "Ele chega a tempo da Libertadores."),
            rows.filterIsInstance<TextArticleUiModel>().map { rowView(rows.indexOf(it)).texts().single() })
    }

    @Test
    fun savingALargerFontInTheReadingOptionsGrowsTheText() {
        openArticle("inter-anuncia-reforco-para-a-zaga-1008.html")
        val textRow = { rowView(indexOf<TextArticleUiModel>()).findViewById<TextView>(R.id.txtText) }
        // Converts sp to pixels with the activity's display metrics, the same conversion TextView
        // applies to sp sizes.
        val px = { sp: Float -> TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, activity.resources.displayMetrics) }
        // Text starts at 18sp; the 0.01 tolerance absorbs float rounding.
        assertEquals(px(18f), textRow().textSize, 0.01f)

        saveTheLargestFont()

        // The largest option stores a scale of 1.4, so the text should grow to 18 × 1.4 = 25.2sp
        // in pixels.
        assertEquals(1.4f, ThemeManager(activity).fontScale)
        awaitOnMainLooper { textRow().textSize > px(18f) }
        assertEquals(px(18f * 1.4f), textRow().textSize, 0.01f)
    }

    /**
     * Opens the reading options dialog, optionally recreates the activity while it is open, then
     * picks the largest size and saves. After the recreate, the activity and recycler fields are
     * reassigned, because the old ones belong to the destroyed instance.
     */
    private fun saveTheLargestFont(rotateFirst: Boolean = false) {
        activity.findViewById<View>(R.id.btnReadOptions).performClick()
        awaitOnMainLooper { activity.supportFragmentManager.findFragmentByTag("readOptions") != null }
        if (rotateFirst) {
            controller.recreate()
            activity = controller.get()
            recycler = activity.findViewById(R.id.recyclerArticle)
            awaitOnMainLooper { recycler.adapter!!.itemCount > 0 }
        }
        // Looks the dialog up by tag again, so after a recreate it finds the restored fragment in
        // the new activity.
        val dialog = (activity.supportFragmentManager.findFragmentByTag("readOptions") as DialogFragment).dialog!!
        dialog.findViewById<RadioButton>(R.id.rbFontSizePlus2).isChecked = true
        dialog.findViewById<Button>(R.id.btnSave).performClick()
        // Saving dismisses the dialog; the wait ensures the fragment is gone before the caller
        // checks the result.
        awaitOnMainLooper { activity.supportFragmentManager.findFragmentByTag("readOptions") == null }
    }

    @Test
    fun theReadingOptionsOpenWhenTheScreenTurnsStillSave() {
        openArticle("inter-anuncia-reforco-para-a-zaga-1008.html")

        saveTheLargestFont(rotateFirst = true)

        assertEquals(1.4f, ThemeManager(activity).fontScale)
        val textRow = rowView(indexOf<TextArticleUiModel>()).findViewById<TextView>(R.id.txtText)
        // Only checks that the text grew past 18sp, not its exact size.
        awaitOnMainLooper { textRow.textSize > TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18f, activity.resources.displayMetrics) }
    }
}
