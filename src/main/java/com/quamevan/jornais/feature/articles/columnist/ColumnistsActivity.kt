/*
 * Lists the columnists of the sections in its launch intent, grouped under initials, with a column
 * of letters that jumps to each group. ColumnistsViewModel loads and groups the rows. On each
 * Success the activity builds a new NewGzhColumnistAZItemAdapter and rebuilds the letters from
 * that adapter's sections, so list and letters always match. The first load and the screen-view
 * report happen only while the view model holds no state.
 */
package com.quamevan.jornais.feature.articles.columnist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.quamevan.jornais.GzhActivity
import com.quamevan.jornais.R
import com.quamevan.jornais.domain.entity.ColumnistsPageScreenView
import com.quamevan.jornais.domain.services.Analytics
import com.quamevan.jornais.feature.articles.columnist.model.ColumnistAZUiModel
import com.quamevan.jornais.feature.articles.common.listener.LinkClickListener
import com.quamevan.jornais.feature.common.ViewState
import com.quamevan.jornais.feature.main.ScreenNavigator
import com.quamevan.jornais.newgzh.columnist.NewGzhColumnistAZItemAdapter

import kotlinx.android.synthetic.main.activity_columnists.*
import kotlinx.android.synthetic.main.toolbar_gzh.*

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The columnists A–Z, with the alphabet beside the list: a letter scrolls to its columnists.
 */
class ColumnistsActivity : GzhActivity(), LinkClickListener {

    private val columnistsViewModel by viewModel<ColumnistsViewModel>()
    private val screenNavigator: ScreenNavigator by inject()
    private val analytics: Analytics by inject()

    /**
     * A missing extra gives empty sections, which are passed to the fetch as they are.
     */
    private val sections get() = intent.getStringExtra(EXTRA_SECTIONS).orEmpty()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_columnists)
        gzhToolbar.setTitle(getString(R.string.columnists_title), animate = false)

        recyclerColumnists.layoutManager = LinearLayoutManager(this)
        // Retrying fetches again but does not report another screen view.
        btnColumnistsRetry.setOnClickListener { columnistsViewModel.fetchColumnists(sections) }

        columnistsViewModel.columnists.observe(this, Observer { render(it) })
        if (columnistsViewModel.columnists.value == null) {
            columnistsViewModel.fetchColumnists(sections)
            // Reported only here, so a recreated screen that reuses the view model's state does
            // not report again.
            analytics.onColumnistsPageScreenView(ColumnistsPageScreenView(getString(R.string.columnists_title), sections))
        }
    }

    private fun render(state: ViewState<List<ColumnistAZUiModel>>) {
        progressColumnists.isVisible = state is ViewState.Loading
        layoutColumnistsError.isVisible = state is ViewState.Failed
        if (state is ViewState.Success) {
            // A new adapter per Success, rather than an update of the old one.
            val adapter = NewGzhColumnistAZItemAdapter(state.data, this)
            recyclerColumnists.adapter = adapter
            showLetters(adapter)
        }
    }

    /**
     * One row per letter of the adapter's sections; a tap scrolls the list to the letter's first
     * columnist (or the last letter before it that has one).
     */
    private fun showLetters(adapter: NewGzhColumnistAZItemAdapter) {
        // Removing the old letters first keeps a repeated Success from doubling the column.
        layoutLetters.removeAllViews()
        adapter.sections.forEachIndexed { index, letter ->
            layoutLetters.addView(TextView(this).apply {
                text = letter
                gravity = Gravity.CENTER
                setTextColor(getColor(R.color.new_gzh_default_color))
                // Zero height with weight 1 gives each letter an equal share of a vertical
                // column's height.
                layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f)
                setOnClickListener {
                    (recyclerColumnists.layoutManager as LinearLayoutManager)
                        .scrollToPositionWithOffset(adapter.getPositionForSection(index), 0)
                }
            })
        }
    }

    /**
     * Every columnist link is opened through ScreenNavigator.
     */
    override fun onClickLink(url: String) = screenNavigator.open(this, url)

    companion object {
        private const val EXTRA_SECTIONS = "sections"

        fun launchIntent(context: Context, sections: String): Intent =
            Intent(context, ColumnistsActivity::class.java).putExtra(EXTRA_SECTIONS, sections)
    }
}
