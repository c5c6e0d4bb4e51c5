package com.quamevan.jornais.feature.saveditems

import android.os.Bundle

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager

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

/**
 * The saved items: the digital-newspaper editions kept on the device, then the saved articles. A
 * long press on an edition enters the remove mode, where editions are selected and removed.
 */
class SavedItemsActivity : GzhActivity(), SavedItemsListener {

    private val editions = mutableListOf<EditionUIModel>()
    private var isRemoveMode = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_saved_items)
        findViewById<GzhToolbar>(R.id.gzhToolbar).setData(ToolbarData(title = getString(R.string.saved_items_title), showMenu = false), false, TeamSelectedType.NOT_SELECTED, "")

        recyclerEditions.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        showEditions()

        // A recreated screen gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.layoutSavedArticles, SavedArticlesFragment()).commit()
        }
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
        TODO("the reader")
    }
}
