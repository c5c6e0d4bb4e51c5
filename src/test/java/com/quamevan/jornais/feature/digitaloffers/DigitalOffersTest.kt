/*
 * Covers digital offers under Robolectric: routing of the offers and club links, the offers cover
 * and its paging, analytics on a highlighted offer, the detail screen, the adapter's pair rows and
 * date formatting. The first test runs the whole path. The cover link opens DigitalOffersActivity,
 * and load more appends pages until an empty one removes the load-more row. A click on the
 * highlighted card then records an analytics event and starts DigitalOfferDetailActivity. The pair
 * test binds DigitalOffersAdapter directly with a listener that records clicks, with no screen or
 * data source. The last test calls DigitalOfferDateFormatter on its own.
 */
package com.quamevan.jornais.feature.digitaloffers

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.jornais.R
import com.quamevan.jornais.awaitOnMainLooper
import com.quamevan.jornais.data.remote.graphl.ContentServer
import com.quamevan.jornais.domain.services.Analytics
import com.quamevan.jornais.feature.articles.common.AreaLoadMoreUiModel
import com.quamevan.jornais.feature.articles.common.DigitalOffersAreaTitle
import com.quamevan.jornais.feature.articles.common.DigitalOffersHighlightedOfferUiModel
import com.quamevan.jornais.feature.articles.common.DigitalOffersLatestOfferPairUiModel
import com.quamevan.jornais.feature.articles.common.DigitalOffersSliderUiModel
import com.quamevan.jornais.feature.articles.common.HeaderUiModel
import com.quamevan.jornais.feature.digitaloffers.details.DigitalOfferDetailActivity
import com.quamevan.jornais.feature.digitaloffers.details.DigitalOfferDetailsUiModel
import com.quamevan.jornais.feature.main.MainActivity
import com.quamevan.jornais.feature.webview.WebViewActivity
import com.quamevan.jornais.recordAnalytics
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
class DigitalOffersTest {

    /**
     * Reads ContentServer.url for the access alone, then returns the intent MainActivity recorded
     * for url without it being started.
     */
    private fun openFromTheCover(url: String): Intent {
        ContentServer.url
        val cover = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        cover.openLink(url)
        return shadowOf(cover).nextStartedActivity
    }

    /**
     * Scrolls first, then waits for the holder, since rows off screen have no view.
     */
    private fun RecyclerView.rowView(position: Int): View {
        scrollToPosition(position)
        awaitOnMainLooper { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun theOffersLinkShowsTheCoverLoadsMoreAndAnOfferOpensItsDetail() {
        val intent = openFromTheCover("https://news.example/gzh-ofertas")
        assertEquals(DigitalOffersActivity::class.java.name, intent.component!!.className)
        // Called before the screen is built. Its list is checked after the highlighted click.
        val events = recordAnalytics()
        val screen = Robolectric.buildActivity(DigitalOffersActivity::class.java, intent).setup().get()
        val recycler = screen.findViewById<RecyclerView>(R.id.recyclerOffers)
        awaitOnMainLooper { recycler.adapter!!.itemCount > 0 }
        // Lambdas that read the adapter on each call, so they see pages appended later.
        val rows = { (recycler.adapter as DigitalOffersAdapter).items!! }
        // Flattens each pair into headlines. listOfNotNull drops a missing second card.
        val recents = { rows().filterIsInstance<DigitalOffersLatestOfferPairUiModel>().flatMap { listOfNotNull(it.pair.first, it.pair.second) }.map { it.headline } }

        assertTrue(rows()[0] is HeaderUiModel)
        // Row 0 is a header, and row 1 is a slider holding three offers.
        assertEquals(3, (rows()[1] as DigitalOffersSliderUiModel).offers.size)
        // Section titles, in display order.
        assertEquals(listOf("DESTAQUE DO DIA", "RECENTES"), rows().filterIsInstance<DigitalOffersAreaTitle>().map { it.title })
        assertEquals(listOf("Café da manhã em dobro", "20% na mensalidade da academia"), recents())

        // load more adds the next pages; the page after the last is empty and ends the list
        val loadMore = { rows().indexOfFirst { it is AreaLoadMoreUiModel } }
        // page is 0 and then 1, so the waits expect 4 and then 6 recent offers: each page adds one
        // pair of two.
        repeat(2) { page ->
            recycler.rowView(loadMore()).performClick()
            awaitOnMainLooper { recents().size == 4 + 2 * page }
        }
        // The last recent offer once both pages are in.
        assertEquals("30% de desconto em livrarias parceiras", recents().last())
        recycler.rowView(loadMore()).performClick()
        awaitOnMainLooper { loadMore() == -1 }
        // The empty page added nothing, so there are still 6.
        assertEquals(6, recents().size)

        // the highlighted offer: its click is reported and opens the offer's detail
        val highlighted = rows().indexOfFirst { it is DigitalOffersHighlightedOfferUiModel }
        // The expiry date is shown as day/month/year after a fixed prefix.
        assertEquals("Disponível até 30/06/2024", recycler.rowView(highlighted).findViewById<TextView>(R.id.tvHightlightExpirationDate).text.toString())
        recycler.rowView(highlighted).findViewById<View>(R.id.cardViewHighlightedOffer).performClick()
        // The click is reported with the highlighted action and the advertiser id.
        assertEquals("onClickDigitalOffer" to listOf<Any?>(Analytics.DigitalOfferSelectionAction.HIGHLIGHTED, "adv-1"), events.last())
        val detailIntent = shadowOf(screen).nextStartedActivity
        assertEquals(DigitalOfferDetailActivity::class.java.name, detailIntent.component!!.className)

        // Detail fields fill in after the screen is built, so the headline is awaited first.
        val detail = Robolectric.buildActivity(DigitalOfferDetailActivity::class.java, detailIntent).setup().get()
        val headline = detail.findViewById<TextView>(R.id.txtOfferHeadline)
        awaitOnMainLooper { headline.text.isNotEmpty() }
        assertEquals("30% de desconto em livrarias parceiras", headline.text.toString())
        assertEquals("Livraria Cultura do Sul", detail.findViewById<TextView>(R.id.txtOfferAdvertiser).text.toString())
        assertEquals("Disponível até 30/06/2024", detail.findViewById<TextView>(R.id.txtOfferAvailableUntil).text.toString())
        detail.findViewById<View>(R.id.btnOfferLink).performClick()
        // The button starts an intent whose data is the offer's page URL.
        assertEquals("https://news.example/gzh-ofertas/catalogo/2024/05/desconto-em-livrarias-501.html", shadowOf(detail).nextStartedActivity.dataString)
    }

    @Test
    fun theClubLinkOpensTheClubPage() {
        // A different subdomain routes to a WebViewActivity, which loads the same URL unchanged.
        val intent = openFromTheCover("https://subscriberclub.news.example/beneficios")
        assertEquals(WebViewActivity::class.java.name, intent.component!!.className)
        val webView = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get().findViewById<WebView>(R.id.webView)
        assertEquals("https://subscriberclub.news.example/beneficios", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun bothCardsOfARecentPairReportTheLatestOffersAndAMissingRightCardIsHidden() {
        val clicks = mutableListOf<Pair<String, Analytics.DigitalOfferSelectionAction?>>()
        // Local factory: the id goes into the URL and into one text field, and all other fields
        // are fixed.
        fun offer(id: String) = DigitalOfferDetailsUiModel("https://news.example/o-$id.html", "", "Loja", false, "Oferta $id", "", "2024-06-30")
        // Two rows: a full pair, and a pair whose second card is null.
        val pairs = listOf(DigitalOffersLatestOfferPairUiModel(offer("1") to offer("2")), DigitalOffersLatestOfferPairUiModel(offer("3") to null))
        // Built directly with a listener that records each URL and action, so clicks are checked
        // without a screen.
        val adapter = DigitalOffersAdapter(pairs, object : DigitalOffersAdapter.DigitalOffersCoverListener {
            override fun onClickLink(url: String, action: Analytics.DigitalOfferSelectionAction?, advertiserId: String?) {
                clicks += url to action
            }
            override fun onClickLoadMore() {}
        })
        // A set-up Activity supplies the context for the parent the rows are inflated into.
        val parent = FrameLayout(Robolectric.buildActivity(Activity::class.java).setup().get())
        // Creates and binds a holder for one position, as RecyclerView would, using the adapter's
        // own view type.
        fun bound(position: Int) = adapter.createViewHolder(parent, adapter.getItemViewType(position))
            .also { adapter.bindViewHolder(it, position) }.itemView

        val full = bound(0)
        full.findViewById<View>(R.id.layoutCatalogLeft).performClick()
        full.findViewById<View>(R.id.layoutCatalogRight).performClick()
        // Both cards of a pair report LATEST, each with its own URL, in click order.
        assertEquals(
            listOf("https://news.example/o-1.html", "https://news.example/o-2.html").map { it to Analytics.DigitalOfferSelectionAction.LATEST },
            clicks
        )

        val half = bound(1)
        assertEquals(View.VISIBLE, half.findViewById<View>(R.id.layoutCatalogLeft).visibility)
        // With a null second card, the right layout is GONE while the left stays visible.
        assertEquals(View.GONE, half.findViewById<View>(R.id.layoutCatalogRight).visibility)
    }

    @Test
    fun theShownUntilDateIsTheServersDayInTheReadersFormat() {
        // yyyy-MM-dd input is shown as dd/MM/yyyy, with the leading zeros kept.
        assertEquals("30/06/2024", DigitalOfferDateFormatter.formatDateForDetails("2024-06-30"))
        assertEquals("05/01/2025", DigitalOfferDateFormatter.formatDateForDetails("2025-01-05"))
        // no such day: shown as it comes
        assertEquals("", DigitalOfferDateFormatter.formatDateForDetails(""))
        // The day is checked, not rolled over into March, so 2024-02-30 comes back as given.
        assertEquals("2024-02-30", DigitalOfferDateFormatter.formatDateForDetails("2024-02-30"))
    }
}
