/*
 * Builds the side menu's list adapter from five row delegates, each given the same MenuListener,
 * so every row's clicks reach the fragment that owns the menu.
 */
package com.quamevan.jornais.feature.menu

import com.quamevan.jornais.feature.menu.delegate.SubscribeMenuDelegate
import com.quamevan.jornais.feature.menu.delegate.UserLoggedMenuDelegate
import com.quamevan.jornais.feature.menu.delegate.UserOverdueMenuDelegate
import com.quamevan.jornais.feature.menu.delegate.UserUnLoggedMenuDelegate
import com.quamevan.jornais.feature.menu.model.MenuItemUIModel
import com.quamevan.jornais.newgzh.menu.NewGzhMenuItemDelegate
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

/**
 * The rows of the side menu: the reader's row, the subscription offer and the sections.
 */
class MenuAdapter(
    items: List<MenuItemUIModel>,
    listener: MenuListener
) : ListDelegationAdapter<List<MenuItemUIModel>>() {

    /**
     * For each row model, the delegates manager picks a delegate that accepts it, and the order in
     * which they are added here fixes each delegate's view type number.
     */
    init {
        delegatesManager.apply {
            addDelegate(UserLoggedMenuDelegate(listener))
            addDelegate(UserUnLoggedMenuDelegate(listener))
            addDelegate(UserOverdueMenuDelegate(listener))
            addDelegate(SubscribeMenuDelegate(listener))
            addDelegate(NewGzhMenuItemDelegate(listener))
        }
        // The list is kept by reference, so MenuFragment refills this same list and calls
        // notifyDataSetChanged to redraw the rows.
        setItems(items)
    }
}
