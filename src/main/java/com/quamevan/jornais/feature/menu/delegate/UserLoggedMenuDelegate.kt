/*
 * Renders the header row for a logged-in user. The delegate claims every UserLoggedUiModel item
 * and inflates the shared user layout for it. On each bind it loads the profile picture, writes a
 * greeting with the user's name and makes the whole row open the profile through MenuListener.
 */
package com.quamevan.jornais.feature.menu.delegate

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.menu.MenuListener
import com.quamevan.jornais.feature.menu.model.MenuItemUIModel
import com.quamevan.jornais.feature.menu.model.UserLoggedUiModel
import com.quamevan.jornais.util.extensions.inflate
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class UserLoggedMenuDelegate(
    private val listener: MenuListener
) : AbsListItemAdapterDelegate<UserLoggedUiModel, MenuItemUIModel, UserLoggedMenuDelegate.ViewHolder>() {

    override fun isForViewType(
        item: MenuItemUIModel,
        items: MutableList<MenuItemUIModel>,
        position: Int
    ): Boolean {
        return item is UserLoggedUiModel
    }

    /**
     * Payloads are ignored, so every bind reloads the image and resets the text and listener.
     */
    override fun onBindViewHolder(
        item: UserLoggedUiModel,
        holder: ViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(parent.inflate(R.layout.item_delegate_menu_user)) {

        fun bind(profile: UserLoggedUiModel) = with(itemView) {
            // The picture is cropped to a circle and cross-faded in. If the load fails, the
            // default user drawable is shown instead.
            Glide.with(context)
                .load(profile.image)
                .apply(RequestOptions.circleCropTransform())
                .transition(DrawableTransitionOptions.withCrossFade())
                .error(R.drawable.img_default_user)
                .into(findViewById<ImageView>(R.id.imgProfile))

            // The name goes into the hello format string, so where it appears in the text depends
            // on that resource.
            findViewById<TextView>(R.id.txtUserName).text = context.getString(
                R.string.hello, profile.name
            )

            // The listener is attached to the whole itemView, so a tap anywhere on the row opens
            // the profile.
            setOnClickListener(::onProfileClick)
        }

        private fun onProfileClick(view: View) {
            listener.openProfile()
        }
    }
}
