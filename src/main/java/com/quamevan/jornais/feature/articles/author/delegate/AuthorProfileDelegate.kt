/*
 * Renders an author profile card as one row type in a RecyclerView built from adapter delegates.
 * The delegate claims any list item that is an AuthorProfile and inflates the profile layout. bind
 * then fills the photo, name, job title, description and three contact buttons from the profile's
 * author. Each optional row or button is shown only when its source string is non-empty and is
 * explicitly hidden otherwise. Email taps go through SendEmailUtil, while Twitter and Facebook
 * taps hand the stored value to the supplied LinkClickListener.
 */
package com.quamevan.jornais.feature.articles.author.delegate

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.articles.common.AuthorProfile
import com.quamevan.jornais.feature.articles.common.CoverItemUiModel
import com.quamevan.jornais.feature.articles.common.listener.LinkClickListener
import com.quamevan.jornais.util.SendEmailUtil
import com.quamevan.jornais.util.extensions.inflate
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class AuthorProfileDelegate(
    private val listener: LinkClickListener
) : AbsListItemAdapterDelegate<CoverItemUiModel, Any, AuthorProfileDelegate.ViewHolder>() {

    /**
     * Only the item's type decides; the list and the position are ignored, so any AuthorProfile in
     * the list is drawn by this delegate wherever it sits.
     */
    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean =
        item is AuthorProfile

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(parent)

    override fun onBindViewHolder(item: CoverItemUiModel, holder: ViewHolder, payloads: MutableList<Any>) {
        // The cast holds because the delegate adapter binds only items for which isForViewType
        // returned true, and that check accepts only AuthorProfile.
        holder.bind(authorProfile = item as AuthorProfile)
    }

    inner class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        parent.inflate(R.layout.item_delegate_author_profile)
    ) {

        fun bind(authorProfile: AuthorProfile) {

            // Loads the author's photo asynchronously, crops it to a circle and cross-fades it
            // into the image view.
            Glide.with(itemView.context)
                .load(authorProfile.author.photo)
                .apply(RequestOptions.circleCropTransform())
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(itemView.findViewById<ImageView>(R.id.ivAuthorPhoto))

            itemView.findViewById<TextView>(R.id.tvAuthorName).text = authorProfile.author.name

            // An empty job title hides the row rather than showing the "Área de atuação: " prefix
            // alone. A non-empty job title sets the row back to VISIBLE.
            if (authorProfile.author.job_title.isNotEmpty()) {
                itemView.findViewById<TextView>(R.id.tvAuthorJobTitle).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tvAuthorJobTitle).text =
                    "Área de atuação: " + authorProfile.author.job_title
            } else {
                itemView.findViewById<TextView>(R.id.tvAuthorJobTitle).visibility = View.GONE
            }

            // Same rule as the job title: an empty description hides the row, and a non-empty one
            // restores VISIBLE.
            if (authorProfile.author.description.isNotEmpty()) {
                itemView.findViewById<TextView>(R.id.tvAuthorDescription).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tvAuthorDescription).text =
                    "Sobre: " + authorProfile.author.description
            } else {
                itemView.findViewById<TextView>(R.id.tvAuthorDescription).visibility = View.GONE
            }

            // Unlike the text rows, the button keeps its click listener even when hidden; a GONE
            // view receives no taps, so an empty address is never sent from here.
            itemView.findViewById<ImageView>(R.id.btnAuthorEmail).visibility =
                if (authorProfile.author.email.isNotEmpty()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            itemView.findViewById<ImageView>(R.id.btnAuthorEmail).setOnClickListener {
                // The context is read from the item view when the tap happens, not captured during
                // bind.
                val contexto: Context = itemView.context
                SendEmailUtil.sendEmail(contexto, authorProfile.author.email)
            }

            itemView.findViewById<ImageView>(R.id.btnAuthorTwitter).visibility =
                if (authorProfile.author.twitter.isNotEmpty()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            itemView.findViewById<ImageView>(R.id.btnAuthorTwitter).setOnClickListener {
                // The Twitter value is passed exactly as stored, and any conversion to a link is
                // left to the listener.
                listener.onClickLink(authorProfile.author.twitter)
            }

            itemView.findViewById<ImageView>(R.id.btnAuthorFacebook).visibility =
                if (authorProfile.author.facebook.isNotEmpty()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            itemView.findViewById<ImageView>(R.id.btnAuthorFacebook).setOnClickListener {
                // The Facebook value follows the same pattern and reaches the listener unchanged.
                listener.onClickLink(authorProfile.author.facebook)
            }

        }
    }
}
