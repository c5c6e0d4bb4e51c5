/*
 * Renders the subscribe row of the menu list. The adapter picks this delegate for every
 * SubscriberUiModel item, inflates the subscriber layout for it and rebinds the whole row on each
 * bind. The item's userIsLogged flag decides which of two subscribe buttons is visible, and only
 * one shows at a time. Each button passes its click straight to the matching MenuListener call.
 */
package com.quamevan.jornais.feature.menu.delegate

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.menu.MenuListener
import com.quamevan.jornais.feature.menu.model.MenuItemUIModel
import com.quamevan.jornais.feature.menu.model.SubscriberUiModel
import com.quamevan.jornais.util.extensions.getPx
import com.quamevan.jornais.util.extensions.inflate
import com.quamevan.jornais.util.extensions.setMarginTop
import com.quamevan.jornais.widget.SubscribeButton
import com.quamevan.jornais.widget.SubscribeWithGoogleButton
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class SubscribeMenuDelegate(
    private val listener: MenuListener
) : AbsListItemAdapterDelegate<SubscriberUiModel, MenuItemUIModel, SubscribeMenuDelegate.ViewHolder>() {

    override fun isForViewType(
        item: MenuItemUIModel,
        items: MutableList<MenuItemUIModel>,
        position: Int
    ): Boolean {
        return item is SubscriberUiModel
    }

    /**
     * Payloads are ignored, so a partial update still reruns the full bind.
     */
    override fun onBindViewHolder(
        item: SubscriberUiModel,
        holder: ViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(parent.inflate(R.layout.item_delegate_menu_subscriber)) {

        fun bind(item: SubscriberUiModel) = with(itemView) {
            findViewById<SubscribeButton>(R.id.btnSubscribe).apply {
                visibility = if (item.userIsLogged) View.VISIBLE else View.GONE
                setOnClickListener(::onSubscribeClick)
            }

            // This button is the reverse of the one above: it is GONE when userIsLogged is true
            // and visible when it is false.
            findViewById<SubscribeWithGoogleButton>(R.id.btnSubscribeWithGoogle).apply {
                if (item.userIsLogged) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                    // The top margin is set only on the branch that shows the button. The hidden
                    // branch leaves the margin as it was, which has no effect while the view is
                    // GONE.
                    setMarginTop(16.getPx())
                }
                // Listeners are set again on every bind, so a reused holder replaces any listener
                // left from an earlier item.
                setOnClickListener(::onSubscribeWithGoogleClick)
            }
        }

        private fun onSubscribeClick(view: View) {
            listener.openSubscribe()
        }

        private fun onSubscribeWithGoogleClick(view: View) {
            listener.openSubscribeWithGoogle()
        }
    }
}
