/*
 * Shows one article at a time from a list passed in the arguments, after the edition named by the
 * "ed" argument is loaded through EditionViewModel. The root view and child views are cached on
 * creation and cleared in onDestroyView. onViewCreated creates a RadioUtil and starts the load;
 * the callback fills in the cover, article, toolbar title and next panel, then turns on the
 * options menu. currentIndex marks the shown article and goes up by one per tap on the next panel.
 * Menu actions toggle or share the edition, analytics events go out on EventBus, and the bar
 * switch returns to the edition screen.
 */
package com.maven.zh.flipsdk.view.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import com.bumptech.glide.Glide
import com.maven.zh.flipsdk.ColorUtil
import com.maven.zh.flipsdk.R
import com.maven.zh.flipsdk.model.ArticleModel
import com.maven.zh.flipsdk.model.EditionModel
import com.maven.zh.flipsdk.model.FavoriteModel
import com.maven.zh.flipsdk.service.bus.EventBus
import com.maven.zh.flipsdk.service.bus.event.FavoriteEvent
import com.maven.zh.flipsdk.service.bus.event.FirebaseMetricsEvent
import com.maven.zh.flipsdk.service.bus.event.FirebaseMetricsEventType
import com.maven.zh.flipsdk.service.bus.event.KissMetricsEvent
import com.maven.zh.flipsdk.service.bus.event.KissMetricsEventType
import com.maven.zh.flipsdk.service.bus.event.OrientationMode
import com.maven.zh.flipsdk.service.bus.event.ReaderMode
import com.maven.zh.flipsdk.util.DateUtil
import com.maven.zh.flipsdk.util.HtmlUtil
import com.maven.zh.flipsdk.util.RadioUtil
import com.maven.zh.flipsdk.util.ShareUtil
import com.maven.zh.flipsdk.util.extension.observeOnce
import com.maven.zh.flipsdk.view.activity.ContainerActivity
import com.maven.zh.flipsdk.viewmodel.EditionViewModel
import com.maven.zh.flipsdk.viewmodel.FavoriteViewModel
import com.maven.zh.flipsdk.viewmodel.factory.EditionViewModelFactory
import com.maven.zh.flipsdk.viewmodel.factory.FavoriteViewModelFactory
import java.util.Locale

class ArticleFragment : Fragment() {

    /**
     * Reused by onCreateView while non-null; onDestroyView sets it back to null, so the next view
     * creation inflates a fresh layout.
     */
    private var rootView: View? = null

    private var titleView: TextView? = null
    private var authorView: TextView? = null
    private var editorialView: TextView? = null
    private var textView: TextView? = null
    private var scrollView: NestedScrollView? = null
    private var coverView: ImageView? = null
    private var nextTitleView: TextView? = null
    private var nextAuthorView: TextView? = null
    private var nextEditorialView: TextView? = null
    private var nextLayout: LinearLayout? = null
    private var barSwitchView: ImageView? = null

    /**
     * Null until the edition load finishes; the menu, share and favorite handlers do nothing while
     * it is null.
     */
    private var edition: EditionModel? = null
    private var radioUtil: RadioUtil? = null
    /**
     * -1 until onEditionLoaded copies the starting index from the arguments.
     */
    private var currentIndex: Int = -1

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        if (this.rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_article, container, false)

            titleView = rootView!!.findViewById(R.id.txtArticleTitle)
            authorView = rootView!!.findViewById(R.id.txtArticleAuthor)
            editorialView = rootView!!.findViewById(R.id.txtArticleEditorial)
            textView = rootView!!.findViewById(R.id.txtArticleText)
            scrollView = rootView!!.findViewById(R.id.scrollArticle)
            coverView = rootView!!.findViewById(R.id.imgArticleCoverEdition)
            nextTitleView = rootView!!.findViewById(R.id.txtArticleNextTitle)
            nextAuthorView = rootView!!.findViewById(R.id.txtArticleNextAuthor)
            nextEditorialView = rootView!!.findViewById(R.id.txtArticleNextEditorial)
            nextLayout = rootView!!.findViewById(R.id.layArticleNext)
            barSwitchView = rootView!!.findViewById(R.id.imgArticleBarSwitch)
        }
        return rootView
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_edition, menu)
        val color = ContextCompat.getColor(requireContext(), android.R.color.black)
        // Tints every icon black, including the favorite icon that updateFavoriteIcon swaps in
        // later.
        ColorUtil.tintAllIcons(menu, color)

        val favoriteViewModel = ViewModelProvider(this, FavoriteViewModelFactory(requireActivity().application)).get(FavoriteViewModel::class.java)
        // The menu exists only after setHasOptionsMenu(true) in onEditionLoaded, so the edition is
        // normally set here; the stored favorite picks the outline or solid icon.
        this.edition?.also { edition ->
            favoriteViewModel.getFavorite(edition.ed).observeOnce(this) { favorite ->
                updateFavoriteIcon(menu, this, favorite)
            }
        }

        val item = menu.findItem(R.id.action_edition_dictatorship)
        // The shared edition menu carries this entry, but this screen hides it.
        item.isVisible = false

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Releases the RadioUtil created in onViewCreated for the view being destroyed.
        radioUtil?.dispose()
        radioUtil = null

        // Drops every child view reference so the fragment holds nothing from the destroyed view
        // hierarchy.
        titleView = null
        authorView = null
        editorialView = null
        textView = null
        scrollView = null
        coverView = null
        nextTitleView = null
        nextAuthorView = null
        nextEditorialView = null
        nextLayout = null
        barSwitchView = null

        rootView = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_edition_fav) {
            val favoriteViewModel = ViewModelProvider(this, FavoriteViewModelFactory(requireActivity().application)).get(FavoriteViewModel::class.java)
            // Reads the current favorite first, so toggleFavorite knows whether to add or remove.
            this.edition?.also { edition ->
                favoriteViewModel.getFavorite(edition.ed).observeOnce(this) { favorite ->
                    toggleFavorite(favoriteViewModel, edition, this, favorite)
                }
            }
        } else if (item.itemId == R.id.action_edition_share) {
            this.edition?.also {
                // Shares the edition link with its lowercased title and number in text reader
                // mode.
                ShareUtil.share(
                        requireActivity(),
                        it.link,
                        ReaderMode.Text,
                        it.title.lowercase(Locale.getDefault()),
                        it.number,
                        null,
                )
            }
        }
        // Both handled actions still fall through to the superclass result.
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to this view instance and disposed in onDestroyView.
        radioUtil = RadioUtil(view)

        loadEdition()
        barSwitchView?.setOnClickListener {
            navigateToEdition(this, it)
        }
    }

    private fun loadEdition() {
        // The "ed" argument is required; without it the !! throws.
        val ed = arguments?.getString("ed")!!

        val viewModel = ViewModelProvider(this, EditionViewModelFactory(requireActivity().application)).get(EditionViewModel::class.java)
        viewModel.getEdition(ed, false).observeOnce(this) { edition ->
            onEditionLoaded(this@ArticleFragment, edition)
        }
    }

    private fun onEditionLoaded(thisFragment: ArticleFragment, edition: EditionModel) {
        thisFragment.edition = edition

        Glide.with(thisFragment).load(edition.cover).fitCenter().into(thisFragment.coverView!!)

        // Expects a serializable article list under "listArticleModel"; the start index defaults
        // to 0 when absent.
        val listArticleModel = thisFragment.arguments?.getSerializable("listArticleModel") as List<ArticleModel>
        val indexArticleList = thisFragment.arguments?.getInt("indexArticleList", 0)!!

        // Seeds currentIndex so showNextArticle advances from the article shown first.
        thisFragment.currentIndex = indexArticleList

        showArticle(indexArticleList, listArticleModel, edition)
        logViewContent(edition)
        // Uses the just-stored edition's date, formatted by DateUtil.
        thisFragment.setToolbarTitle(DateUtil.formatFullDate(thisFragment.edition!!.date))
        // The menu is turned on only now, so onCreateOptionsMenu runs with the edition already
        // known.
        thisFragment.setHasOptionsMenu(true)

        // The listener keeps the same list, so each tap moves through it in order.
        thisFragment.nextLayout?.setOnClickListener { view ->
            showNextArticle(thisFragment, listArticleModel, view)
        }
    }

    private fun showArticle(
        indexArticleList: Int,
        listArticle: List<ArticleModel>,
        edition: EditionModel,
    ) {
        // The index must lie inside the list; an index past the end throws here.
        val article = listArticle[indexArticleList]

        titleView?.text = article.title
        authorView?.text = article.author
        editorialView?.text = article.editorial
        textView?.text = HtmlUtil.clean(article.text)

        // logVisitedContent reads titleView and editorialView text, so it must run after they are
        // filled above.
        logVisitedContent(edition, article)

        // For a list of 3, index 2 is the last article and the panel holding nextAuthorView is
        // hidden; index 1 previews the article at index 2.
        if (indexArticleList == listArticle.size - 1) {
            (nextAuthorView!!.parent as ViewGroup).visibility = View.GONE
        } else {
            val nextArticle = listArticle[indexArticleList + 1]
            nextTitleView?.text = nextArticle.title
            nextAuthorView?.text = nextArticle.author
            nextEditorialView?.text = nextArticle.editorial
        }
    }

    private fun showNextArticle(thisFragment: ArticleFragment, listArticle: List<ArticleModel>, view: View) {
        // From index 0, one tap shows index 1 and the panel previews index 2.
        thisFragment.currentIndex += 1
        showArticle(thisFragment.currentIndex, listArticle, thisFragment.edition!!)
        logNextContent(thisFragment.edition!!)
        // Returns to the top so the new article starts from its beginning.
        thisFragment.scrollView?.scrollTo(0, 0)
    }

    private fun setToolbarTitle(title: String) {
        // The host must be a ContainerActivity, or this cast throws.
        val activity = requireActivity() as ContainerActivity
        activity.setToolbarStyle(false, title)
    }

    private fun logViewContent(edition: EditionModel) {
        // An edition titled "Edição Especial" with number 12 gives "jornal digital - edição
        // especial" and "jornal - 12".
        val contentName = "jornal digital - ${edition.title.lowercase(Locale.getDefault())}"
        val contentId = "jornal - ${edition.number}"
        EventBus.post(
                FirebaseMetricsEvent(
                        type = FirebaseMetricsEventType.ViewContent,
                        readerMode = ReaderMode.Text,
                        contentName = contentName,
                        contentId = contentId,
                )
        )
    }

    private fun logVisitedContent(edition: EditionModel, article: ArticleModel) {
        val orientation = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
            OrientationMode.Landscape
        else
            OrientationMode.Portrait

        // Reads toolbar visibility from the support action bar, which must exist for the !! to
        // pass.
        val hasToolbarVisible =(activity as AppCompatActivity).supportActionBar!!.isShowing
        val hasToolbarHidden = !hasToolbarVisible

        // Takes the title's first space-separated word, e.g. "Edição" from "Edição Especial".
        val editionMonth = edition.title.split(" ")[0]
        // page is taken from the article being shown
        val articlePage = article.page
        // A null or empty page gives null; non-numeric text makes toInt() throw
        // NumberFormatException.
        val articlePageAsInt = if (!articlePage.isNullOrEmpty()) articlePage.toInt() else null
        // author and title come from the text views that showArticle has just filled with this
        // article's editorial and title.
        val event = KissMetricsEvent(
                type = KissMetricsEventType.VisitedContent,
                edition = edition.title,
                editionDate = edition.date,
                editionNumber = edition.number,
                pageNumber = articlePageAsInt,
                readerMode = ReaderMode.Text,
                hasToolbarHidden = hasToolbarHidden,
                orientation = orientation,
                author = editorialView!!.text.toString(),
                month = editionMonth,
                category = "jornal digital",
                title = titleView!!.text.toString(),
        )
        EventBus.post(event)
    }

    private fun logNextContent(edition: EditionModel) {
        // Unlike logViewContent, the name here is the lowercased title without the "jornal digital
        // - " prefix.
        val contentId = "jornal - ${edition.number}"
        EventBus.post(
                FirebaseMetricsEvent(
                        type = FirebaseMetricsEventType.NextContent,
                        contentId = contentId,
                        contentName = edition.title.lowercase(Locale.getDefault()),
                        readerMode = ReaderMode.Text,
                )
        )
    }

    private fun updateFavoriteIcon(menu: Menu, thisFragment: ArticleFragment, favorite: FavoriteModel?) {
        // No stored favorite gives the outline icon, and an existing one gives the solid icon; the
        // whole menu is tinted again afterwards.
        if (favorite == null) {
            menu.findItem(R.id.action_edition_fav).icon = ContextCompat.getDrawable(thisFragment.requireActivity(), R.drawable.ic_favorite)
        } else {
            menu.findItem(R.id.action_edition_fav).icon = ContextCompat.getDrawable(thisFragment.requireActivity(), R.drawable.ic_favorite_solid)
        }
        val color = ContextCompat.getColor(thisFragment.requireContext(), android.R.color.black)
        ColorUtil.tintAllIcons(menu, color)
    }

    private fun toggleFavorite(viewModel: FavoriteViewModel, edition: EditionModel, thisFragment: ArticleFragment, favorite: FavoriteModel?) {
        // Adding stores the favorite, announces it, and rebuilds the menu so onCreateOptionsMenu
        // redraws the icon; only adding sends the AddFavoriteContent metric.
        if (favorite == null) {
            viewModel.insertFavorite(FavoriteModel(edition.ed))
            EventBus.post(FavoriteEvent(edition.ed, true))
            thisFragment.requireActivity().invalidateOptionsMenu()

            val contentName = "jornal digital - ${edition.title.lowercase(Locale.getDefault())}"
            val contentId = "jornal - ${edition.number}"
            EventBus.post(
                    FirebaseMetricsEvent(
                            type = FirebaseMetricsEventType.AddFavoriteContent,
                            contentName = contentName,
                            contentId = contentId,
                            readerMode = ReaderMode.Text,
                    )
            )
        } else {
            // Removal posts the event before deleting, then rebuilds the menu the same way.
            EventBus.post(FavoriteEvent(edition.ed, false))
            viewModel.deleteFavorite(edition.ed)
            thisFragment.requireActivity().invalidateOptionsMenu()
        }
    }

    private fun navigateToEdition(thisFragment: ArticleFragment, view: View) {
        // Looks up the activity's nav host controller, not one scoped to this fragment.
        val navController = thisFragment.requireActivity().findNavController(R.id.nav_host_fragment)
        val bundle = Bundle().apply {
            putString("ed", thisFragment.edition?.ed)
        }
        // popBackStack returns false when navEditionFragment is not on the back stack; only then
        // is the edition opened anew with the "ed" bundle, which is otherwise unused.
        if (!navController.popBackStack(R.id.navEditionFragment, false)) {
            navController.navigate(R.id.action_editionTextListSelected_to_edition, bundle)
        }
    }
}
