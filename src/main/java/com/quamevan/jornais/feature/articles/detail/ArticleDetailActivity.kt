/*
 * Shows one article. The friendly title and sections come from the launch intent, the view model
 * fetches the article, and render turns each ViewState into the progress bar, the error box with
 * retry, or the toolbar plus the list of blocks. The adapter holds the same items list that render
 * refills, so a new Success replaces the rows in place. The reading options dialog is built by a
 * FragmentFactory set before super.onCreate, so a dialog restored after recreation still calls
 * onReadOptionsSaved. The bookmark icon follows the view model's saved flag, and the screen view
 * is reported at most once per screen instance.
 */
package com.quamevan.jornais.feature.articles.detail

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.quamevan.jornais.GzhActivity
import com.quamevan.jornais.R
import com.quamevan.jornais.domain.interactor.GetTeamSelectedUseCase
import com.quamevan.jornais.domain.services.Analytics
import com.quamevan.jornais.feature.articles.common.ArticleUiModel
import com.quamevan.jornais.feature.articles.detail.ArticleDetailViewModel.ArticleDetailContent
import com.quamevan.jornais.feature.articles.detail.model.ImageArticleUiModel
import com.quamevan.jornais.feature.common.ViewState
import com.quamevan.jornais.feature.main.ScreenNavigator
import com.quamevan.jornais.feature.saveditems.SavedArticleBookmark
import com.quamevan.jornais.feature.main.model.ScreenDataUiModel
import com.quamevan.jornais.feature.theme.ReadOptionsDialogFragment
import com.quamevan.jornais.feature.theme.ReadOptionsSelected
import com.quamevan.jornais.feature.theme.ThemeManager
import com.quamevan.jornais.util.ShareUtil

import kotlinx.android.synthetic.main.activity_article_detail.*

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * An article page: its section's toolbar (reading options, share, save) over the article's blocks.
 */
class ArticleDetailActivity : GzhActivity(), ArticleDetailAdapter.ArticleDetailListener {

    private val articleDetailViewModel by viewModel<ArticleDetailViewModel>()
    private val screenNavigator: ScreenNavigator by inject()
    private val savedArticleBookmark: SavedArticleBookmark by inject()
    private val getTeamSelectedUseCase: GetTeamSelectedUseCase by inject()
    private val analytics: Analytics by inject()
    /**
     * False until the first Success is reported. It is set true at once when a recreated screen
     * finds the view model already holding a Success, so that kept article is not reported twice.
     * Later Successes, such as the refetch after saving reading options, report nothing.
     */
    private var screenViewReported = false

    /**
     * Owned by this screen and handed to the adapter at construction. render clears and refills
     * this same list rather than replacing it, which is why notifyDataSetChanged alone redraws the
     * rows.
     */
    private val items = mutableListOf<Any>()
    private val adapter = ArticleDetailAdapter(items, this)

    /**
     * Read from the intent on each use. A missing extra gives an empty string, and that empty
     * string is what fetchArticle then asks for.
     */
    private val friendlyTitle get() = intent.getStringExtra(EXTRA_FRIENDLY_TITLE).orEmpty()
    private val sections get() = intent.getStringExtra(EXTRA_SECTIONS).orEmpty()
    /**
     * The loaded article content, or null while loading, after a failure or before the first
     * fetch. Share, tag and analytics calls that need it do nothing until then.
     */
    private val content get() = (articleDetailViewModel.article.value as? ViewState.Success)?.data

    override fun onCreate(savedInstanceState: Bundle?) {
        // The reading options take their callback in the constructor: a recreated screen rebuilds
        // them with it.
        supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                if (className == ReadOptionsDialogFragment::class.java.name) ReadOptionsDialogFragment { onReadOptionsSaved(it) }
                else super.instantiate(classLoader, className)
        }
        // The factory must already be in place here, because super.onCreate restores any dialog
        // that was showing and would otherwise build it without the callback.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_article_detail)

        recyclerArticle.layoutManager = LinearLayoutManager(this)
        recyclerArticle.adapter = adapter

        btnArticleRetry.setOnClickListener { fetchArticle() }
        btnReadOptions.setOnClickListener { openReadOptions() }
        btnShare.setOnClickListener { content?.let { onClickShare(it.article.canonical) } }
        btnBookmark.setOnClickListener { toggleSaved() }

        // Taken before observing, since the observer is handed the stored value and render would
        // otherwise report that kept article as a new screen view.
        screenViewReported = articleDetailViewModel.article.value is ViewState.Success
        articleDetailViewModel.article.observe(this, Observer { render(it) })
        articleDetailViewModel.saved.observe(this, Observer {
            btnBookmark.setImageResource(if (it) R.drawable.ic_bookmark_selected else R.drawable.ic_bookmark)
        })
        // The view model outlives a recreated screen and keeps the article.
        if (articleDetailViewModel.article.value == null) fetchArticle()
    }

    /**
     * The current dark-mode setting is passed at fetch time, so the rows' colours stay fixed until
     * the next fetch.
     */
    private fun fetchArticle() = articleDetailViewModel.fetchArticle(friendlyTitle, ThemeManager(this).isDarkMode)

    private fun render(state: ViewState<ArticleDetailContent>) {
        // Progress and error are each shown only in their own state. On Loading or Failed, the
        // previous rows stay in the list untouched.
        progressArticle.isVisible = state is ViewState.Loading
        layoutArticleError.isVisible = state is ViewState.Failed
        if (state is ViewState.Success) {
            // The toolbar is set again on every Success, with the selected team read afresh and
            // the sections taken from the intent.
            gzhToolbar.setData(state.data.toolbarData, teamSelected = getTeamSelectedUseCase.execute().teamSelectedType, sections = sections)
            items.clear()
            items.addAll(state.data.items)
            adapter.notifyDataSetChanged()
            // The payload is built from the article and the sections extra; screenViewReported
            // decides whether it is sent.
            if (!screenViewReported) analytics.onScreenView(ArticleDetailViewModel.screenView(state.data.article, sections))
            screenViewReported = true
        }
    }

    private fun openReadOptions() {
        analytics.onReadOptionsClick()
        // This is the same callback the FragmentFactory gives on recreation, so both paths end in
        // onReadOptionsSaved.
        ReadOptionsDialogFragment { onReadOptionsSaved(it) }.show(supportFragmentManager, READ_OPTIONS_TAG)
    }

    /**
     * The dialog stored the choices: the article is fetched again for the stored theme, the theme is
     * applied (a new one redraws the open screens) and the text drawn again in the new font scale.
     */
    private fun onReadOptionsSaved(selected: ReadOptionsSelected) {
        // Content is read before fetchArticle starts the new request, so the analytics event
        // describes the article currently shown.
        content?.let { analytics.onSaveReadOptions(ArticleDetailViewModel.readOptionsAnalytics(it.article, sections, selected)) }
        fetchArticle()
        ThemeManager(this).applyTheme()
        adapter.notifyDataSetChanged()
        emitThemeChangeEvent()
    }

    private fun toggleSaved() {
        articleDetailViewModel.toggleSaved()
        // toggleSaved sets saved synchronously, so true here means this tap saved the article. A
        // delete, or a tap before the article loads, reports nothing.
        if (articleDetailViewModel.saved.value == true) content?.let { analytics.onSaveArticleFromArticle(it.article.title) }
    }

    /**
     * Links from text, author and read-more blocks, and the tag pages built below, all go through
     * the navigator.
     */
    override fun onClickLink(url: String) = screenNavigator.open(this, url)

    override fun onClickShare(url: String) {
        analytics.onShare(url)
        ShareUtil.shareUrl(this, url)
    }

    // As on the cover, the article is saved on the device or deleted from it.
    override fun onClickSave(item: ArticleUiModel, position: Int, hasSaveIconListener: Boolean) =
        savedArticleBookmark.onClick(item, true, position, hasSaveIconListener, adapter::notifyItemChanged)

    /**
     * Same as onClickSave but passes false, so the bookmark helper removes the article.
     * adapter::notifyItemChanged lets the helper redraw the tapped row at position.
     */
    override fun onClickDelete(item: ArticleUiModel, position: Int, hasSaveIconListener: Boolean) =
        savedArticleBookmark.onClick(item, false, position, hasSaveIconListener, adapter::notifyItemChanged)

    // No block of an article collapses.
    override fun onClickCollapse(position: Int) {}

    /**
     * The image is shown by the viewer the system has for it.
     */
    override fun onClickShowImage(images: List<ImageArticleUiModel>, position: Int) {
        // The gallery event carries the article's canonical URL; the image at position is then
        // handed to the system.
        content?.let { analytics.onOpenGallery(it.article.canonical) }
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(images[position].src)))
    }

    /**
     * The tag's page, on the article's own host.
     */
    override fun onClickOpenTag(slug: String) {
        // Before the article loads there is no host to build on, so the tap is ignored.
        val host = content?.let { Uri.parse(it.article.canonical) } ?: return
        // Only the scheme and host of the canonical URL are kept: the path is replaced and the
        // query and fragment are dropped. For slug futebol, the path becomes
        // /ultimas-noticias/tag/futebol/. The slug goes in as an already encoded path.
        onClickLink(host.buildUpon().encodedPath("/ultimas-noticias/tag/$slug/").clearQuery().fragment(null).build().toString())
    }

    companion object {
        private const val EXTRA_FRIENDLY_TITLE = "friendlyTitle"
        private const val EXTRA_SECTIONS = "sections"
        private const val READ_OPTIONS_TAG = "readOptions"

        /**
         * The two extras are read back by friendlyTitle and sections, so any caller building this
         * intent another way must set the same keys.
         */
        fun launchIntent(context: Context, screen: ScreenDataUiModel.ArticleDetail): Intent =
            Intent(context, ArticleDetailActivity::class.java)
                .putExtra(EXTRA_FRIENDLY_TITLE, screen.friendlyTitle)
                .putExtra(EXTRA_SECTIONS, screen.sections)
    }
}
