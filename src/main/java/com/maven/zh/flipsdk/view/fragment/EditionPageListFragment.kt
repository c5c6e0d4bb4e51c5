/*
 * Shows the pages of one offline edition, picked by the "ed" argument, as a list, and sends a
 * tapped page back to the edition reader. onCreateView inflates the layout and calls
 * loadEditionData, which reads the offline record and hands it to bindEdition. Only bindEdition
 * sets the edition field, attaches the adapter, enables the options menu and starts the edition
 * bar. Bar callbacks, menu actions and openPage all expect edition to be set. Favorite handling
 * reads the current favorite record before changing the icon or the database.
 */
package com.maven.zh.flipsdk.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.maven.zh.flipsdk.ColorUtil
import com.maven.zh.flipsdk.R
import com.maven.zh.flipsdk.model.EditionModel
import com.maven.zh.flipsdk.model.FavoriteModel
import com.maven.zh.flipsdk.model.OfflineModel
import com.maven.zh.flipsdk.service.bus.EventBus
import com.maven.zh.flipsdk.service.bus.event.FirebaseMetricsEvent
import com.maven.zh.flipsdk.service.bus.event.FirebaseMetricsEventType
import com.maven.zh.flipsdk.service.bus.event.ReaderMode
import com.maven.zh.flipsdk.util.BarEditionDelegate
import com.maven.zh.flipsdk.util.BarEditionUtil
import com.maven.zh.flipsdk.util.DateUtil
import com.maven.zh.flipsdk.util.RadioUtil
import com.maven.zh.flipsdk.util.ShareUtil
import com.maven.zh.flipsdk.util.extension.observeOnce
import com.maven.zh.flipsdk.view.activity.ContainerActivity
import com.maven.zh.flipsdk.view.adapter.EditionPageListAdapter
import com.maven.zh.flipsdk.viewmodel.AppViewModel
import com.maven.zh.flipsdk.viewmodel.FavoriteViewModel
import com.maven.zh.flipsdk.viewmodel.OfflineViewModel
import com.maven.zh.flipsdk.viewmodel.factory.FavoriteViewModelFactory
import com.maven.zh.flipsdk.viewmodel.factory.OfflineViewModelFactory
import java.util.Date
import java.util.Locale

class EditionPageListFragment : Fragment() {

    /**
     * Cleared in onDestroyView so the RecyclerView is not held after the view is gone; the
     * nullable calls below allow for that.
     */
    private var pageList: RecyclerView? = null

    private var barEdition: BarEditionUtil? = null
    private var radioUtil: RadioUtil? = null

    /**
     * Null until the offline record arrives in bindEdition; callbacks that use !! rely on the bar
     * and adapter existing only after it is set.
     */
    private var edition: EditionModel? = null

    /**
     * Called from bindEdition once edition is known. Each bar callback maps to a navigation
     * action, and the page-list button is replaced by its back variant.
     */
    private fun setupBar(view: View) {
        barEdition = BarEditionUtil()
        barEdition?.setAllowExpandedBar(false)
        barEdition?.start(requireActivity(), edition!!, view, object : BarEditionDelegate {
            override fun menuOpened() {}
            override fun menuClosed() {}
            override fun menuClick(pageId: Int) {
                openPage(pageId)
            }
            override fun btnPageListClick() {}
            override fun btnPageListBackClick() {
                val navController = requireActivity().findNavController(R.id.nav_host_fragment)
                navController.popBackStack()
            }
            override fun btnSearchClick() {
                // While this edition number is still downloading, search is refused with a toast.
                if (!OfflineViewModel.isDownloading(edition!!.number)) {
                    val navController = requireActivity().findNavController(R.id.nav_host_fragment)
                    val bundle = Bundle()
                    bundle.putString("ed", edition?.ed)
                    bundle.putSerializable("model", edition!!)
                    navController.navigate(R.id.action_editionPageList_to_editionSearchFragment, bundle)
                } else {
                    Toast.makeText(requireContext(), "Download em andamento", Toast.LENGTH_SHORT).show()
                }
            }
            override fun btnSwitchModeClick() {
                val navController = requireActivity().findNavController(R.id.nav_host_fragment)
                val bundle = Bundle()
                bundle.putString("ed", edition!!.ed)
                // popBackStack returns false when the text list is not on the back stack. Only
                // then is stored article text cleared, on an AppViewModel made directly by the
                // factory, and a new text list opened.
                if (!navController.popBackStack(R.id.navEditionTextListFragment, false)) {

                    val viewModel = ViewModelProvider.AndroidViewModelFactory(requireActivity().application).create(AppViewModel::class.java)
                    viewModel.cleatArticleText()

                    navController.navigate(R.id.action_editionPageList_to_editionTextListFragment, bundle)
                }
            }
            // position indexes listPage directly, so an index outside the list throws.
            override fun thumbClick(position: Int) {
                edition?.listPage?.let {
                    openPage(it[position].pageId)
                }
            }
        })
        barEdition?.hideBtnPageList()
        barEdition?.showBtnPageListBack()
        radioUtil = RadioUtil(view)
    }

    private fun loadEditionData(view: View) {
        val ed = arguments?.getString("ed")
        val title = arguments?.getString("title")
        // getInt yields 0 for a missing key, so this is null only when there are no arguments at
        // all.
        val indexSelected = arguments?.getInt("indexSelected")
        ed?.let {
            val application = requireActivity().application
            val factory = OfflineViewModelFactory(application)
            val viewModel = ViewModelProvider(this, factory).get(OfflineViewModel::class.java)
            // A null record makes bindEdition return at once, leaving the list, menu and bar
            // unset.
            viewModel.getOffline(ed).observeOnce(this) {
                bindEdition(indexSelected, view, it)
            }
        }
        // Assumes the host activity is an AppCompatActivity.
        title?.let {
            (activity as AppCompatActivity).supportActionBar?.title = it
        }
    }

    private fun bindEdition(indexSelected: Int?, view: View, offline: OfflineModel?) {
        val edition = offline ?: return
        this.edition = edition
        updateToolbarDate(edition.date)
        edition.listPage?.let {
            // The adapter gets the index shifted by one: indexSelected 2 gives selectedPosition 3,
            // and no index gives 0.
            val selectedPosition = if (indexSelected != null) indexSelected + 1 else 0
            // Adapter clicks map the row index back into listPage to find the pageId to open.
            val adapter = EditionPageListAdapter(requireActivity(), edition.ed, it, selectedPosition) { index ->
                val pageId = it[index].pageId
                openPage(pageId)
            }
            pageList?.layoutManager = LinearLayoutManager(requireContext())
            pageList?.adapter = adapter
            // The menu is enabled only now, so onCreateOptionsMenu can look up the favorite for a
            // known edition.
            setHasOptionsMenu(true)

            setupBar(view)
        }
    }

    // Only reopens the edition screen on the chosen page when it is already on the back stack
    private fun openPage(pageId: Int) {
        val navController = requireActivity().findNavController(R.id.nav_host_fragment)
        val bundle = Bundle()
        bundle.putString("ed", edition!!.ed)
        bundle.putInt("pageId", pageId)
        // The first pop clears everything above the reader but keeps it. The second pop removes
        // the reader too, and navigate recreates it with the pageId bundle. If the reader is not
        // on the stack, nothing happens.
        if (navController.popBackStack(R.id.navEditionFragment, false)) {
            navController.popBackStack()
            navController.navigate(R.id.navEditionFragment, bundle)
        }
    }

    /**
     * Outline icon when no favorite record exists, solid icon otherwise. All icons are tinted
     * white again because the new drawable is set after the tint pass in onCreateOptionsMenu.
     */
    private fun updateFavoriteIcon(menu: Menu, fragment: EditionPageListFragment, favorite: FavoriteModel?) {
        if (favorite == null) {
            val drawable = ContextCompat.getDrawable(fragment.requireActivity(), R.drawable.ic_favorite)
            menu.findItem(R.id.action_edition_fav).icon = drawable
        } else {
            val drawable = ContextCompat.getDrawable(fragment.requireActivity(), R.drawable.ic_favorite_solid)
            menu.findItem(R.id.action_edition_fav).icon = drawable
        }
        
        val color = ContextCompat.getColor(fragment.requireContext(),android.R.color.white)
        ColorUtil.tintAllIcons(menu, color)
        
    }

    /**
     * A null f means the edition is not a favorite yet, so it is inserted; otherwise it is
     * deleted. invalidateOptionsMenu reruns onCreateOptionsMenu so the icon shows the new state.
     * Only adding posts a metrics event.
     */
    private fun toggleFavorite(viewModel: FavoriteViewModel, edition: EditionModel, fragment: EditionPageListFragment, f: FavoriteModel?) {
        if (f == null) {
            viewModel.insertFavorite(FavoriteModel(edition.ed))
            (fragment.requireActivity()).invalidateOptionsMenu()

            val topic = "jornal digital - ${edition.title.lowercase(Locale.getDefault())}"
            val name = "jornal - ${edition.number}"
            val event = FirebaseMetricsEvent(FirebaseMetricsEventType.AddFavoriteContent, null, null, ReaderMode.Journal,
                topic, name, null, null)
            EventBus.post(event)
        } else {
            viewModel.deleteFavorite(edition.ed)
            (fragment.requireActivity()).invalidateOptionsMenu()
        }
    }

    /**
     * Assumes the host is a ContainerActivity. The date is uppercased and shown with a leading
     * space.
     */
    private fun updateToolbarDate(date: Date) {
        val activity = requireActivity() as ContainerActivity
        val d = DateUtil.formatFullDate(date).uppercase(Locale.getDefault())
        activity.setToolbarStyle(true, " $d")
    }

    /**
     * The favorite lookup finishes later, so icons are tinted here first and again in
     * updateFavoriteIcon. Before edition loads, the favorite icon keeps its default drawable.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_edition, menu)

        val application = requireActivity().application
        val factory = FavoriteViewModelFactory(application)
        val viewModel = ViewModelProvider(this, factory).get(FavoriteViewModel::class.java)

        edition?.let {
            val fragment = this
            viewModel.getFavorite(it.ed).observeOnce(this) { f ->
                updateFavoriteIcon(menu, fragment, f)
            }
        }
        
        val color = ContextCompat.getColor(requireContext(),android.R.color.white)
        ColorUtil.tintAllIcons(menu, color)
        
        // The dictatorship item from the shared menu is always hidden on this screen.
        menu.findItem(R.id.action_edition_dictatorship).isVisible = false
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_edition_page_list, container, false)
        pageList = view.findViewById(R.id.rclEditionPageList)
        loadEditionData(view)
        
        // Registered with viewLifecycleOwner, so it is dropped when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            val pageId = requireArguments().getInt("pageId")
            // Removed before falling back to onBackPressed so the dispatcher does not call this
            // callback again. With edition loaded, back instead reopens the reader at the "pageId"
            // argument, which is 0 if absent.
            remove()
            if (edition != null) openPage(pageId) else requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        
        return view
    }

    /**
     * Disposes the view-bound helpers created in setupBar and drops the list reference.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        radioUtil?.dispose()
        radioUtil = null
        barEdition?.dispose()
        barEdition = null
        pageList = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_edition_fav) {
            val application = requireActivity().application
            val factory = FavoriteViewModelFactory(application)
            val viewModel = ViewModelProvider(this, factory).get(FavoriteViewModel::class.java)
            
            // Reads the current favorite record first so toggleFavorite knows whether to insert or
            // delete.
            edition?.let {
                val fragment = this
                viewModel.getFavorite(it.ed).observeOnce(this) { f ->
                    toggleFavorite(viewModel, it, fragment, f)
                }
            }
        } else if (item.itemId == R.id.action_edition_share) {
            edition?.let {
                ShareUtil.share(requireActivity(), it.link, ReaderMode.Journal, it.title.lowercase(Locale.getDefault()), it.number, null)
            }
        }
        // Returns the superclass result even when the item was handled here.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Puts the edition date back on the toolbar on each resume. Before the first load, bindEdition
     * sets it instead.
     */
    override fun onResume() {
        super.onResume()
        edition?.let {
            updateToolbarDate(it.date)
        }
    }
}
