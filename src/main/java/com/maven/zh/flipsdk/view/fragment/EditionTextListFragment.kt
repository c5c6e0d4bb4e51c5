/*
 * Loads the edition and lists its articles, taking the list from the shared AppViewModel state
 * when one is already kept there and storing the edition's list there otherwise. A row opens the
 * reader with the whole list and the row's index; the switch returns to page mode, popping back to
 * it when it is on the back stack.
 */
package com.maven.zh.flipsdk.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.maven.zh.flipsdk.R
import com.maven.zh.flipsdk.util.DateUtil
import com.maven.zh.flipsdk.util.extension.observeOnce
import com.maven.zh.flipsdk.view.activity.ContainerActivity
import com.maven.zh.flipsdk.view.adapter.TwoLineAdapter
import com.maven.zh.flipsdk.viewmodel.AppViewModel
import com.maven.zh.flipsdk.viewmodel.EditionViewModel
import com.maven.zh.flipsdk.viewmodel.factory.EditionViewModelFactory

/**
 * Text mode: the articles of the edition "ed"; one opens the article reader with the whole list.
 * The switch goes back to page mode.
 */
class EditionTextListFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_edition_text_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The screen needs "ed"; without it this line throws.
        val ed = requireArguments().getString("ed")!!
        val application = requireActivity().application
        val appViewModel = ViewModelProvider.AndroidViewModelFactory(application).create(AppViewModel::class.java)
        val viewModel = ViewModelProvider(this, EditionViewModelFactory(application)).get(EditionViewModel::class.java)
        val list = view.findViewById<RecyclerView>(R.id.rclEditionTextList)
        list.layoutManager = LinearLayoutManager(requireContext())
        // getEdition emits only when the edition is found, so a failed load leaves the list empty
        // with no message.
        viewModel.getEdition(ed, false).observeOnce(viewLifecycleOwner) { edition ->
            (requireActivity() as ContainerActivity).setToolbarStyle(false, DateUtil.formatFullDate(edition.date))
            // A kept list wins, so coming back from the reader shows the same articles; page mode
            // clears it before switching here.
            val articles = appViewModel.articleText.value ?: edition.listArticle.orEmpty().also { appViewModel.setArticleText(it) }
            // The line under the title joins editorial and author with " · ", skipping nulls; with
            // both null it is empty.
            list.adapter = TwoLineAdapter(articles.map { it.title to listOfNotNull(it.editorial, it.author).joinToString(" · ") }) { index ->
                val bundle = Bundle()
                bundle.putString("ed", ed)
                bundle.putSerializable("listArticleModel", ArrayList(articles))
                bundle.putInt("indexArticleList", index)
                findNavController().navigate(R.id.action_editionTextList_to_editionTextListSelected, bundle)
            }
        }
        view.findViewById<View>(R.id.txtTextListBarSwitch).setOnClickListener {
            val navController = findNavController()
            // popBackStack returns false when page mode is not on the back stack, and only then is
            // a new page-mode screen opened for ed.
            if (!navController.popBackStack(R.id.navEditionFragment, false)) {
                navController.navigate(R.id.action_editionTextList_to_edition, Bundle().apply { putString("ed", ed) })
            }
        }
    }
}
