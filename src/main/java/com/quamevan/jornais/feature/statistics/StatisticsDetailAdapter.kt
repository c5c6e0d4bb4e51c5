/*
 * A delegation adapter over the activity's own list: each delegate claims its rows by type, and
 * the list given to setItems is the same instance the activity refills, so a notify is enough
 * after a refill. The listener goes to three delegates (the area container, the players and the
 * error cover); the others draw with DefaultThemeHelper or without any helper.
 */
package com.quamevan.jornais.feature.statistics

import com.quamevan.jornais.feature.articles.common.delegate.AreaStatisticContainerDelegate
import com.quamevan.jornais.feature.articles.common.delegate.ErrorCoverDelegate
import com.quamevan.jornais.feature.articles.common.listener.ArticleErrorListener
import com.quamevan.jornais.feature.statistics.delegate.EmptyDataDelegate
import com.quamevan.jornais.feature.statistics.delegate.StatisticDataUiModelDelegate
import com.quamevan.jornais.feature.statistics.delegate.StatisticsDetailHeaderDelegate
import com.quamevan.jornais.feature.statistics.delegate.StatisticsDetailLoadUiModelDelegate
import com.quamevan.jornais.feature.statistics.delegate.StatisticsDetailPercentDelegate
import com.quamevan.jornais.feature.statistics.delegate.StatisticsDetailPlayersDelegate
import com.quamevan.jornais.feature.statistics.listener.StatisticChampionshipListener
import com.quamevan.jornais.feature.statistics.listener.StatisticPlayerListener
import com.quamevan.jornais.feature.theme.helper.DefaultThemeHelper
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

/**
 * The rows of the statistics screen: header, championship card, figures, bars, players, and the
 * loading, empty and error rows.
 */
class StatisticsDetailAdapter(
    items: List<Any>,
    listener: StatisticsDetailListener
) : ListDelegationAdapter<List<Any>>() {

    /**
     * What the rows ask of the screen: another championship, another player, a retry.
     */
    interface StatisticsDetailListener : StatisticChampionshipListener, StatisticPlayerListener, ArticleErrorListener

    /**
     * The order of addition fixes each delegate's view type number, and for each row the first
     * delegate that claims its item draws it.
     */
    init {
        delegatesManager.apply {
            addDelegate(StatisticsDetailHeaderDelegate())
            addDelegate(AreaStatisticContainerDelegate(listener, null, DefaultThemeHelper))
            addDelegate(StatisticDataUiModelDelegate(DefaultThemeHelper))
            addDelegate(StatisticsDetailPercentDelegate(DefaultThemeHelper))
            addDelegate(StatisticsDetailPlayersDelegate(listener))
            addDelegate(EmptyDataDelegate())
            addDelegate(StatisticsDetailLoadUiModelDelegate(DefaultThemeHelper))
            addDelegate(ErrorCoverDelegate(listener))
        }
        // The same List instance the activity clears and fills, not a copy, so the adapter sees
        // every refill.
        setItems(items)
    }
}
