/*
 * Shows the offers cover from DigitalOffersViewModel. render turns each ViewState into a progress
 * view, an error text and, on Success, the shared items list the adapter draws. A load-more tap
 * goes to the view model, which posts the whole list again with the next page spliced in, so
 * render only replaces every row. An offer tap reports its selection action to analytics when the
 * card gives one, and then navigates to the offer's url.
 */
package com.quamevan.jornais.feature.digitaloffers

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.quamevan.jornais.GzhActivity
import com.quamevan.jornais.R
import com.quamevan.jornais.domain.entity.CoverDigitaloffersScreenView
import com.quamevan.jornais.domain.entity.TeamSelectedType
import com.quamevan.jornais.domain.services.Analytics
import com.quamevan.jornais.feature.articles.common.CoverItemUiModel
import com.quamevan.jornais.feature.common.ToolbarData
import com.quamevan.jornais.feature.common.ViewState
import com.quamevan.jornais.feature.main.ScreenNavigator
import com.quamevan.jornais.widget.GzhToolbar

import kotlinx.android.synthetic.main.activity_digital_offers.*

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The digital offers (GZH Ofertas): the offers cover, more recent offers on load more; an offer
 * opens its page.
 */
class DigitalOffersActivity : GzhActivity(), DigitalOffersAdapter.DigitalOffersCoverListener {

    private val offersViewModel by viewModel<DigitalOffersViewModel>()
    private val screenNavigator: ScreenNavigator by inject()
    private val analytics: Analytics by inject()

    /**
     * The adapter holds this same list, so it is refilled in place and then notified.
     */
    private val items = mutableListOf<Any>()
    /**
     * This must follow items, since initializers run in declaration order. this serves the adapter
     * as both offer and load-more listener.
     */
    private val adapter = DigitalOffersAdapter(items, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_digital_offers)
        findViewById<GzhToolbar>(R.id.gzhToolbar).setData(
            ToolbarData(title = getString(R.string.ofertas), showMenu = false, logoType = LOGO), false, TeamSelectedType.NOT_SELECTED, SECTION
        )

        recyclerOffers.layoutManager = LinearLayoutManager(this)
        recyclerOffers.adapter = adapter

        offersViewModel.offers.observe(this, Observer { render(it) })
        // The view model outlives a recreated screen and keeps its rows.
        if (offersViewModel.offers.value == null) {
            // The screen view is reported only alongside the first fetch, so a rotation is not
            // counted again.
            analytics.onScreenView(CoverDigitaloffersScreenView)
            offersViewModel.fetchOffers()
        }
    }

    /**
     * A failed load-more posts nothing, so the rows already shown stay. Only a failed first fetch
     * shows the error text.
     */
    private fun render(state: ViewState<List<CoverItemUiModel>>) {
        progressOffers.isVisible = state is ViewState.Loading
        txtOffersError.isVisible = state is ViewState.Failed
        if (state is ViewState.Success) {
            items.clear()
            items.addAll(state.data)
            adapter.notifyDataSetChanged()
        }
    }

    override fun onClickLink(url: String, action: Analytics.DigitalOfferSelectionAction?, advertiserId: String?) {
        // A card that gives no action still opens its page, but logs no selection.
        action?.let { analytics.onClickDigitalOffer(it, advertiserId) }
        screenNavigator.open(this, url)
    }

    /**
     * The view model ignores taps while a page is loading, or once the load-more row is gone.
     */
    override fun onClickLoadMore() = offersViewModel.loadMore()

    companion object {
        // The toolbar's logo and the section of the offers.
        private const val LOGO = "ofertas"
        private const val SECTION = "/gzh-ofertas"

        fun launchIntent(context: Context): Intent = Intent(context, DigitalOffersActivity::class.java)
    }
}
