/*
 * Shows a single-question variant of the consent dialog that asks only about behaviour. It is
 * presented as a bottom-anchored AlertDialog, full width and wrap-content height. Its view is
 * inflated here and handed to the AlertDialog builder instead of being returned from onCreateView.
 * Checking an option enables continue, and pressing it logs the choice, sends onResult a consent
 * whose content value is always false, then dismisses. Nothing is preselected, so continue stays
 * disabled until the user taps an option.
 */
package com.quamevan.jornais.hands

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioGroup

import androidx.appcompat.widget.AppCompatRadioButton
import androidx.fragment.app.DialogFragment

import com.quamevan.jornais.R
import com.quamevan.jornais.domain.services.Analytics

import org.koin.android.ext.android.inject

class LocatedAdsBannerDialogFragmentKitKat(private val onResult: (LocatedFeaturesConsent?) -> Unit) : DialogFragment() {

    private val analytics: Analytics by inject()

    private var geoBehaviorAnswered = false

    private var geoBehaviorAllowed = false

    /**
     * Assigned in onCreateDialog and read in onStart, which relies on the dialog being created
     * before the fragment starts.
     */
    lateinit var dialog: AlertDialog

    private fun createContentView(): View {
        // Inflated with the fragment's context and no parent, because the AlertDialog builder
        // takes the view rather than the fragment hosting it.
        val vw = LayoutInflater.from(context).inflate(R.layout.dialog_located_ads_privacy_banner_kitkat, null, true) as ViewGroup
        // Removes the default radio indicator from both options, leaving the layout's own styling
        // to show the choice.
        vw.findViewById<AppCompatRadioButton>(R.id.rbGeoBehaviorNoKitKat).setButtonDrawable(null)
        vw.findViewById<AppCompatRadioButton>(R.id.rbGeoBehaviorYesKitKat).setButtonDrawable(null)
        vw.findViewById<RadioGroup>(R.id.radioGroupGeoBehavior)
                .setOnCheckedChangeListener { group, checkedId ->
                    onGeoBehaviorChecked(vw, group, checkedId)
                }
        return vw
    }

    private fun onGeoBehaviorChecked(vw: ViewGroup, group: RadioGroup, checkedId: Int) {
        geoBehaviorAnswered = true
        updateContinueButton(vw)
        when (checkedId) {
            R.id.rbGeoBehaviorYesKitKat -> geoBehaviorAllowed = true
            R.id.rbGeoBehaviorNoKitKat -> geoBehaviorAllowed = false
        }
    }

    private fun updateContinueButton(view: View) {
        // Only one question exists here, so a single answer enables continue; the listener is
        // replaced on every check.
        if (geoBehaviorAnswered) {
            view.findViewById<Button>(R.id.btnContinue).isEnabled = true
            view.findViewById<Button>(R.id.btnContinue)
                    .apply {
                        this.setOnClickListener {
                            onContinueClicked(this@LocatedAdsBannerDialogFragmentKitKat, view)
                        }
                    }
        } else {
            view.findViewById<Button>(R.id.btnContinue).isEnabled = false
        }
    }

    private fun onContinueClicked(dialog: LocatedAdsBannerDialogFragmentKitKat, view: View) {
        analytics.onHandsFeaturesOpt(false,false, geoBehaviorAllowed)
        // Content consent is hard-coded false because this layout has no content question.
        onResult(LocatedFeaturesConsent(geoBehaviorAllowed, false))
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        dialog = AlertDialog.Builder(requireContext())
                .setView(createContentView())
                .create()
        dialog.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Anchors the dialog to the bottom; onStart then sets full width with content height.
            attributes.gravity = Gravity.BOTTOM
        }
        return dialog
    }

    override fun onStart() {
        super.onStart()
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Set on the dialog after start, so back press and outside touch cannot close it and
        // continue is the only way out.
        dialog.setCancelable(false)
    }
}
