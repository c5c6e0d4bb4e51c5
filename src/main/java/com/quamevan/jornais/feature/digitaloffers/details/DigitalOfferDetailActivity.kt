/*
 * Shows one offer, fetched by the id extra that launchIntent sets. render switches between the
 * progress, error and content views; on Success it fills the content and points the link button at
 * the offer's url outside the app. The screen view is reported once per view model: as a success
 * with the headline and the formatted date, or as a failure with nulls.
 */
package com.quamevan.jornais.feature.digitaloffers.details

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.core.view.isVisible
import androidx.lifecycle.Observer

import com.bumptech.glide.Glide
import com.quamevan.jornais.GzhActivity
import com.quamevan.jornais.R
import com.quamevan.jornais.domain.entity.DigitalOfferDetailScreeView
import com.quamevan.jornais.domain.entity.TeamSelectedType
import com.quamevan.jornais.domain.services.Analytics
import com.quamevan.jornais.feature.common.ToolbarData
import com.quamevan.jornais.feature.common.ViewState
import com.quamevan.jornais.feature.digitaloffers.DigitalOfferDateFormatter
import com.quamevan.jornais.util.extensions.openExternalUrl
import com.quamevan.jornais.widget.GzhToolbar

import kotlinx.android.synthetic.main.activity_digital_offer_detail.*

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * One offer of the catalog: its image, advertiser, headline, description, the day it is shown
 * until, and the link to the offer's page.
 */
class DigitalOfferDetailActivity : GzhActivity() {

    private val offerViewModel by viewModel<DigitalOfferDetailViewModel>()
    private val analytics: Analytics by inject()
    /**
     * This is true once a screen view has been sent for the state the view model holds.
     */
    private var screenViewReported = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_digital_offer_detail)
        findViewById<GzhToolbar>(R.id.gzhToolbar).setData(
            ToolbarData(title = getString(R.string.ofertas), showMenu = false, logoType = LOGO), false, TeamSelectedType.NOT_SELECTED, SECTION
        )

        // This is seeded from the retained state. After a rotation with Success or Failed already
        // held, the replayed value reports nothing; with null or Loading, the coming result still
        // reports.
        screenViewReported = offerViewModel.offer.value.let { it is ViewState.Success || it is ViewState.Failed }
        offerViewModel.offer.observe(this, Observer { render(it) })
        if (offerViewModel.offer.value == null) {
            // This requires the id extra; launchIntent always adds it.
            offerViewModel.fetchOffer(intent.getStringExtra(EXTRA_ID)!!)
        }
    }

    private fun render(state: ViewState<DigitalOfferDetailsUiModel>) {
        progressOffer.isVisible = state is ViewState.Loading
        txtOfferError.isVisible = state is ViewState.Failed
        layoutOffer.isVisible = state is ViewState.Success
        if (state is ViewState.Failed && !screenViewReported) {
            analytics.onScreenView(DigitalOfferDetailScreeView(false, null, null))
            screenViewReported = true
        }
        // Success is the only state that has an offer to draw.
        if (state !is ViewState.Success) return
        val offer = state.data
        // This is formatted once, so the analytics event and the label carry the same text, for
        // example "30/06/2024".
        val date = DigitalOfferDateFormatter.formatDateForDetails(offer.exhibitionToDate)
        if (!screenViewReported) {
            analytics.onScreenView(DigitalOfferDetailScreeView(true, offer.headline, date))
            screenViewReported = true
        }

        // Each Success loads the image again into the same view.
        Glide.with(this).load(offer.coverImageUrl).into(imgOffer)
        txtOfferAdvertiser.text = offer.advertiserName
        txtOfferHeadline.text = offer.headline
        txtOfferDescription.text = offer.description
        txtOfferAvailableUntil.text = getString(R.string.digital_offer_available_until_label, date)
        // The listener is set again on each render, so the button always opens the offer now
        // shown.
        btnOfferLink.setOnClickListener { openExternalUrl(offer.url) }
    }

    companion object {
        private const val EXTRA_ID = "id"
        private const val LOGO = "ofertas"
        private const val SECTION = "/gzh-ofertas/catalogo"

        /**
         * The offer's id travels as the only extra.
         */
        fun launchIntent(context: Context, id: String): Intent =
            Intent(context, DigitalOfferDetailActivity::class.java).putExtra(EXTRA_ID, id)
    }
}
