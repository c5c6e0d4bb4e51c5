/*
 * Shows a full-screen, non-cancelable dialog asking two location consents, behaviour and content,
 * each through its own radio group. Checking a group records that it was answered and what was
 * chosen. Continue is enabled only once both groups are answered. Pressing continue logs the
 * behaviour choice, passes both choices to onResult as a LocatedFeaturesConsent, and dismisses.
 * The content group starts preselected on Yes, which already marks it answered, so only the
 * behaviour group must be tapped.
 */
package com.quamevan.jornais.hands

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.fragment.app.DialogFragment

import com.quamevan.jornais.R
import com.quamevan.jornais.domain.services.Analytics

import org.koin.android.ext.android.inject

/**
 * onResult accepts null, but this class only ever passes a non-null consent.
 */
class LocatedAdsBannerDialogFragment(private val onResult: (LocatedFeaturesConsent?) -> Unit) : DialogFragment() {

    private val analytics: Analytics by inject()

    /**
     * Set by the first check in its group and never reset; with geoContentAnswered it gates the
     * continue button.
     */
    private var geoBehaviorAnswered = false

    private var geoContentAnswered = false

    private var geoBehaviorAllowed = false

    private var geoContentAllowed = false

    private fun onGeoBehaviorChecked(vw: ViewGroup, group: RadioGroup, checkedId: Int) {
        geoBehaviorAnswered = true
        // Runs before the allowed flag below is set, which does not matter because the click
        // listener reads the flags only when pressed.
        updateContinueButton(vw)
        // Any other checked id leaves the previous choice unchanged.
        when (checkedId) {
            R.id.rbGeoBehaviorYes -> geoBehaviorAllowed = true
            R.id.rbGeoBehaviorNo -> geoBehaviorAllowed = false
        }
    }

    private fun onGeoContentChecked(vw: ViewGroup, group: RadioGroup, checkedId: Int) {
        geoContentAnswered = true
        updateContinueButton(vw)
        when (checkedId) {
            R.id.rbGeoContentYes -> geoContentAllowed = true
            R.id.rbGeoContentNo -> geoContentAllowed = false
        }
    }

    /**
     * Each call with both answered attaches a fresh click listener that replaces the previous one,
     * so a click still triggers onContinueClicked once.
     */
    private fun updateContinueButton(view: View) {
        if (geoBehaviorAnswered && geoContentAnswered) {
            view.findViewById<Button>(R.id.btnContinue).isEnabled = true
            view.findViewById<Button>(R.id.btnContinue)
                    .apply {
                        this.setOnClickListener {
                            onContinueClicked(this@LocatedAdsBannerDialogFragment, view)
                        }
                    }
        } else {
            view.findViewById<Button>(R.id.btnContinue).isEnabled = false
        }
    }

    private fun onContinueClicked(dialog: LocatedAdsBannerDialogFragment, view: View) {
        // The first two arguments are fixed at false and only the behaviour choice is logged; the
        // content choice reaches only onResult.
        analytics.onHandsFeaturesOpt(false,false, geoBehaviorAllowed)
        onResult(LocatedFeaturesConsent(geoBehaviorAllowed, geoContentAllowed))
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireActivity()).apply {
            window?.apply {
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                requestFeature(Window.FEATURE_NO_TITLE)
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                // Blocks back-press and outside-touch cancellation, so the dialog closes only
                // through continue.
                this@LocatedAdsBannerDialogFragment.isCancelable = false
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return (inflater.inflate(R.layout.dialog_located_ads_privacy_banner, container, false) as ViewGroup).apply {
            // it is the inflated root, passed to both handlers so updateContinueButton can find
            // btnContinue inside it.
            this.let {
                findViewById<RadioGroup>(R.id.radioGroupGeoBehavior).setOnCheckedChangeListener { group, checkedId -> onGeoBehaviorChecked(it, group, checkedId) }
                findViewById<RadioGroup>(R.id.radioGroupGeoContent).setOnCheckedChangeListener { group, checkedId -> onGeoContentChecked(it, group, checkedId) }
                // Set after the listeners are attached, so it fires onGeoContentChecked, marking
                // content as answered with Yes.
                findViewById<RadioButton>(R.id.rbGeoContentYes).isChecked = true
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Re-applies full-screen size each time the dialog starts.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
}
