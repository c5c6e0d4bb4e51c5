/*
 * A Robolectric test that opens the reading options from a link and checks the stored defaults. It
 * then saves the dark theme with the next larger font and verifies both through ThemeManager,
 * AppCompat's default night mode and the background of a screen created afterwards.
 */
package com.quamevan.jornais.feature.theme

import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioButton
import androidx.appcompat.app.AppCompatDelegate
import com.quamevan.jornais.R
import com.quamevan.jornais.awaitOnMainLooper
import com.quamevan.jornais.data.remote.graphl.ContentServer
import com.quamevan.jornais.feature.articles.detail.ArticleDetailActivity
import com.quamevan.jornais.feature.main.MainActivity
import com.quamevan.jornais.feature.main.model.ScreenDataUiModel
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
class ReadOptionsActivityTest {

    @Test
    fun theReadingSettingsLinkOpensTheOptionsAndTheSavedDarkThemeDarkensTheScreens() {
        // A new theme redraws every screen AppCompat knows; those of earlier tests are gone.
        AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates")
            .apply { isAccessible = true }.let { (it.get(null) as MutableCollection<*>).clear() }
        ContentServer.url
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.openLink("https://news.example/configuracoes-leitura")
        val next = shadowOf(main).nextStartedActivity
        assertEquals(ReadOptionsActivity::class.java.name, next.component!!.className)

        val options = Robolectric.buildActivity(ReadOptionsActivity::class.java, next).setup().get()
        // the stored options are checked: the system's theme, the default size
        assertTrue(options.findViewById<RadioButton>(R.id.rbThemeAuto).isChecked)
        assertTrue(options.findViewById<RadioButton>(R.id.rbFontSize0).isChecked)

        // The choices take effect through btnSave, and the test waits for the screen to finish
        // before reading them.
        options.findViewById<RadioButton>(R.id.rbThemeDark).performClick()
        options.findViewById<RadioButton>(R.id.rbFontSizePlus1).performClick()
        options.findViewById<Button>(R.id.btnSave).performClick()
        awaitOnMainLooper { options.isFinishing }

        // A new ThemeManager built on the finished screen reads back the theme and font scale that
        // were saved.
        val themeManager = ThemeManager(options)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, themeManager.theme)
        assertEquals(GzhFontScale.PLUS_1.scaleValue, themeManager.fontScale)
        // Saving also set AppCompat's app-wide default night mode, which screens built afterwards
        // use.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())

        // a screen drawn from now on is dark
        val article = Robolectric.buildActivity(
            ArticleDetailActivity::class.java,
            ArticleDetailActivity.launchIntent(main, ScreenDataUiModel.ArticleDetail(false, "/esportes/inter", "inter-anuncia-reforco-para-a-zaga-1008.html", false, url = ""))
        ).setup().get()
        // The first child of the content frame is the layout's root. Its background must be a
        // ColorDrawable, or the cast throws, and its color must equal the expected dark value.
        val root = article.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        assertEquals(0xFF121212.toInt(), (root.background as ColorDrawable).color)
    }
}
