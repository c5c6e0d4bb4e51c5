/*
 * Starts the music service and MainActivity against the content server, waits for the cover,
 * prints each row with its type and title, and saves a screenshot of the window. System properties
 * then choose further steps in a fixed order: start.row clicks a row, start.url opens a link, and
 * start.saved bookmarks rows and opens the saved-items screen. Finally, the radio is reported if
 * it was buffering. describe turns an intent started by these steps into text by building its
 * activity and reading its list, reader page or web view; typeOf and titleOf name a cover row.
 */
package com.quamevan.jornais

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.maven.zh.flipsdk.view.activity.ContainerActivity
import com.quamevan.jornais.feature.articles.columnist.model.ColumnistUiModel
import com.quamevan.jornais.feature.articles.common.AreaFillSliderUiModel
import com.quamevan.jornais.feature.articles.common.AreaSeeMoreUiModel
import com.quamevan.jornais.feature.articles.common.AreaTitleUiModel
import com.quamevan.jornais.feature.articles.common.ArticleColumnUiModel
import com.quamevan.jornais.feature.articles.common.ArticleUiModel
import com.quamevan.jornais.feature.articles.common.AuthorProfile
import com.quamevan.jornais.feature.articles.common.HeaderUiModel
import com.quamevan.jornais.feature.articles.common.HotNewsUiModel
import com.quamevan.jornais.feature.articles.cover.CoverAdapter
import com.quamevan.jornais.feature.main.MainActivity
import com.quamevan.jornais.feature.saveditems.SavedItemsActivity
import com.quamevan.jornais.feature.webview.WebViewActivity
import com.quamevan.jornais.media.MediaHost
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.FileOutputStream

/**
 * The host's part of the start (README "Start"): launches the launcher screen against the content
 * server at the app's address, prints the cover's rows and saves a screenshot; with
 * -Dstart.row=N it clicks row N and prints the screen that opens; with -Dstart.saved=N,M it saves
 * rows N and M with their bookmark and opens the saved-items screen by its name. It hosts the
 * radio's service, and prints what the radio plays when a click or link started it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class StartExample {

    @Test
    fun start() {
        // Started before the activity so that its controller can be read at the end.
        val musicService = MediaHost.startMusicService()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val recycler = activity.findViewById<RecyclerView>(R.id.recyclerCover)
        awaitOnMainLooper { recycler.adapter!!.itemCount > 0 }

        // Each printed line is index, type and title, separated by tabs.
        val rows = (recycler.adapter as CoverAdapter).items!!
        rows.forEachIndexed { index, row -> println("$index\t${typeOf(row)}\t${titleOf(row)}") }

        val root = activity.window.decorView
        // The bitmap takes the decor view's laid-out size, and native graphics mode makes draw
        // produce real pixels.
        val shot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(shot))
        // The path is relative to the working directory, and FileOutputStream fails if target does
        // not exist there.
        FileOutputStream("target/start.png").use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("tela: target/start.png")

        System.getProperty("start.row")?.toInt()?.let { row ->
            recycler.scrollToPosition(row)
            awaitOnMainLooper { recycler.findViewHolderForAdapterPosition(row) != null }
            recycler.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
            // A condition that is already true drains the main looper once, so the click's posted
            // work runs before the started intent is read.
            awaitOnMainLooper { true }
            println("linha $row abre: ${describe(shadowOf(activity).nextStartedActivity)}")
        }
        // A link, as if clicked on the cover.
        System.getProperty("start.url")?.let { url ->
            activity.openLink(url)
            println("$url abre: ${describe(shadowOf(activity).nextStartedActivity)}")
        }
        // Rows saved with their bookmark, then the saved-items screen, which no link opens.
        System.getProperty("start.saved")?.let { saved ->
            saved.split(",").filter { it.isNotBlank() }.map { it.trim().toInt() }.forEach { row ->
                recycler.scrollToPosition(row)
                awaitOnMainLooper { recycler.findViewHolderForAdapterPosition(row) != null }
                recycler.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(R.id.btnBookmark).performClick()
                Thread.sleep(5)
            }
            // Built directly, because no link opens this screen.
            val screen = Robolectric.buildActivity(SavedItemsActivity::class.java).setup().get()
            awaitOnMainLooper { screen.findViewById<View>(R.id.savedArticleLoading).visibility == View.GONE }
            val list = screen.findViewById<RecyclerView>(R.id.recyclerSaveArticle)
            // Measuring unconstrained and laying out at 1080 by 4000 binds every saved article, so
            // each position has a view holder to read below.
            list.measure(0, 0); list.layout(0, 0, 1080, 4000)
            // Editions are only counted; each article's title is printed.
            println("itens salvos: edições ${screen.findViewById<RecyclerView>(R.id.recyclerEditions).adapter!!.itemCount}, matérias")
            (0 until list.adapter!!.itemCount).forEach {
                println("\t$it\t" + list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.txtSavedArticleTitle).text)
            }
        }
        // The radio, when a link or click started it.
        val radio = MediaHost.controller(musicService)
        // A buffering state is taken as the sign that a click or link started the radio; otherwise
        // nothing about the radio is printed.
        if (radio.playbackState?.state == PlaybackStateCompat.STATE_BUFFERING) {
            MediaHost.await { radio.playbackState?.state != PlaybackStateCompat.STATE_BUFFERING }
            println("rádio: ${if (radio.playbackState?.state == PlaybackStateCompat.STATE_PLAYING) "tocando" else "parado"} ${MediaHost.notificationTitle()}")
        }
    }

    /**
     * A null component means an implicit intent, printed as action and data; no intent at all
     * prints "nada".
     */
    private fun describe(opened: Intent?): String = when (opened?.component?.className) {
        null -> opened?.let { "${it.action} ${it.dataString}" } ?: "nada"
        MainActivity::class.java.name -> {
            // A link back to MainActivity builds a second cover and lists its rows.
            val recycler = Robolectric.buildActivity(MainActivity::class.java, opened).setup().get()
                .findViewById<RecyclerView>(R.id.recyclerCover)
            awaitOnMainLooper { recycler.adapter!!.itemCount > 0 }
            "a capa\n" + (recycler.adapter as CoverAdapter).items!!.joinToString("\n") { "\t${typeOf(it)}\t${titleOf(it)}" }
        }
        WebViewActivity::class.java.name -> {
            val webView = Robolectric.buildActivity(WebViewActivity::class.java, opened).setup().get()
                .findViewById<WebView>(R.id.webView)
            "a web view interna em ${shadowOf(webView).lastLoadedUrl}"
        }
        ContainerActivity::class.java.name -> {
            val reader = Robolectric.buildActivity(ContainerActivity::class.java, opened).setup().get()
            // The lambdas read the views afresh on each poll; the reader counts as done once the
            // page label is filled or the error button exists.
            val page = { reader.findViewById<TextView>(com.maven.zh.flipsdk.R.id.txtEditionPage)?.text }
            val error = { reader.findViewById<View>(com.maven.zh.flipsdk.R.id.btnError) != null }
            awaitOnMainLooper { page()?.isNotEmpty() == true || error() }
            if (error()) "o jornal digital: a tela de erro" else "o jornal digital: ${reader.supportActionBar?.title}, ${page()}"
        }
        // Any other screen: its list, once it has rows.
        else -> {
            // Any other activity is built by class name and its first RecyclerView is read; rows
            // are listed only when its adapter is a ListDelegationAdapter, otherwise just the
            // class name prints.
            @Suppress("UNCHECKED_CAST")
            val screen = Robolectric.buildActivity(Class.forName(opened.component!!.className) as Class<out Activity>, opened).setup().get()
            val recycler = firstRecycler(screen.window.decorView)
            recycler?.let { awaitOnMainLooper { (it.adapter?.itemCount ?: 0) > 0 } }
            @Suppress("UNCHECKED_CAST")
            val rows = (recycler?.adapter as? ListDelegationAdapter<List<Any>>)?.items.orEmpty()
            screen.javaClass.simpleName + rows.joinToString("") { "\n\t${typeOf(it)}\t${titleOf(it)}" }
        }
    }

    /**
     * Searches depth first with children in order, so the first RecyclerView reached in that order
     * is returned.
     */
    private fun firstRecycler(view: View): RecyclerView? = when (view) {
        is RecyclerView -> view
        is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { firstRecycler(view.getChildAt(it)) }.firstOrNull()
        else -> null
    }

    /**
     * Adds the template for the three models that carry one; for example, an ArticleUiModel with
     * template T prints as "ArticleUiModel(T)".
     */
    private fun typeOf(row: Any) = row::class.simpleName + when (row) {
        is ArticleUiModel -> "(${row.template})"
        is AreaTitleUiModel -> "(${row.templateType})"
        is HeaderUiModel -> "(${row.template})"
        else -> ""
    }

    /**
     * Rows of any other type get an empty title.
     */
    private fun titleOf(row: Any) = when (row) {
        is ArticleUiModel -> row.headline
        is ArticleColumnUiModel -> "${row.authorName}: ${row.supportLine}"
        is AreaTitleUiModel -> row.text
        is AreaSeeMoreUiModel -> row.text
        is HotNewsUiModel -> row.items.joinToString(" | ") { it.title }
        is AreaFillSliderUiModel -> row.title
        is ColumnistUiModel -> row.name
        is AuthorProfile -> row.author.name
        else -> ""
    }
}
