/*
 * Shows the saved articles in a list ordered by article date or by latest save, and lets the user
 * open, share or delete each one with an undo option. A change in the radio group asks the actions
 * view model for the articles in that order. Its saved-articles, delete and save states are
 * observed to fill the list, toggle the loading indicator and empty layout, and reload. Deleting
 * stores the article in deletedArticle. A successful delete shows an undo snackbar and reloads.
 * Undo re-saves the stored article, and a successful save clears it and reloads again.
 */
package com.quamevan.jornais.feature.saveditems.articles

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.quamevan.jornais.R
import com.quamevan.jornais.domain.entity.LocalArticleEntity
import com.quamevan.jornais.domain.interactor.SavedArticlesOrderBy
import com.quamevan.jornais.domain.services.Analytics
import com.quamevan.jornais.feature.common.ViewState
import com.quamevan.jornais.feature.saveditems.SavedItemsActionsViewModel
import com.quamevan.jornais.util.ShareUtil
import com.google.android.material.snackbar.Snackbar
import kotlinx.android.synthetic.main.fragment_saved_articles.view.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class SavedArticlesFragment : Fragment(), SavedArticlesListener {

    private val actionsViewModel by viewModel<SavedItemsActionsViewModel>()
    /**
     * The adapter gets this same list object, so showArticles replaces its contents in place
     * rather than assigning a new list.
     */
    private val articles = mutableListOf<LocalArticleEntity>()
    private lateinit var adapter: SavedArticlesAdapter
    private val analytics: Analytics by inject()
    /**
     * Remembers only the latest delete request. A second delete before undo overwrites it, so undo
     * can restore just that last article.
     */
    private var deletedArticle: LocalArticleEntity? = null



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                               savedInstanceState: Bundle?): View? {

        val root = inflater.inflate(R.layout.fragment_saved_articles, container, false)
        val ctx = requireContext()


        adapter = SavedArticlesAdapter(ctx, articles, this)
        root.recyclerSaveArticle.adapter = adapter
        root.recyclerSaveArticle.layoutManager = LinearLayoutManager(requireContext())

        // Each checked-id change loads in the matching order. An id matching neither button loads
        // nothing.
        root.radioGroupSavedArticles.setOnCheckedChangeListener { _, checkedId ->
            loadArticlesForOrder(checkedId)
        }

        root.rbOrderByArticleDate.setOnClickListener { analytics.onOrderByPublishDate() }
        root.rbOrderByLatestSave.setOnClickListener { analytics.onOrderByLastSaved() }

        analytics.onSavedItemsArticlesView()

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel(view)
    }

    override fun onResume() {
        super.onResume()

        // Switching the checked button triggers a reload through the checked-change listener
        view?.let {
            // RadioGroup skips the listener when the id is already checked. Checking article date
            // first forces a real change, so the listener fires two loads in a row and the screen
            // ends ordered by latest save.
            it.radioGroupSavedArticles.check(R.id.rbOrderByArticleDate)
            it.radioGroupSavedArticles.check(R.id.rbOrderByLatestSave)
        }
    }

    private fun observeViewModel(root: View) {
        actionsViewModel.savedArticlesState.observe(viewLifecycleOwner) {
            when (it) {
                is ViewState.Loading -> showLoading(root)
                is ViewState.Success -> showArticles(it.data, root)
                is ViewState.Failed -> {
                    // A failed load only logs and hides the spinner, and the list keeps its
                    // previous contents.
                    it.throwable.printStackTrace()
                    hideLoading(root)
                }
            }
        }

        actionsViewModel.deleteState.observe(viewLifecycleOwner) {
            when (it) {
                is ViewState.Success -> {
                    showUndoSnackbar()
                    // Reloading with the currently checked button keeps the order the user picked.
                    this.loadArticlesForOrder(root.radioGroupSavedArticles.checkedRadioButtonId)
                }
                is ViewState.Failed -> it.throwable.printStackTrace()
                else -> {}
            }
        }

        actionsViewModel.saveItemState.observe(viewLifecycleOwner) {
            when (it) {
                is ViewState.Success -> {
                    // The restore has finished, so the stored article is dropped and the list is
                    // rebuilt in the current order.
                    deletedArticle = null
                    loadArticlesForOrder(root.radioGroupSavedArticles.checkedRadioButtonId)
                }
                else -> {}
            }
        }
    }

    private fun hideLoading(root: View) {
        root.savedArticleLoading.visibility = View.GONE
    }

    private fun showArticles(data: List<LocalArticleEntity>, root: View) {
        articles.clear()
        articles.addAll(data)
        adapter.notifyDataSetChanged()
        hideLoading(root)
        // An empty result still notifies the adapter with zero items and then shows the empty
        // layout instead of a blank list.
        if (data.isNotEmpty()) {
            root.layoutSavedArticlesEmpty.visibility = View.GONE
        } else {
            root.layoutSavedArticlesEmpty.visibility = View.VISIBLE
            return
        }
    }

    private fun showLoading(root: View) {
        root.savedArticleLoading.visibility = View.VISIBLE
    }

    private fun loadArticlesForOrder(orderId: Int) {
        when (orderId) {
            R.id.rbOrderByArticleDate -> actionsViewModel.getSavedArticles(SavedArticlesOrderBy.ARTICLE_DATE)
            R.id.rbOrderByLatestSave -> actionsViewModel.getSavedArticles(SavedArticlesOrderBy.LATEST_SAVE)
        }
    }

    override fun onClickArticle(localArticleEntity: LocalArticleEntity) {
        val context = requireContext()
        // Opens the detail screen with an intent built from the tapped article.
        requireContext().startActivity(SavedArticleDetailsActivity.launchIntent(context, localArticleEntity))
    }

    override fun onClickShare(localArticleEntity: LocalArticleEntity) {
        ShareUtil.shareUrl(requireActivity(), localArticleEntity.url)
    }

    override fun onClickDelete(localArticleEntity: LocalArticleEntity, position: Int) {
        deletedArticle = localArticleEntity
        actionsViewModel.deleteArticleById(localArticleEntity.id)

    }

    private fun showUndoSnackbar() {

        view?.let { v ->
            Snackbar.make(v.constraintSavedArticles, v.context.getString(R.string.article_removed), Snackbar.LENGTH_LONG) .apply {

                // The action passes this snackbar to undoDelete so it can dismiss it after
                // restoring.
                setAction(v.context.getString(R.string.saved_article_undo)) { undoDelete(this) }

                // getColor(int, Theme) exists from API 23 (M). Older devices fall back to the
                // single-argument overload.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    setActionTextColor(resources.getColor(R.color.white, null))
                } else {
                    setActionTextColor(resources.getColor(R.color.white))
                }

                val snackBarView = this.view

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    snackBarView.setBackgroundColor(resources.getColor(R.color.melon, null))
                } else {
                    snackBarView.setBackgroundColor(resources.getColor(R.color.melon))
                }

                show()
            }
        }

    }

    private fun undoDelete(snack: Snackbar) {
        // When nothing is stored, no analytics event or save happens, but the snackbar is still
        // dismissed.
        deletedArticle?.let {
            analytics.onUndoDeleteArticle(it.title)
            actionsViewModel.saveArticle(it)
        }
        // Clearing here stops a second undo tap from saving the same article again.
        deletedArticle = null
        snack.dismiss()
    }

}
