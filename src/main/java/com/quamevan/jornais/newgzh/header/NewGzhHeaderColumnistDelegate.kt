/*
 * Renders the columnist variant of an article header in a RecyclerView built with the
 * adapterdelegates library. isForViewType claims only HeaderUiModel items whose template is
 * COLUMNIST, onCreateViewHolder inflates the columnist layout, and onBindViewHolder passes the
 * item to the holder's bind. bind fills the title, the optional description controls, the
 * columnist photo, the logo and a colored line. Both description buttons call toggleDescription,
 * which flips the holder's isExpanded flag to show or hide the description text and rotate the
 * arrow.
 */
package com.quamevan.jornais.newgzh.header

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.articles.common.HeaderTemplate
import com.quamevan.jornais.feature.articles.common.HeaderUiModel
import com.quamevan.jornais.feature.theme.ThemeManager
import com.quamevan.jornais.util.extensions.inflate
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class NewGzhHeaderColumnistDelegate :
    AbsListItemAdapterDelegate<HeaderUiModel, Any, NewGzhHeaderColumnistDelegate.ViewHolder>() {
    /**
     * The item must be a HeaderUiModel and use the COLUMNIST template. Any other object or
     * template returns false, so the adapter offers it to another delegate, and the typed item in
     * onBindViewHolder is always a HeaderUiModel.
     */
    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean =
        item is HeaderUiModel && item.template == HeaderTemplate.COLUMNIST

    /**
     * Payloads are not read, so a partial update still runs the full bind.
     */
    override fun onBindViewHolder(
        item: HeaderUiModel,
        holder: NewGzhHeaderColumnistDelegate.ViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup): NewGzhHeaderColumnistDelegate.ViewHolder =
        ViewHolder(
            parent
        )

    /**
     * An inner class, so each holder is tied to the delegate instance that created it. Its item
     * view is the columnist layout inflated into the parent.
     */
    inner class ViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(
            parent.inflate(
                R.layout.new_gzh_header_columnist_delegate
            )
        ) {

        // Expansion state is kept per holder, not in the model. It starts false, and only
        // toggleDescription changes it.
        var isExpanded: Boolean = false
        fun bind(header: HeaderUiModel) {
            val viewItem = itemView
            viewItem.findViewById<TextView>(R.id.txtTitle).text = header.title

            // When the description is null or empty, both buttons become INVISIBLE and still take
            // up their layout space. In that case no click listeners are set and the description
            // text is left as it was.
            header.description.let { columnistDescription ->
                if (header.description.isNullOrEmpty()) {
                    viewItem.findViewById<ImageView>(R.id.btnSeeDescription).visibility =
                        View.INVISIBLE
                    viewItem.findViewById<TextView>(R.id.btnViewProfile).visibility =
                        View.INVISIBLE
                } else {
                    viewItem.findViewById<ImageView>(R.id.btnSeeDescription).visibility =
                        View.VISIBLE
                    viewItem.findViewById<TextView>(R.id.btnViewProfile).visibility =
                        View.VISIBLE
                    viewItem.findViewById<TextView>(R.id.txtColumnistDescription).text =
                        columnistDescription
                    // Both listeners pass this holder and the whole item view, so the toggle can
                    // find the description and arrow views.
                    viewItem.findViewById<ImageView>(R.id.btnSeeDescription).setOnClickListener {
                        onSeeDescriptionClicked(
                            this, viewItem, it
                        )
                    }
                    viewItem.findViewById<TextView>(R.id.btnViewProfile).setOnClickListener {
                        onViewProfileClicked(
                            this, viewItem, it
                        )
                    }
                }
            }

            // The photo is loaded only when a URL is present. Glide fetches it asynchronously and
            // cross-fades it into imgColumnist, and a null URL leaves the ImageView unchanged.
            header.columnistImageURL?.let {
                Glide.with(viewItem.context)
                    .load(it)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(viewItem.findViewById<ImageView>(R.id.imgColumnist))
            }

            // A null logo falls back to the ic_logo_zh drawable; otherwise the model's drawable
            // resource id is shown.
            header.logo.also { logo ->
                if (logo == null) viewItem.findViewById<ImageView>(R.id.imgLogo)
                    .setImageResource(R.drawable.ic_logo_zh)
                else viewItem.findViewById<ImageView>(R.id.imgLogo)
                    .setImageResource(logo)
            }

            val context = viewItem.context
            // The secondary color is used only in dark mode when it is non-null. In every other
            // case the code uses editorialColor, or the default yellow resource if that is null.
            // For example, dark mode with no secondary color and a null editorialColor gives the
            // default yellow.
            if (ThemeManager(context).isDarkMode && header.editorialSecondaryColor != null) {
                header.editorialSecondaryColor
            } else {
                header.editorialColor ?: context.resources.getColor(R.color.new_gzh_default_yellow_color)
            }.also {
                viewItem.findViewById<View>(R.id.colorLine).setBackgroundColor(it)
            }
        }

        // Delegates to the holder's toggle, so the arrow and the profile button behave the same
        // way.
        private fun onSeeDescriptionClicked(
            holder: NewGzhHeaderColumnistDelegate.ViewHolder,
            view: View,
            currentView: View
        ) {
            holder.toggleDescription(view)
        }

        // Same effect as the arrow button: it toggles the description with the shared isExpanded
        // flag.
        private fun onViewProfileClicked(
            holder: NewGzhHeaderColumnistDelegate.ViewHolder,
            view: View,
            currentView: View
        ) {
            holder.toggleDescription(view)
        }

        // The first tap sets isExpanded to true, shows the text and turns the arrow 180 degrees.
        // The next tap hides the text with GONE, removing its space, and sets the rotation to 360,
        // which draws the same as 0.
        private fun toggleDescription(viewItem: View) {
            isExpanded = !isExpanded
            viewItem.findViewById<TextView>(R.id.txtColumnistDescription).visibility =
                if (isExpanded) View.VISIBLE else View.GONE
            if (isExpanded) {
                viewItem.findViewById<ImageView>(R.id.btnSeeDescription).rotation = 180f
            } else {
                viewItem.findViewById<ImageView>(R.id.btnSeeDescription).rotation = 360f
            }
        }
    }
}
