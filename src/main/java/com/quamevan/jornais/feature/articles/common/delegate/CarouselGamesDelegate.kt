/*
 * Shows one GameContentUiModel as a horizontal, snapping carousel of game cards inside a list
 * built from adapter delegates. Each ViewHolder builds an inner CarouselGamesAdapterDelegate
 * adapter only when it has to, picking the card colour from the section or the team. When the
 * model has a live game, the holder writes that entry into the item list and refreshes it. Every
 * bind then schedules a delayed scroll to the model's scrollTo position. The last team built is
 * kept in the companion object, so all delegate instances and holders share it.
 */
package com.quamevan.jornais.feature.articles.common.delegate

import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.jornais.R
import com.quamevan.jornais.domain.entity.TeamSelectedName
import com.quamevan.jornais.feature.articles.common.GameContentItemUiModel
import com.quamevan.jornais.feature.articles.common.GameContentUiModel
import com.quamevan.jornais.feature.articles.latestnews.LatestNewsAdapter
import com.quamevan.jornais.feature.common.model.MatchesUiModelMapper
import com.quamevan.jornais.feature.theme.helper.EditorialThemeHelper
import com.quamevan.jornais.feature.theme.helper.SportsThemeHelper
import com.quamevan.jornais.util.extensions.inflate
import com.quamevan.jornais.util.safeLet
import com.quamevan.jornais.widget.CenterLayoutManager
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.item_delegate_article_game_carousel.view.*

class CarouselGamesDelegate(
    private val listener: LatestNewsAdapter.LatestNewsListener,
    private val editorialThemeHelper: EditorialThemeHelper
) : AbsListItemAdapterDelegate<GameContentUiModel, Any, CarouselGamesDelegate.ViewHolder>() {

    // Static state shared by every holder of every instance: a bind for one team rebuilds a
    // different holder's carousel if that holder last built another team.
    companion object {
        var currentTeam: TeamSelectedName = TeamSelectedName.NOT_GRENAL
    }

    private fun isTeamChanged(team: TeamSelectedName) : Boolean {
        return team != currentTeam
    }

    inner class ViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(parent.inflate(R.layout.item_delegate_article_game_carousel)) {
        /**
         * Compared by reference (!==), so a new list with equal contents still forces a rebuild.
         */
        private var builtItens: List<GameContentItemUiModel>? = null

        fun bind(carousel: GameContentUiModel) {
            itemView.run {
                // The adapter is rebuilt only when none is attached yet, the team differs from
                // the last one built, or this holder was built for another item list. Otherwise
                // the existing adapter is kept.
                if(recycler.adapter == null || isTeamChanged(carousel.team) || builtItens !== carousel.itens){
                    currentTeam = carousel.team
                    builtItens = carousel.itens
                    // The model's own colour is used only when the section equals the
                    // url_futebol_feminino string; every other section takes the colour mapped
                    // from the team name.
                    val color : Int = if(carousel.section == context.getString(R.string.url_futebol_feminino)){
                        carousel.color
                    }else{
                        MatchesUiModelMapper.getColorByTeamName(carousel.team, context)
                    }
                    // With any other helper no adapter is attached, so the adapter == null test
                    // sends the next bind back into this branch.
                    if (editorialThemeHelper is SportsThemeHelper)
                        setupCarousel(recycler, carousel.itens, color, editorialThemeHelper)
                }
                // safeLet runs the block only when both values are non-null; liveGame only gates
                // it. The list is written in place, so scrollTo must be a valid index or the write
                // throws.
                safeLet(carousel.liveGameUI, carousel.liveGame) { liveUI, _ ->
                    carousel.itens[carousel.scrollTo] = liveUI
                    refreshItem(recycler, carousel.scrollTo)
                }

                // Runs on every bind, whether or not the carousel was rebuilt.
                scheduleScroll(recycler, carousel.scrollTo)
            }
        }
    }

    private fun setupCarousel(recycler: RecyclerView, itens: List<GameContentItemUiModel>, color: Int,themeHelper:SportsThemeHelper) {
        // attachToRecyclerView throws if an OnFlingListener is already set. The helper is attached
        // once per recycler; clearing the fling listener below leaves snapping to its scroll listener.
        if (recycler.adapter == null) LinearSnapHelper().attachToRecyclerView(recycler)
        // The height goes back to WRAP_CONTENT because refreshItem may have fixed it to the
        // live-game height on an earlier bind.
        with(recycler) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            adapter = CarouselGamesAdapterDelegate(itens, listener, color, themeHelper)
            // Each rebuild also replaces the layout manager, so the scroll offset starts again
            // from the first item.
            layoutManager = CenterLayoutManager(context, LinearLayout.HORIZONTAL, false)
            onFlingListener = null
        }
    }

    // The posted runnable is never removed, so quick rebinds queue one scroll each, 800 ms after
    // each bind.
    private fun scheduleScroll(recycler: RecyclerView, scrollTo: Int) {
        recycler.postDelayed({ scrollAndNudge(recycler, scrollTo) }, 800)
    }

    // scrollToPosition jumps without animation. The one-pixel smooth scroll then makes a real
    // scroll that ends in the idle state, where the snap helper's scroll listener snaps to an
    // item.
    private fun scrollAndNudge(recycler: RecyclerView, scrollTo: Int) {
        recycler.scrollToPosition(scrollTo)
        recycler.smoothScrollBy(1, 0)
    }

    // Without an attached adapter only the height changes; the fixed dimension stays until
    // setupCarousel resets it.
    private fun refreshItem(recycler: RecyclerView, position: Int) {
        recycler.adapter?.notifyItemChanged(position)
        recycler.layoutParams.height = recycler.resources.getDimension(R.dimen.recycler_live_game_height).toInt()
    }

    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int) =
        item is GameContentUiModel

    override fun onCreateViewHolder(parent: ViewGroup) = ViewHolder(parent)

    override fun onBindViewHolder(
        item: GameContentUiModel,
        holder: ViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

}
