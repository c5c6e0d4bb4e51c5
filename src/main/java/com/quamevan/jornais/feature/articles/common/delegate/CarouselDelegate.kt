/*
 * Adapter delegate that claims CarouselUiModel items in a mixed list and shows each as a
 * horizontal, nested RecyclerView of article cards. bind attaches a new CarouselAdapterDelegate
 * each time. Its save callback flips the tapped article's isLocalSaved and notifies only that
 * position, so the card redraws with the other bookmark icon. The carousel's CollapseState drives
 * both the visibility and the height of the container. Dark mode with a SportsThemeHelper
 * recolours the carousel background.
 */
package com.quamevan.jornais.feature.articles.common.delegate

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.articles.common.CarouselUiModel
import com.quamevan.jornais.feature.articles.common.listener.ArticleListener
import com.quamevan.jornais.feature.theme.ThemeManager
import com.quamevan.jornais.feature.theme.helper.EditorialThemeHelper
import com.quamevan.jornais.feature.theme.helper.SportsThemeHelper
import com.quamevan.jornais.util.CollapseState
import com.quamevan.jornais.util.extensions.inflate
import com.quamevan.jornais.util.extensions.setHeight
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.item_delegate_article_carousel.view.*

class CarouselDelegate(private val listener: ArticleListener,
                       private val editorialThemeHelper: EditorialThemeHelper) :
        AbsListItemAdapterDelegate<CarouselUiModel,
                Any, CarouselDelegate.ViewHolder>() {

    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean {
        return item is CarouselUiModel
    }

    override fun onBindViewHolder(
        item: CarouselUiModel,
        holder: ViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(parent.inflate(R.layout.item_delegate_article_carousel)) {

        private fun applyCarouselBackground(
            carousel: CarouselUiModel,
            editorialThemeHelper: SportsThemeHelper,
            context: Context,
            view: View
        ) {
            // Non-rival carousels use the theme's carouselListBackgroundColor, which is skipped
            // when getTheme returns null; rival carousels use a fixed colour resource.
            if (!carousel.isRival) {
                editorialThemeHelper.getTheme(context)?.let {
                    view.findViewById<LinearLayout>(R.id.layoutCarousel).setBackgroundColor(it.carouselListBackgroundColor)
                }
            } else {
                view.findViewById<LinearLayout>(R.id.layoutCarousel).setBackgroundColor(
                    ContextCompat.getColor(context, R.color.gzh_clickable_card_background_color)
                )
            }
        }

        fun bind(carousel: CarouselUiModel) = with(itemView) {

            // Show gives WRAP_CONTENT, and any other state gives a height of 0 so a collapsed
            // carousel takes no space in the outer list.
            val heightCarousel = if (carousel.state == CollapseState.Show) ViewGroup.LayoutParams.WRAP_CONTENT else 0

            val context = itemView.context
            val isDarkMode = ThemeManager(context).isDarkMode

            if (isDarkMode) {
                if (editorialThemeHelper is SportsThemeHelper) {
                    applyCarouselBackground(carousel, editorialThemeHelper, itemView.context, itemView)
                }
            }

            // Toggle the saved flag locally and refresh the tapped item
            recycler.adapter = CarouselAdapterDelegate(carousel, listener, editorialThemeHelper) { article, position ->
                article.isLocalSaved = !article.isLocalSaved
                recycler.adapter?.notifyItemChanged(position)
            }
            // Horizontal and not reversed, so the first article sits at the start edge.
            recycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

            // The inner list does not dispatch nested-scroll events to its parents.
            recycler.setNestedScrollingEnabled(false)
            findViewById<View>(R.id.gradientview_layoutGradient).alpha = 1f

            // Container, list and divider all follow the same Show check; the explicit height is
            // applied last so a collapsed container also measures as 0.
            layoutCarousel.isVisible = carousel.state == CollapseState.Show
            recycler.isVisible = carousel.state == CollapseState.Show
            line.isVisible = carousel.state == CollapseState.Show
            layoutCarousel.setHeight(heightCarousel)
        }
    }
}
