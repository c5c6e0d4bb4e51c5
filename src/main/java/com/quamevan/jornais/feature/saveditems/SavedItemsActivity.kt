package com.quamevan.jornais.feature.saveditems

import android.os.Bundle

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.maven.zh.flipsdk.view.activity.ContainerActivity
import com.quamevan.jornais.GzhActivity
import com.quamevan.jornais.R
import com.quamevan.jornais.domain.entity.TeamSelectedType
import com.quamevan.jornais.feature.common.ToolbarData
import com.quamevan.jornais.feature.saveditems.articles.SavedArticlesFragment
import com.quamevan.jornais.feature.saveditems.model.EditionUIModel
import com.quamevan.jornais.feature.saveditems.zhdigital.EditionAdapter
import com.quamevan.jornais.feature.saveditems.zhdigital.SavedItemsListener
import com.quamevan.jornais.widget.GzhToolbar

import kotlinx.android.synthetic.main.activity_saved_items.*

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The saved items: the digital-newspaper editions kept on the device, then the saved articles. A
 * tap opens an edition in the reader; a long press enters the remove mode, where editions are
 * selected and removed.
 */
class SavedItemsActivity : GzhActivity(), SavedItemsListener {

    private val actionsViewModel by viewModel<SavedItemsActionsViewModel>()
    private val editions = mutableListOf<EditionUIModel>()
    private var isRemoveMode = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_saved_items)
        findViewById<GzhToolbar>(R.id.gzhToolbar).setData(ToolbarData(title = getString(R.string.saved_items_title), showMenu = false), false, TeamSelectedType.NOT_SELECTED, "")

        recyclerEditions.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        btnRemoveEditions.setOnClickListener {
            actionsViewModel.deleteEditions(editions.filter { it.isSelected }.map { it.ed })
        }
        // A new list (after a removal too) leaves the remove mode.
        actionsViewModel.savedEditionsState.observe(this, Observer {
            editions.clear()
            editions.addAll(it)
            isRemoveMode = false
            showEditions()
        })

        // A recreated screen gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.layoutSavedArticles, SavedArticlesFragment()).commit()
        }
    }

    override fun onResume() {
        super.onResume()
        // An edition opened in the reader meanwhile is kept on the device.
        actionsViewModel.getSavedEditions()
    }

    private fun showEditions() {
        recyclerEditions.adapter = EditionAdapter(editions, isRemoveMode, true, this)
        txtEditionsEmpty.isVisible = editions.isEmpty()
        btnRemoveEditions.isVisible = isRemoveMode
        btnRemoveEditions.isEnabled = editions.any { it.isSelected }
    }

    override fun onLongClick() {
        isRemoveMode = true
        showEditions()
    }

    override fun onClickSelectEdition(isSelected: Boolean, isOffLine: Boolean, position: Int) {
        btnRemoveEditions.isEnabled = editions.any { it.isSelected }
    }

    override fun onClickEdition(edition: EditionUIModel, isOffLine: Boolean) {
        startActivity(ContainerActivity.launchIntent(this, "", edition.ed, false))
    }
}
