/*
 * Renders the menu row for a UserUnLoggedUiModel item. It reuses the layout of the logged-in user
 * row but turns it into a sign-in prompt. Binding sets the sign-in text, hides txtSeeProfile and
 * sends a tap on the row to MenuListener.openLogin.
 */
package com.quamevan.jornais.feature.menu.delegate

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.menu.MenuListener
import com.quamevan.jornais.feature.menu.model.MenuItemUIModel
import com.quamevan.jornais.feature.menu.model.UserUnLoggedUiModel
import com.quamevan.jornais.util.extensions.inflate
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class UserUnLoggedMenuDelegate(
    private val listener: MenuListener
) : AbsListItemAdapterDelegate<UserUnLoggedUiModel, MenuItemUIModel, UserUnLoggedMenuDelegate.ViewHolder>() {

    override fun isForViewType(
        item: MenuItemUIModel,
        items: MutableList<MenuItemUIModel>,
        position: Int
    ): Boolean {
        return item is UserUnLoggedUiModel
    }

    override fun onBindViewHolder(
        item: UserUnLoggedUiModel,
        holder: ViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind()
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    /**
     * The layout is the same one UserLoggedMenuDelegate inflates, but each delegate gets its own
     * view type. Holders are therefore not recycled between the two, and the hidden txtSeeProfile
     * cannot carry over into a logged-in row.
     */
    inner class ViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(parent.inflate(R.layout.item_delegate_menu_user)) {

        fun bind() = with(itemView) {
            // The imgProfile view in this layout is not touched, so it shows whatever the layout
            // defines.
            findViewById<TextView>(R.id.txtUserName).text = context.getString(R.string.sing_in)
            findViewById<TextView>(R.id.txtSeeProfile).visibility = View.GONE
            setOnClickListener(::onLoginClick)
        }

        private fun onLoginClick(view: View) {
            listener.openLogin()
        }
    }
}
