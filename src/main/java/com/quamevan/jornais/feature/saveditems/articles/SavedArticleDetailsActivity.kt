/*
 * Shows one saved article by the id passed in its intent, fetched through GetSavedArticlesUseCase
 * and drawn on the UI scheduler. The subscription is kept in a CompositeDisposable of its own,
 * cleared in onDestroy so a late result no longer reaches the views. launchIntent is the way in:
 * it writes the entity's id under the key that onCreate reads back.
 */
package com.quamevan.jornais.feature.saveditems.articles

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.text.HtmlCompat

import com.quamevan.jornais.GzhActivity
import com.quamevan.jornais.R
import com.quamevan.jornais.domain.entity.LocalArticleEntity
import com.quamevan.jornais.domain.entity.TeamSelectedType
import com.quamevan.jornais.domain.interactor.GetSavedArticlesUseCase
import com.quamevan.jornais.feature.common.ToolbarData
import com.quamevan.jornais.util.extensions.loadGlideImage
import com.quamevan.jornais.widget.GzhToolbar

import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign

import kotlinx.android.synthetic.main.activity_saved_article_details.*

import org.koin.android.ext.android.inject

/**
 * A saved article as the device keeps it: read from the store, with no call to the server.
 */
class SavedArticleDetailsActivity : GzhActivity() {

    private val getSavedArticlesUseCase: GetSavedArticlesUseCase by inject()
    private val uiScheduler: Scheduler by inject()
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_saved_article_details)
        findViewById<GzhToolbar>(R.id.gzhToolbar).setData(ToolbarData(title = getString(R.string.saved_items_title), showMenu = false), false, TeamSelectedType.NOT_SELECTED, "")

        // An article deleted meanwhile is not found, and the screen says so.
        disposables += getSavedArticlesUseCase.execute(intent.getStringExtra(EXTRA_ID).orEmpty())
            .observeOn(uiScheduler)
            .subscribe({ show(it) }, { showNotFound() }, { showNotFound() })
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    /**
     * The date is shown only when publishedAt > 0, formatted by the list's formatDate so both
     * screens use dd/MM/yyyy; the text is parsed as HTML in compact mode, and a null text leaves
     * the view empty.
     */
    private fun show(article: LocalArticleEntity) {
        txtSavedArticleDetailsTitle.text = article.title
        txtSavedArticleDetailsSupportLine.text = article.supportLine
        txtSavedArticleDetailsDate.text = if (article.publishedAt > 0) SavedArticlesAdapter.formatDate(article.publishedAt) else null
        imgSavedArticleDetails.loadGlideImage(this, article.image, article.title, R.drawable.img_saved_article_placeholder)
        txtSavedArticleDetailsText.text = article.text?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_COMPACT) }
    }

    /**
     * Only reveals the not-found label; the other views stay as the layout left them.
     */
    private fun showNotFound() {
        txtSavedArticleDetailsNotFound.visibility = View.VISIBLE
    }

    companion object {
        private const val EXTRA_ID = "id"

        /**
         * The id is the only extra, so the article itself is read again from the store.
         */
        fun launchIntent(context: Context, localArticleEntity: LocalArticleEntity): Intent =
            Intent(context, SavedArticleDetailsActivity::class.java).putExtra(EXTRA_ID, localArticleEntity.id)
    }
}
