/*
 * Renders an editorial entry with a name, a support line, an optional circular image and a click
 * that reports the entry's url. The delegate is typed on Any. isForViewType accepts only
 * EditorialUiModel, the generic onBindViewHolder casts to the concrete types, and the protected
 * overload calls ViewHolder.bind. The name's maximum width depends on whether an image is present.
 */
package com.quamevan.jornais.feature.articles.common.delegate

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.articles.common.EditorialUiModel
import com.quamevan.jornais.feature.articles.common.listener.LinkClickListener
import com.quamevan.jornais.util.extensions.inflate
import com.quamevan.jornais.util.extensions.setTextOrHide
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.item_delegate_editorial.view.*

class EditorialDelegate(private val listener: LinkClickListener) :
        AbsListItemAdapterDelegate<Any, Any, RecyclerView.ViewHolder>() {

    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean {
        return item is EditorialUiModel
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    // Both casts rely on isForViewType having accepted only EditorialUiModel and on
    // onCreateViewHolder having built this ViewHolder; any other item or holder type would throw
    // ClassCastException.
    override fun onBindViewHolder(item: Any, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        onBindViewHolder(item = item as EditorialUiModel, holder = holder as ViewHolder, payloads = payloads)
    }

    // This is an overload, not a recursive call: the cast arguments make the more specific
    // parameter types win resolution.
    protected fun onBindViewHolder(item: EditorialUiModel, holder: ViewHolder, payloads: MutableList<Any>) {
        holder.bind(item)
    }

    inner class ViewHolder(parent: ViewGroup) :
            RecyclerView.ViewHolder(parent.inflate(R.layout.item_delegate_editorial)) {

        private fun onEditorialClicked(delegate: EditorialDelegate, editorial: EditorialUiModel, view: View) {
            delegate.listener.onClickLink(editorial.url)
        }

        fun bind(editorial: EditorialUiModel) {
            with(itemView) {
                txtName.text = editorial.name

                txtSupportLine.setTextOrHide(editorial.supportLine)

                val image = editorial.image

                // Both branches set visibility and maxWidth explicitly, so a recycled holder never
                // keeps the previous entry's image state or text width. A null or empty image
                // takes the no-photo branch.
                if (image.isNullOrEmpty()) {
                    imgArticle.visibility = View.GONE
                    txtName.maxWidth = context.resources.getDimensionPixelOffset(R.dimen.label_search_editorial_name_without_photo)
                } else {
                    imgArticle.visibility = View.VISIBLE
                    txtName.maxWidth = context.resources.getDimensionPixelOffset(R.dimen.label_search_editorial_name_with_photo)

                    // Glide loads the image tied to this view's context, crops it to a circle and
                    // cross-fades it into imgArticle.
                    Glide.with(context)
                            .load(editorial.image)
                            .apply(RequestOptions.circleCropTransform())
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(imgArticle)
                }

                // The listener is replaced on each bind, so a click reports the url of the
                // editorial currently bound.
                setOnClickListener { view ->
                    onEditorialClicked(delegate = this@EditorialDelegate, editorial = editorial, view = view)
                }
            }
        }
    }
}
