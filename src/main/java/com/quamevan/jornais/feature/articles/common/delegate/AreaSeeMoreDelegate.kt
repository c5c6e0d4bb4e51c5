/*
 * Renders collapsible "see more" link rows in an article list as an AdapterDelegates item delegate
 * that claims every AreaSeeMoreUiModel. On each bind, the ViewHolder works out the row's height
 * and visibility from the model's collapse flags and fills in the label. It tints the arrow for
 * the current dark-mode setting and rewires the click. A tap always opens the model's url through
 * LinkClickListener. RS2 cards also notify the optional RS2Listener.
 */
package com.quamevan.jornais.feature.articles.common.delegate

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.authnossa.util.dpToPx
import com.quamevan.jornais.R
import com.quamevan.jornais.domain.services.Analytics
import com.quamevan.jornais.feature.articles.common.AreaSeeMoreUiModel
import com.quamevan.jornais.feature.articles.common.listener.LinkClickListener
import com.quamevan.jornais.feature.articles.common.listener.RS2Listener
import com.quamevan.jornais.feature.theme.ThemeManager
import com.quamevan.jornais.util.CollapseState
import com.quamevan.jornais.util.extensions.inflate
import com.quamevan.jornais.util.extensions.setHeight
import com.quamevan.jornais.util.extensions.setTintColor
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import org.koin.core.KoinComponent
import org.koin.core.inject

class AreaSeeMoreDelegate(
    private val listener: LinkClickListener,
    private val rs2Listener: RS2Listener?
) :
    AbsListItemAdapterDelegate<AreaSeeMoreUiModel, Any, AreaSeeMoreDelegate.ViewHolder>(),
    KoinComponent {

    private val analytics: Lazy<Analytics> = inject()

    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int) =
        item is AreaSeeMoreUiModel

    override fun onBindViewHolder(
        item: AreaSeeMoreUiModel,
        holder: ViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup) =
        ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(parent.inflate(R.layout.item_delegate_article_area_seemore)) {
        fun bind(seeMore: AreaSeeMoreUiModel) {
            itemView.apply {
                // Collapsed items get zero height so they take no space in the list
                val seeMoreViewHeight =
                    if (seeMore.isCollapsable) {
                        // Collapsible with state Show gives 46dp, collapsible in any other state
                        // gives 0, and non-collapsible gives 46dp whatever the state.
                        if (seeMore.state == CollapseState.Show) dpToPx(46) else 0
                    } else dpToPx(46)

                // With addMoreText the label is the R.string.more format filled with seeMore.text;
                // otherwise the text is shown as is.
                findViewById<TextView>(R.id.txtArea).text =
                    if (seeMore.addMoreText) context.getString(R.string.more, seeMore.text) else seeMore.text

                setOnClickListener { onSeeMoreClick(seeMore, it) }

                // Visibility follows the same rule as the height, so a hidden row is both GONE and
                // zero-height, and a recycled row that was hidden is made visible again.
                if (seeMore.isCollapsable) {
                    findViewById<LinearLayout>(R.id.baseLayout).visibility =
                        if (seeMore.state == CollapseState.Show) View.VISIBLE else View.GONE
                } else
                    findViewById<LinearLayout>(R.id.baseLayout).visibility = View.VISIBLE

                // Same tint choice as the load-more row: secondaryColor only in dark mode and only
                // when it is non-null, otherwise color.
                if (ThemeManager(context).isDarkMode() && seeMore.secondaryColor != null) {
                    findViewById<ImageView>(R.id.imgArrow).setTintColor(seeMore.secondaryColor)
                } else {
                    findViewById<ImageView>(R.id.imgArrow).setTintColor(seeMore.color)
                }

                // The computed height goes on baseLayout, not on itemView, and is set on every
                // bind so recycled rows do not keep an earlier height.
                findViewById<LinearLayout>(R.id.baseLayout).setHeight(seeMoreViewHeight)
            }
        }

        private fun onSeeMoreClick(seeMore: AreaSeeMoreUiModel, view: View) {
            // The link is always opened first; the RS2 callback follows only for RS2 cards, and it
            // is skipped when rs2Listener is null.
            listener.onClickLink(seeMore.url)
            if (seeMore.isRS2Card) {
                rs2Listener?.onClickSeeMoreRS2()
            }
        }

    }

}
