/*
 * Renders the menu row for a UserOverdueUiModel item. The delegate claims those items, inflates
 * the overdue layout and sends a tap on the row to MenuListener.openAlertOverdue. This code reads
 * nothing from the item, so the row's content comes entirely from the layout.
 */
package com.quamevan.jornais.feature.menu.delegate

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.menu.MenuListener
import com.quamevan.jornais.feature.menu.model.MenuItemUIModel
import com.quamevan.jornais.feature.menu.model.UserOverdueUiModel
import com.quamevan.jornais.util.extensions.inflate
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class UserOverdueMenuDelegate(
    private val listener: MenuListener
) : AbsListItemAdapterDelegate<UserOverdueUiModel, MenuItemUIModel, UserOverdueMenuDelegate.ViewHolder>() {

    override fun isForViewType(
        item: MenuItemUIModel,
        items: MutableList<MenuItemUIModel>,
        position: Int
    ): Boolean {
        return item is UserOverdueUiModel
    }

    override fun onBindViewHolder(
        item: UserOverdueUiModel,
        holder: ViewHolder,
        payloads: MutableList<Any>
    ) {
        // No item data is passed, so binding only attaches the click listener again.
        holder.bind()
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(parent.inflate(R.layout.item_delegate_menu_user_overdue)) {

        fun bind() = with(itemView) {
            setOnClickListener(::onOverdueClick)
        }

        /**
         * The clicked view is not used. The call reaches the listener owned by the outer delegate,
         * which is why ViewHolder is an inner class.
         */
        private fun onOverdueClick(view: View) {
            listener.openAlertOverdue()
        }
    }
}
