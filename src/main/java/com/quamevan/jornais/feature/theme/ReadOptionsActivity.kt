/*
 * Full-screen read options screen where the user picks a reading theme and a font scale, sees the
 * scale previewed live, and stores the choices through ThemeManager by tapping Save. onCreate
 * loads the stored theme and scale into the radio buttons before it attaches any listener. Because
 * of that order, the pending fields selectedTheme and selectedFontScale stay null until the user
 * actually changes a control. The listeners write only those fields and the preview; saveOptions
 * then stores just the non-null choices, reports the save to Analytics and closes the screen.
 */
package com.quamevan.jornais.feature.theme

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.WindowManager
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES
import androidx.core.content.ContextCompat

import com.quamevan.jornais.GzhActivity
import com.quamevan.jornais.R
import com.quamevan.jornais.domain.entity.ReadOptionsAnalytics
import com.quamevan.jornais.domain.services.Analytics

import org.koin.android.ext.android.getKoin

class ReadOptionsActivity : GzhActivity() {

    companion object {
        fun launchIntent(context: Context): Intent {
            return Intent(context, ReadOptionsActivity::class.java)
        }
    }

    /**
     * Created in onCreate; every helper that reads it must run after that assignment.
     */
    lateinit var themeManager: ThemeManager

    /**
     * Pending choices: null means the control has not been changed since the screen opened, and
     * saveOptions then leaves the stored value as it is.
     */
    private var selectedFontScale: GzhFontScale? = null
    private var selectedTheme: Int? = null

    /**
     * Resolved from the Koin root scope on first access, which happens in onCreate.
     */
    private val analytics: Analytics by lazy { getKoin().rootScope.get<Analytics>() }
    /**
     * Base preview sizes in dip, multiplied by the font scale; for example a scale of 1.5 gives a
     * 33 dip title and 21 dip body text.
     */
    private val titlePreviewSize = 22
    private val textPreviewSize = 14

    private fun updatePreviewSize(scale: Float) {
        this.findViewById<TextView>(R.id.tvPreviewTitle).setTextSize(TypedValue.COMPLEX_UNIT_DIP, titlePreviewSize * scale)
        this.findViewById<TextView>(R.id.tvPreviewText).setTextSize(TypedValue.COMPLEX_UNIT_DIP, textPreviewSize * scale)
    }

    /**
     * Matches the stored scale by exact float equality against each GzhFontScale value; a stored
     * value equal to none of them leaves every font size button unchecked.
     */
    private fun setFontSizeRadioChecked(scale: Float) {
        when (scale) {
            GzhFontScale.MINUS_2.scaleValue -> this.findViewById<RadioButton>(R.id.rbFontSizeMinus2).isChecked = true
            GzhFontScale.MINUS_1.scaleValue -> this.findViewById<RadioButton>(R.id.rbFontSizeMinus1).isChecked = true
            GzhFontScale.ZERO.scaleValue -> this.findViewById<RadioButton>(R.id.rbFontSize0).isChecked = true
            GzhFontScale.PLUS_1.scaleValue -> this.findViewById<RadioButton>(R.id.rbFontSizePlus1).isChecked = true
            GzhFontScale.PLUS_2.scaleValue -> this.findViewById<RadioButton>(R.id.rbFontSizePlus2).isChecked = true
        }
    }

    /**
     * Keeps the three theme buttons mutually exclusive by hand: 0 checks auto, 1 white and 2 dark,
     * clearing the other two; any other number changes nothing.
     */
    private fun setThemeRadioChecked(number: Int) {
        when (number) {
            0 -> {
                this.findViewById<RadioButton>(R.id.rbThemeAuto).isChecked = true
                this.findViewById<RadioButton>(R.id.rbThemeWhite).isChecked = false
                this.findViewById<RadioButton>(R.id.rbThemeDark).isChecked = false
            }
            1 -> {
                this.findViewById<RadioButton>(R.id.rbThemeAuto).isChecked = false
                this.findViewById<RadioButton>(R.id.rbThemeWhite).isChecked = true
                this.findViewById<RadioButton>(R.id.rbThemeDark).isChecked = false
            }
            2 -> {
                this.findViewById<RadioButton>(R.id.rbThemeAuto).isChecked = false
                this.findViewById<RadioButton>(R.id.rbThemeWhite).isChecked = false
                this.findViewById<RadioButton>(R.id.rbThemeDark).isChecked = true
            }
        }
    }

    /**
     * The stored mode is shown before the listeners are attached, so it does not set
     * selectedTheme; a mode other than the three handled leaves all theme buttons unchecked.
     */
    private fun initThemeSelection() {
        when (themeManager.getTheme()) {
            MODE_NIGHT_YES -> setThemeRadioChecked(2)
            MODE_NIGHT_NO -> setThemeRadioChecked(1)
            MODE_NIGHT_FOLLOW_SYSTEM -> setThemeRadioChecked(0)
        }
        // Each listener ignores the unchecked event, so the buttons cleared by
        // setThemeRadioChecked do not overwrite the choice just made.
        this.findViewById<RadioButton>(R.id.rbThemeDark).setOnCheckedChangeListener { _, isChecked -> if (isChecked) {
            setThemeRadioChecked(2)
            selectedTheme = MODE_NIGHT_YES
        }
        }
        this.findViewById<RadioButton>(R.id.rbThemeWhite).setOnCheckedChangeListener { _, isChecked -> if (isChecked) {
            setThemeRadioChecked(1)
            selectedTheme = MODE_NIGHT_NO
        }
        }
        this.findViewById<RadioButton>(R.id.rbThemeAuto).setOnCheckedChangeListener { _, isChecked -> if (isChecked) {
            setThemeRadioChecked(0)
            selectedTheme = MODE_NIGHT_FOLLOW_SYSTEM
        }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val window = window
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for statusBarColor to take effect, and the
        // translucent status flag is cleared so the colour is shown as set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        window.statusBarColor = ContextCompat.getColor(this@ReadOptionsActivity, R.color.gzh_status_bar_color)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_read_options)
        analytics.onReadOptionsView()
        themeManager = ThemeManager(this)

        initThemeSelection()
        // As with the theme, the stored scale checks its button and sizes the preview before the
        // group listener exists, so selectedFontScale stays null until a new size is picked.
        setFontSizeRadioChecked(themeManager.getFontScale())
        updatePreviewSize(themeManager.getFontScale())
        // A new size updates the preview at once but is only stored when Save is tapped.
        this.findViewById<RadioGroup>(R.id.radioGroupFontSize).setOnCheckedChangeListener { _, checkedId ->
            when(checkedId) {
                R.id.rbFontSizeMinus2 -> { selectedFontScale = GzhFontScale.MINUS_2; updatePreviewSize(GzhFontScale.MINUS_2.scaleValue)}
                R.id.rbFontSizeMinus1 -> { selectedFontScale = GzhFontScale.MINUS_1; updatePreviewSize(GzhFontScale.MINUS_1.scaleValue) }
                R.id.rbFontSize0 -> { selectedFontScale = GzhFontScale.ZERO; updatePreviewSize(GzhFontScale.ZERO.scaleValue) }
                R.id.rbFontSizePlus1 ->{ selectedFontScale = GzhFontScale.PLUS_1; updatePreviewSize(GzhFontScale.PLUS_1.scaleValue)}
                R.id.rbFontSizePlus2 -> { selectedFontScale = GzhFontScale.PLUS_2; updatePreviewSize(GzhFontScale.PLUS_2.scaleValue)}
            }
        }

        // finish() inside saveOptions only schedules the close, so emitThemeChangeEvent still runs
        // afterwards.
        this.findViewById<Button>(R.id.btnSave).setOnClickListener {
            saveOptions()
            emitThemeChangeEvent()
        }
    }

    /**
     * Writes only the choices the user made; untouched settings keep their stored values.
     */
    private fun saveOptions() {
        selectedFontScale?.let {
            analytics.onFontScaleSelected(it.businessValue)
            themeManager.setFontScale(it.scaleValue)
        }
        selectedTheme?.let {themeManager.setTheme(selectedTheme!!)
            themeManager.applyTheme()
        }

        // Reports the picked theme name, with ThemeNameMapper receiving null when no theme was
        // picked, and the font business value, which falls back to 3 when no size was chosen; the
        // other fields are fixed for this screen.
        analytics.onSaveReadOptions(
            ReadOptionsAnalytics(
                ThemeNameMapper().mapThemeName(selectedTheme),
                (selectedFontScale?.businessValue ?: 3).toString(),
                "menu",
                null,
                "nao se aplica",
                "nao se aplica",
                "nao se aplica",
                "nao se aplica",
                "nao se aplica",
                "nao se aplica",
                "nao se aplica",
                null,
                null,
                "nao se aplica",
                "nao se aplica",
                null
            )
        )
        // The screen closes after every save, whether or not anything was changed.
        finish()
    }
}
