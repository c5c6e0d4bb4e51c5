/*
 * Renders the columnist variant of the "see more" row as an AdapterDelegates item delegate for
 * AreaSeeMoreColumnistUiModel items. It uses its own layout, inflated with the ThemeDark style.
 * The height, visibility and label rules match the plain see-more row. The arrow always takes the
 * model's color with no dark-mode check, and a tap only opens the model's url through
 * LinkClickListener.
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
import com.quamevan.jornais.feature.articles.common.AreaSeeMoreColumnistUiModel
import com.quamevan.jornais.feature.articles.common.listener.LinkClickListener
import com.quamevan.jornais.util.CollapseState
import com.quamevan.jornais.util.extensions.inflate
import com.quamevan.jornais.util.extensions.setHeight
import com.quamevan.jornais.util.extensions.setTintColor
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class AreaSeeMoreDelegateColumnist(
    private val listener: LinkClickListener
) : AbsListItemAdapterDelegate<AreaSeeMoreColumnistUiModel, Any, AreaSeeMoreDelegateColumnist.ViewHolder>() {

    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int) =
        item is AreaSeeMoreColumnistUiModel

    override fun onBindViewHolder(
        item: AreaSeeMoreColumnistUiModel,
        holder: ViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup) =
        ViewHolder(parent)

    /**
     * This style resource is passed to inflate together with false for every row this delegate
     * creates, so the same style applies whatever the app's current theme is.
     */
    private fun themeStyle() = R.style.ThemeDark

    inner class ViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(parent.inflate(R.layout.item_delegate_article_area_seemore_columnist, false, themeStyle())) {
        fun bind(seeMore: AreaSeeMoreColumnistUiModel) {
            itemView.apply {
                // Collapsed items get zero height so they take no space in the list
                val seeMoreViewHeight =
                    if (seeMore.isCollapsable) {
                        // Example: a collapsible model in a state other than Show gets height 0,
                        // and together with GONE below it takes no space.
                        if (seeMore.state == CollapseState.Show) dpToPx(46) else 0
                    } else dpToPx(46)

                findViewById<TextView>(R.id.txtArea).text =
                    if (seeMore.addMoreText) context.getString(R.string.more, seeMore.text) else seeMore.text

                // There is no secondaryColor or dark-mode branch here; the arrow always takes
                // seeMore.color.
                findViewById<ImageView>(R.id.imgArrow).setTintColor(seeMore.color)

                // A tap only forwards the url, and this delegate has no RS2 callback.
                setOnClickListener { onColumnistClick(seeMore, it) }

                if (seeMore.isCollapsable) {
                    findViewById<LinearLayout>(R.id.baseLayout).visibility =
                        if (seeMore.state == CollapseState.Show) View.VISIBLE else View.GONE
                } else
                    findViewById<LinearLayout>(R.id.baseLayout).visibility = View.VISIBLE

                // Height is applied after visibility and on every bind, so recycled rows are
                // always reset.
                findViewById<LinearLayout>(R.id.baseLayout).setHeight(seeMoreViewHeight)
            }
        }

        private fun onColumnistClick(seeMore: AreaSeeMoreColumnistUiModel, view: View) {
            listener.onClickLink(seeMore.url)
        }
    }
}
