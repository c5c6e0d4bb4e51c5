/*
 * Renders a card-images item whose template is null as a horizontal carousel inside the outer
 * article list. The delegate matches such items and inflates a holder that contains a nested
 * RecyclerView. On each bind, it hands the whole item and the shared article listener to a
 * ProgramsAdapter, which draws the individual cards.
 */
package com.quamevan.jornais.feature.articles.common.delegate

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.articles.common.CardImagesUiModel
import com.quamevan.jornais.feature.articles.common.listener.ArticleListener
import com.quamevan.jornais.util.extensions.inflate
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.item_delegate_programs_carousel.view.*

class ProgramsCarouselDelegate(
    private val listener: ArticleListener
) :
    AbsListItemAdapterDelegate
    <CardImagesUiModel, Any, ProgramsCarouselDelegate.ViewHolder>() {

    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean {
        // A CardImagesUiModel with a non-null template is rejected here, so only template-less
        // items reach this delegate.
        return item is CardImagesUiModel && item.template == null
    }

    override fun onBindViewHolder(
        item: CardImagesUiModel,
        holder: ViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(parent.inflate(R.layout.item_delegate_programs_carousel)) {

        fun bind(article: CardImagesUiModel) {
            with(itemView) {
                // A fresh adapter and layout manager are created on every bind, so a recycled
                // holder never shows the previous item's programs; the layout is horizontal and
                // not reversed.
                recycler.adapter = ProgramsAdapter(article, listener)
                recycler.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                // Disabling nested scrolling keeps this inner list from passing its scroll to the
                // enclosing scrolling parent.
                recycler.isNestedScrollingEnabled = false
            }
        }
    }
}
