/*
 * Checks MainActivity's side menu. openDrawer loads a Koin module with no logged user and no
 * subscription, builds the activity and taps the toolbar menu button. It then steps the drawer
 * animation until the drawer reports open and waits for section rows in the menu RecyclerView. row
 * finds a section by title and returns its bound button, which the tests click before checking the
 * started activity. The last test skips the activity and builds MenuViewModel directly, with an
 * empty menu source and fixed user and subscriber answers, to check which reader rows each state
 * produces.
 */
package com.quamevan.jornais.feature.menu

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.authnossa.ui.webview.WebViewNossaActivity
import com.quamevan.jornais.R
import com.quamevan.jornais.awaitOnMainLooper
import com.quamevan.jornais.data.remote.graphl.ContentServer
import com.quamevan.jornais.data.remote.graphl.MenuRemoteSource
import com.quamevan.jornais.domain.entity.User
import com.quamevan.jornais.domain.interactor.CheckIsSubscriberGZHUseCase
import com.quamevan.jornais.domain.interactor.GetLoggedUserUseCase
import com.quamevan.jornais.feature.main.MainActivity
import com.quamevan.jornais.feature.menu.model.MenuItemUIModel
import com.quamevan.jornais.feature.menu.model.SectionMenuUiModel
import com.quamevan.jornais.feature.menu.model.SubscriberUiModel
import com.quamevan.jornais.feature.menu.model.UserLoggedUiModel
import com.quamevan.jornais.feature.menu.model.UserOverdueUiModel
import com.quamevan.jornais.feature.menu.model.UserUnLoggedUiModel
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MenuTest {

    private lateinit var activity: MainActivity
    private lateinit var recycler: RecyclerView

    /**
     * A getter, so each read sees the MenuAdapter's current items.
     */
    private val rows get() = (recycler.adapter as MenuAdapter).items!!

    /**
     * The reader the use cases give: user (null: nobody logged in), and whether a subscriber.
     */
    private fun reader(user: User?, subscriber: Boolean) = module(override = true) {
        // Each use case returns the fixed value on every call, and override = true lets these
        // replace the app's bindings.
        single<GetLoggedUserUseCase> { object : GetLoggedUserUseCase { override fun execute() = user } }
        single<CheckIsSubscriberGZHUseCase> { object : CheckIsSubscriberGZHUseCase { override fun execute() = subscriber } }
    }

    private fun openDrawer() {
        ContentServer.url
        // Always the logged-out, non-subscriber reader; the first test relies on this for its
        // Entrar row and the login click.
        loadKoinModules(reader(null, false))
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.btnToolbarMenu).performClick()
        // the drawer slides in frame by frame (computeScroll runs where a device draws)
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawerMenu)
        // Each pass advances the clock by one 16 ms frame and runs computeScroll, repeating until
        // the drawer reports open.
        awaitOnMainLooper {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            drawer.computeScroll()
            drawer.isDrawerOpen(GravityCompat.START)
        }
        recycler = activity.findViewById(R.id.recyclerMenu)
        // Waiting for a section row means the menu data has been bound, not just the reader rows.
        awaitOnMainLooper { rows.any { it is SectionMenuUiModel } }
    }

    /**
     * Unlike the cover test's helper, only shown TextViews count, so hidden labels in the user row
     * are left out.
     */
    private fun View.texts(): List<String> =
        if (this is TextView && isShown) listOf(text.toString())
        else (this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).texts() } }.orEmpty()

    private fun row(title: String): View {
        // Matches the first section row with that title. Reader rows give null through as? and
        // never match.
        val position = rows.indexOfFirst { (it as? SectionMenuUiModel)?.title == title }
        recycler.scrollToPosition(position)
        awaitOnMainLooper { recycler.findViewHolderForAdapterPosition(position) != null }
        return recycler.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(R.id.btnItemMenu)
    }

    @Test
    fun theDrawerListsTheReaderAndTheSectionsAndASectionOpens() {
        openDrawer()

        // The logged-out reader gives two leading rows, followed by eight sections.
        assertEquals(listOf(UserUnLoggedUiModel, SubscriberUiModel(false)), rows.take(2))
        assertEquals(
            listOf("Notícias", "Política", "Esportes", "Grêmio", "Inter", "Especiais", "Rádio", "App da rádio"),
            rows.drop(2).map { (it as SectionMenuUiModel).title }
        )
        val user = recycler.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(listOf("Entrar"), user.texts())

        row("Especiais").performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // Clicking the logged-out user row opens the login web view.
        recycler.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val login = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewNossaActivity::class.java.name, login.component!!.className)
    }

    @Test
    fun anotherAppOpensWhenInstalledElseItsPage() {
        openDrawer()
        // Without the app installed, the click opens the app's page as an ACTION_VIEW intent.
        row("App da rádio").performClick()
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals("https://radio.news.example/app", page.dataString)

        val app = ComponentName("com.quamevan.radio", "com.quamevan.radio.Main")
        // Registering a launcher activity for the package makes the same click start that app's
        // component instead.
        shadowOf(activity.packageManager).apply {
            addActivityIfNotPresent(app)
            addIntentFilterForActivity(app, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        row("App da rádio").performClick()
        assertEquals(app, shadowOf(activity).nextStartedActivity.component)
    }

    @Test
    fun theReadersRowsFollowTheirState() {
        val noSections = object : MenuRemoteSource {
            override fun fetchMenu(product: String) = Observable.just(emptyList<com.quamevan.jornais.domain.entity.MenuGroup>())
        }
        // Schedulers.trampoline runs the work on the calling thread, and the wait lasts until menu
        // holds a value.
        fun rowsFor(user: User?, subscriber: Boolean): List<MenuItemUIModel> {
            val viewModel = MenuViewModel(
                noSections,
                object : GetLoggedUserUseCase { override fun execute() = user },
                object : CheckIsSubscriberGZHUseCase { override fun execute() = subscriber },
                Schedulers.trampoline()
            )
            viewModel.fetchMenu()
            awaitOnMainLooper { viewModel.menu.value != null }
            return viewModel.menu.value!!
        }
        // Only nonOverdue varies between readers; the name and image feed UserLoggedUiModel.
        fun user(nonOverdue: Boolean?) = User("u1", null, "mensal", null, null, nonOverdue, false, "Ana", "https://img.news.example/ana.png")

        // Nobody logged in gives the logged-out row and SubscriberUiModel(false). A logged-in
        // non-subscriber with nonOverdue null gives the user row and SubscriberUiModel(true). A
        // subscriber with nonOverdue true gives only the user row. nonOverdue false gives only the
        // overdue row.
        assertEquals(listOf(UserUnLoggedUiModel, SubscriberUiModel(false)), rowsFor(null, false))
        assertEquals(listOf(UserLoggedUiModel("https://img.news.example/ana.png", "Ana"), SubscriberUiModel(true)), rowsFor(user(null), false))
        assertEquals(listOf(UserLoggedUiModel("https://img.news.example/ana.png", "Ana")), rowsFor(user(true), true))
        assertEquals(listOf(UserOverdueUiModel), rowsFor(user(false), true))
    }
}
