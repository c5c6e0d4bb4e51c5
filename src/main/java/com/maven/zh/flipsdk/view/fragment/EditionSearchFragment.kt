/*
 * The filter is a child fragment that reports its height and its searches back to this screen:
 * onFilterSizeChanged resizes the container it sits in, and search runs the query and fills the
 * results list. The factory set in onCreate builds the filter with these callbacks whether it is
 * added here or restored by the system.
 */
package com.maven.zh.flipsdk.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.maven.zh.flipsdk.R
import com.maven.zh.flipsdk.util.DateUtil
import com.maven.zh.flipsdk.util.extension.observeOnce
import com.maven.zh.flipsdk.view.activity.ContainerActivity
import com.maven.zh.flipsdk.view.adapter.TwoLineAdapter
import com.maven.zh.flipsdk.viewmodel.EditionViewModel
import com.maven.zh.flipsdk.viewmodel.factory.EditionViewModelFactory

/**
 * The edition search: the library filter on top (keyword, date range, books) and the editions it
 * finds; one opens in page mode.
 */
class EditionSearchFragment : Fragment() {

    private var filterContainer: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The filter takes this screen's callbacks in its constructor: a restored one is built
        // the same way.
        childFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                if (className == LibraryFilterFragment::class.java.name) newFilter() else super.instantiate(classLoader, className)
        }
        // super.onCreate restores the child fragments, so the factory must be set before it; the
        // default factory would build a restored filter through a no-argument constructor.
        super.onCreate(savedInstanceState)
    }

    /**
     * Each filter built here starts with TEXT focus and an empty string, and gets the two
     * callbacks.
     */
    private fun newFilter() = LibraryFilterFragment(LibraryFilterFocus.TEXT, "", null, null, ::onFilterSizeChanged, ::search)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_edition_search, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        filterContainer = view.findViewById(R.id.layEditionSearchFilter)
        view.findViewById<RecyclerView>(R.id.rclEditionSearchResult).layoutManager = LinearLayoutManager(requireContext())
        (requireActivity() as ContainerActivity).setToolbarStyle(false, getString(R.string.flip_search_title))
        // A filter is added only when none sits in the container, so one restored with its state
        // is kept.
        if (childFragmentManager.findFragmentById(R.id.layEditionSearchFilter) == null) {
            childFragmentManager.beginTransaction().replace(R.id.layEditionSearchFilter, newFilter()).commit()
        }
    }

    private fun onFilterSizeChanged(height: Int) {
        filterContainer?.let {
            // The height is in pixels; requestLayout makes the new height take effect.
            it.layoutParams.height = height
            it.requestLayout()
        }
    }

    private fun search(bag: LibraryBag) {
        // A search asked for while there is no view is ignored.
        val view = view ?: return
        val empty = view.findViewById<TextView>(R.id.txtEditionSearchEmpty)
        val results = view.findViewById<RecyclerView>(R.id.rclEditionSearchResult)
        val viewModel = ViewModelProvider(this, EditionViewModelFactory(requireActivity().application)).get(EditionViewModel::class.java)
        viewModel.search(bag).observeOnce(viewLifecycleOwner) { editions ->
            empty.setText(if (editions == null) R.string.connection_error else R.string.flip_search_empty)
            empty.visibility = if (editions.isNullOrEmpty()) View.VISIBLE else View.GONE
            val found = editions.orEmpty()
            // found is captured so a tapped row's index picks the same edition; the second line
            // holds the number and the date.
            results.adapter = TwoLineAdapter(found.map {
                it.title to getString(R.string.flip_search_row, it.number, DateUtil.formatDefault(it.date))
            }) { index ->
                findNavController().navigate(R.id.action_editionSearch_to_edition, Bundle().apply { putString("ed", found[index].ed) })
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        filterContainer = null
    }
}
