/*
 * Bottom-anchored, full-width dialog for picking a reading theme and font scale, with a live
 * preview of the scale. onCreateDialog builds its content through createContentView, which creates
 * themeManager, loads the stored values into the radio buttons before attaching listeners, and
 * wires the Save and Close buttons. On Save, only the choices the user changed are stored through
 * ThemeManager, the dialog is dismissed, and a summary is handed to the onSaveReadOptions
 * callback. The theme is stored here but not applied, so any further handling is left to the
 * caller.
 */
package com.quamevan.jornais.feature.theme

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES
import androidx.fragment.app.DialogFragment

import com.quamevan.jornais.R
import com.quamevan.jornais.domain.services.Analytics

import org.koin.android.ext.android.getKoin

/**
 * onSaveReadOptions receives the font business value and theme name after each save; its only call
 * is in saveOptions, so closing or cancelling the dialog never invokes it.
 */
class ReadOptionsDialogFragment(
    val onSaveReadOptions: (ReadOptionsSelected) -> Unit
) : DialogFragment() {

    /**
     * Assigned in createContentView, which onCreateDialog calls, so it is ready before any
     * listener or saveOptions can run.
     */
    lateinit var themeManager: ThemeManager

    /**
     * Set in onCreateDialog; onStart relies on it already being assigned.
     */
    lateinit var dialog: AlertDialog

    /**
     * Null until the user changes that control; saveOptions skips null entries.
     */
    private var selectedFontScale: GzhFontScale? = null
    private var selectedTheme: Int? = null

    private val analytics: Analytics by lazy { getKoin().rootScope.get<Analytics>() }
    private val titlePreviewSize = 22
    private val textPreviewSize = 14

    /**
     * Scales the base sizes of 22 and 14 dip on the given content view; for example a scale of 0.8
     * gives 17.6 and 11.2 dip.
     */
    private fun updatePreviewSize(view: View, scale: Float) {
        view.findViewById<TextView>(R.id.tvPreviewTitle).setTextSize(TypedValue.COMPLEX_UNIT_DIP, titlePreviewSize * scale)
        view.findViewById<TextView>(R.id.tvPreviewText).setTextSize(TypedValue.COMPLEX_UNIT_DIP, textPreviewSize * scale)
    }

    /**
     * Also fires the view analytics event, so the event is counted each time the dialog is built.
     */
    private fun createContentView(): View {
        analytics.onReadOptionsView()
        themeManager = ThemeManager(requireContext())

        // With a null root the attach flag has no effect and the inflated layout root is returned;
        // the cast expects that root to be a ViewGroup.
        val contentView = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_read_options, null, true) as ViewGroup

        // Stored values are applied before the listeners below exist, so loading them marks
        // nothing as selected.
        initThemeSelection(contentView)
        setFontSizeRadioChecked(themeManager.getFontScale(), contentView)
        updatePreviewSize(contentView, themeManager.getFontScale())

        // Picking a size previews it at once; it is only stored when Save is tapped.
        contentView.findViewById<RadioGroup>(R.id.radioGroupFontSize).setOnCheckedChangeListener { _, checkedId ->
            when(checkedId) {
                R.id.rbFontSizeMinus2 -> {
                    selectedFontScale = GzhFontScale.MINUS_2
                    updatePreviewSize(contentView, GzhFontScale.MINUS_2.scaleValue)
                }
                R.id.rbFontSizeMinus1 -> {
                    selectedFontScale = GzhFontScale.MINUS_1
                    updatePreviewSize(contentView,GzhFontScale.MINUS_1.scaleValue)
                }
                R.id.rbFontSize0 -> {
                    selectedFontScale = GzhFontScale.ZERO
                    updatePreviewSize(contentView,GzhFontScale.ZERO.scaleValue)
                }
                R.id.rbFontSizePlus1 ->{
                    selectedFontScale = GzhFontScale.PLUS_1
                    updatePreviewSize(contentView, GzhFontScale.PLUS_1.scaleValue)
                }
                R.id.rbFontSizePlus2 -> {
                    selectedFontScale = GzhFontScale.PLUS_2
                    updatePreviewSize(contentView, GzhFontScale.PLUS_2.scaleValue)
                }
            }
        }

        contentView.findViewById<Button>(R.id.btnSave).setOnClickListener {
            saveOptions()
        }

        // Closing discards the pending choices without storing or reporting them.
        contentView.findViewById<ImageView>(R.id.btnCloseReadOptions).setOnClickListener {
            dismiss()
        }

        return contentView
    }

    /**
     * Manual exclusivity: 0 checks auto, 1 white and 2 dark, clearing the other two; any other
     * number leaves the buttons as they are.
     */
    private fun setThemeRadioChecked(number: Int, view: View) {
        when (number) {
            0 -> {
                view.findViewById<RadioButton>(R.id.rbThemeAuto).isChecked = true
                view.findViewById<RadioButton>(R.id.rbThemeWhite).isChecked = false
                view.findViewById<RadioButton>(R.id.rbThemeDark).isChecked = false
            }
            1 -> {
                view.findViewById<RadioButton>(R.id.rbThemeAuto).isChecked = false
                view.findViewById<RadioButton>(R.id.rbThemeWhite).isChecked = true
                view.findViewById<RadioButton>(R.id.rbThemeDark).isChecked = false
            }
            2 -> {
                view.findViewById<RadioButton>(R.id.rbThemeAuto).isChecked = false
                view.findViewById<RadioButton>(R.id.rbThemeWhite).isChecked = false
                view.findViewById<RadioButton>(R.id.rbThemeDark).isChecked = true
            }
        }
    }

    /**
     * A stored mode other than the three handled leaves every theme button unchecked.
     */
    private fun initThemeSelection(view: View) {
        when (themeManager.getTheme()) {
            MODE_NIGHT_YES -> setThemeRadioChecked(2, view)
            MODE_NIGHT_NO -> setThemeRadioChecked(1, view)
            MODE_NIGHT_FOLLOW_SYSTEM -> setThemeRadioChecked(0, view)
        }
        // Unchecked events are ignored, so clearing the other two buttons inside
        // setThemeRadioChecked does not replace the choice.
        view.findViewById<RadioButton>(R.id.rbThemeDark).setOnCheckedChangeListener { _, isChecked -> if (isChecked) {
            setThemeRadioChecked(2, view)
            selectedTheme = MODE_NIGHT_YES
        }
        }
        view.findViewById<RadioButton>(R.id.rbThemeWhite).setOnCheckedChangeListener { _, isChecked -> if (isChecked) {
            setThemeRadioChecked(1, view)
            selectedTheme = MODE_NIGHT_NO
        }
        }
        view.findViewById<RadioButton>(R.id.rbThemeAuto).setOnCheckedChangeListener { _, isChecked -> if (isChecked) {
            setThemeRadioChecked(0, view)
            selectedTheme = MODE_NIGHT_FOLLOW_SYSTEM
        }
        }
    }

    /**
     * Sends only the font scale analytics event here; there is no separate save event as in the
     * activity.
     */
    private fun saveOptions() {
        selectedFontScale?.let {
            analytics.onFontScaleSelected(it.businessValue)
            themeManager.setFontScale(it.scaleValue)
        }

        // The theme is only stored, not applied, so the new mode does not take effect from this
        // call alone.
        selectedTheme?.let {themeManager.setTheme(selectedTheme!!)}

        // An untouched font size falls back to business value 3, and ThemeNameMapper receives null
        // when no theme was picked.
        val newValuesSelected = ReadOptionsSelected(
            (selectedFontScale?.businessValue ?: 3),
            ThemeNameMapper().mapThemeName(selectedTheme)
        )

        // The dialog is dismissed before the callback runs, so the caller is notified while the
        // dialog is already closing.
        dismiss()
        onSaveReadOptions(newValuesSelected)
    }

    /**
     * Exact float comparison against each GzhFontScale value; a stored scale matching none leaves
     * all size buttons unchecked.
     */
    private fun setFontSizeRadioChecked(scale: Float, view: View) {
        when (scale) {
            GzhFontScale.MINUS_2.scaleValue -> view.findViewById<RadioButton>(R.id.rbFontSizeMinus2).isChecked = true
            GzhFontScale.MINUS_1.scaleValue -> view.findViewById<RadioButton>(R.id.rbFontSizeMinus1).isChecked = true
            GzhFontScale.ZERO.scaleValue -> view.findViewById<RadioButton>(R.id.rbFontSize0).isChecked = true
            GzhFontScale.PLUS_1.scaleValue -> view.findViewById<RadioButton>(R.id.rbFontSizePlus1).isChecked = true
            GzhFontScale.PLUS_2.scaleValue -> view.findViewById<RadioButton>(R.id.rbFontSizePlus2).isChecked = true
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())

        builder.setView(createContentView())
        dialog = builder.create()

        // A transparent window background lets the layout's own background show, and bottom
        // gravity anchors the dialog to the bottom of the screen.
        dialog.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            attributes.gravity = Gravity.BOTTOM
        }

        return dialog
    }

    /**
     * Runs after super.onStart, which shows the dialog; the width then fills the screen and the
     * height follows the content.
     */
    override fun onStart() {
        super.onStart()
        dialog.window?.apply {
            setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
        }
        // Back press can cancel the dialog, which, like Close, saves nothing and skips the
        // callback.
        dialog.setCancelable(true)
    }
}
