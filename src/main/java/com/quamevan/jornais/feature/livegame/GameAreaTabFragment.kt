package com.quamevan.jornais.feature.livegame

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quamevan.jornais.R
import com.quamevan.jornais.feature.common.ViewState

import kotlinx.android.synthetic.main.fragment_game_area_tab.*

/**
 * A tab of the live-game screen: a list of rows its adapter draws from the list this holds, with
 * the loading and error states around it.
 */
abstract class GameAreaTabFragment : Fragment() {

    protected val args: GameAreaTabArgs
        get() = requireArguments().getParcelable(EXTRA_ARGS)!!

    /**
     * The rows on screen; the adapter holds this same list, so it is refilled in place and then
     * notified.
     */
    protected val items = mutableListOf<Any>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_game_area_tab, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerTab.layoutManager = LinearLayoutManager(requireContext())
    }

    protected fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        recyclerTab.adapter = adapter
    }

    protected val hasAdapter: Boolean
        get() = recyclerTab.adapter != null

    /**
     * Redraws the rows after items changed in place.
     */
    protected fun notifyItemsChanged() {
        recyclerTab.adapter?.notifyDataSetChanged()
    }

    /**
     * A success without any row of content (only ads) tells the reader there is nothing yet.
     */
    protected fun render(state: ViewState<List<Any>>, hasContent: (List<Any>) -> Boolean) {
        progressTab.isVisible = state is ViewState.Loading
        val message = when {
            state is ViewState.Failed -> getString(R.string.game_area_tab_error)
            state is ViewState.Success && !hasContent(state.data) -> getString(R.string.game_area_tab_empty)
            else -> null
        }
        txtTabMessage.isVisible = message != null
        txtTabMessage.text = message
        if (state is ViewState.Success) {
            items.clear()
            items.addAll(state.data)
            notifyItemsChanged()
        }
    }

    companion object {
        private const val EXTRA_ARGS = "args"

        fun <T : GameAreaTabFragment> T.withArgs(args: GameAreaTabArgs): T =
            apply { arguments = bundleOf(EXTRA_ARGS to args) }
    }
}
