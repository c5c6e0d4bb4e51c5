/*
 * Draws a regional header row. bind colours the change-region button's text, border and left icon
 * with the item's colour, then sets the colour bar and the title. The button's clicks go to
 * RS2RegionsListener.onClickChangeRegion.
 */
package com.quamevan.jornais.feature.articles.common.delegate

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.articles.common.AreaTitleRS2UiModel
import com.quamevan.jornais.feature.articles.common.listener.RS2RegionsListener
import com.quamevan.jornais.util.extensions.inflate
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.item_delegate_article_area_title_rs2.view.*
import java.util.Locale

class AreaTitleRS2Delegate(
    private val listener: RS2RegionsListener
) : AbsListItemAdapterDelegate<AreaTitleRS2UiModel, Any, AreaTitleRS2Delegate.ViewHolder>() {

    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean {
        return item is AreaTitleRS2UiModel
    }

    override fun onBindViewHolder(
        item: AreaTitleRS2UiModel,
        holder: ViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(
            parent.inflate(
        R.layout.item_delegate_article_area_title_rs2
    )
        ) {

        fun bind(item: AreaTitleRS2UiModel) {
            with(itemView) {
                btnChangeRegion.setTextColor(item.color)

                // The button background must be a GradientDrawable, or this cast throws. mutate
                // gives this view its own copy, so the 4 pixel stroke colour does not spread to
                // other views that share the drawable.
                val gradientDrawable =
                    btnChangeRegion.background as GradientDrawable
                gradientDrawable.apply {
                    mutate()
                    setStroke(4, item.color)
                }

                // Index 0 of compoundDrawables is the left compound drawable, and it is tinted
                // with the same item colour.
                val iconMapDrawableWrapped =
                    DrawableCompat.wrap(btnChangeRegion.compoundDrawables[0])
                DrawableCompat.setTint(iconMapDrawableWrapped, item.color)

                btnChangeRegion.setOnClickListener {
                    listener.onClickChangeRegion()
                }

                viewColor.setBackgroundColor(item.color)
                txtRival.visibility = View.GONE
                // Plain titles are upper-cased with Locale.ROOT, so "norte" shows as "NORTE"
                // whatever the device locale is. With addLastNews, the unchanged text goes into
                // latest_new_article instead.
                txtArea.text = if (item.addLastNews) {
                    context.getString(R.string.latest_new_article, item.text)
                } else
                    item.text.uppercase(Locale.ROOT)
            }
        }
    }
}
