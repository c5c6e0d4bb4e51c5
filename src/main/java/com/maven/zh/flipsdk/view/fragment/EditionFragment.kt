/*
 * Loads the edition through openEdition, waits for the offline download's first emission, then
 * binds: it records the edition, picks the page and starts the edition bar, whose delegate moves
 * between pages or leaves for the page list, search or text mode. edition and pageIndex are the
 * shared state; showPage reads both and does nothing until bind has set them. The action bar gets
 * the dark style on bind and again on every resume, and the bar and radio helpers are released
 * when the view goes.
 */
package com.maven.zh.flipsdk.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.maven.zh.flipsdk.R
import com.maven.zh.flipsdk.data.OfflineStore
import com.maven.zh.flipsdk.model.EditionModel
import com.maven.zh.flipsdk.util.BarEditionDelegate
import com.maven.zh.flipsdk.util.BarEditionUtil
import com.maven.zh.flipsdk.util.DateUtil
import com.maven.zh.flipsdk.util.RadioUtil
import com.maven.zh.flipsdk.util.extension.observeOnce
import com.maven.zh.flipsdk.view.activity.ContainerActivity
import com.maven.zh.flipsdk.viewmodel.AppViewModel
import com.maven.zh.flipsdk.viewmodel.EditionViewModel
import com.maven.zh.flipsdk.viewmodel.OfflineViewModel
import com.maven.zh.flipsdk.viewmodel.factory.EditionViewModelFactory
import com.maven.zh.flipsdk.viewmodel.factory.OfflineViewModelFactory
import java.util.Locale

/**
 * The edition in page mode: one page (the "pageId" argument, else the first) and the edition bar.
 * The edition is the one the arguments name ("ed", else "number", else the newest); it is kept
 * offline as it opens. An edition that cannot be had opens the error screen instead.
 */
class EditionFragment : Fragment() {

    private var edition: EditionModel? = null
    /**
     * An index into edition.listPage, not a page id; page ids are turned into indexes before they
     * are stored here.
     */
    private var pageIndex = 0
    private var barEdition: BarEditionUtil? = null
    private var radioUtil: RadioUtil? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_edition, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        radioUtil = RadioUtil(view)
        val application = requireActivity().application
        val editions = ViewModelProvider(this, EditionViewModelFactory(application)).get(EditionViewModel::class.java)
        val offline = ViewModelProvider(this, OfflineViewModelFactory(application)).get(OfflineViewModel::class.java)
        // Missing arguments become empty strings, which openEdition treats as absent, so with
        // neither set the newest edition opens.
        val ed = arguments?.getString(ContainerActivity.EXTRA_ED).orEmpty()
        val number = arguments?.getString(ContainerActivity.EXTRA_NUMBER).orEmpty()
        editions.openEdition(number, ed).observeOnce(viewLifecycleOwner) { edition ->
            if (edition == null) {
                findNavController().navigate(R.id.action_edition_to_error)
            } else {
                // The page is bound only after the download's LiveData gives its first value,
                // whatever that value is.
                offline.download(edition).observeOnce(viewLifecycleOwner) { bind(view, edition) }
            }
        }
    }

    private fun bind(view: View, edition: EditionModel) {
        this.edition = edition
        view.findViewById<View>(R.id.progressEdition).visibility = View.GONE
        (requireActivity() as AppCompatActivity).supportActionBar?.title = edition.title
        updateToolbarDate()
        // getInt gives 0 when pageId is absent; an id not in the list makes indexOfFirst return
        // -1, raised to 0, the first page. With page ids 1 to 12 and pageId 7 the index is 6.
        val pageId = arguments?.getInt("pageId") ?: 0
        pageIndex = edition.listPage.orEmpty().indexOfFirst { it.pageId == pageId }.coerceAtLeast(0)
        showPage(view)
        barEdition = BarEditionUtil().apply { start(requireActivity(), edition, view, barDelegate(view, edition)) }
    }

    private fun showPage(view: View) {
        val edition = edition ?: return
        val pages = edition.listPage.orEmpty()
        // An index outside the list leaves the current page on screen.
        val page = pages.getOrNull(pageIndex) ?: return
        view.findViewById<TextView>(R.id.txtEditionPage).text =
            getString(R.string.flip_page_of, page.pageId, pages.size, page.book)
        val file = OfflineStore.pageFile(requireContext(), edition.ed, page.pageId)
        // The downloaded page file is preferred, so a kept edition reads offline; otherwise
        // page.image is loaded.
        Glide.with(this).load(if (file.exists()) file else page.image).fitCenter().into(view.findViewById<ImageView>(R.id.imgEditionPage))
    }

    private fun barDelegate(view: View, edition: EditionModel) = object : BarEditionDelegate {
        override fun menuOpened() {}
        override fun menuClosed() {}
        override fun menuClick(pageId: Int) {
            pageIndex = edition.listPage.orEmpty().indexOfFirst { it.pageId == pageId }.coerceAtLeast(0)
            showPage(view)
        }
        override fun btnPageListClick() {
            val bundle = Bundle()
            bundle.putString("ed", edition.ed)
            bundle.putString("title", edition.title)
            bundle.putInt("indexSelected", pageIndex)
            // The current page's id, or 0 when the list is empty.
            bundle.putInt("pageId", edition.listPage.orEmpty().getOrNull(pageIndex)?.pageId ?: 0)
            findNavController().navigate(R.id.action_edition_to_editionPageList, bundle)
        }
        override fun btnPageListBackClick() {}
        override fun btnSearchClick() {
            // As in the page list: no search while the edition is still downloading.
            if (OfflineViewModel.isDownloading(edition.number)) {
                Toast.makeText(requireContext(), "Download em andamento", Toast.LENGTH_SHORT).show()
                return
            }
            val bundle = Bundle()
            bundle.putString("ed", edition.ed)
            bundle.putSerializable("model", edition)
            findNavController().navigate(R.id.action_edition_to_editionSearch, bundle)
        }
        override fun btnSwitchModeClick() {
            // The shared article list is cleared so the text list loads this edition's articles,
            // not a list kept from before.
            ViewModelProvider.AndroidViewModelFactory(requireActivity().application).create(AppViewModel::class.java).cleatArticleText()
            val bundle = Bundle()
            bundle.putString("ed", edition.ed)
            findNavController().navigate(R.id.action_edition_to_editionTextList, bundle)
        }
        override fun thumbClick(position: Int) {
            // position is taken as a list index as it stands; showPage ignores one out of range.
            pageIndex = position
            showPage(view)
        }
    }

    private fun updateToolbarDate() {
        val edition = edition ?: return
        (requireActivity() as ContainerActivity).setToolbarStyle(true, " " + DateUtil.formatFullDate(edition.date).uppercase(Locale.getDefault()))
    }

    /**
     * Other screens set the light style, so the dark bar and the date come back whenever this
     * screen resumes; before bind nothing changes.
     */
    override fun onResume() {
        super.onResume()
        updateToolbarDate()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The helpers hold the destroyed view, so they are disposed and dropped; edition and
        // pageIndex stay with the fragment.
        radioUtil?.dispose()
        radioUtil = null
        barEdition?.dispose()
        barEdition = null
    }
}
