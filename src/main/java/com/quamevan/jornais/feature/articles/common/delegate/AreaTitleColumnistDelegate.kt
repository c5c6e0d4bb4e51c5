/*
 * Draws a column area title row on a dark-themed layout, with an optional Glide-loaded image,
 * colour accents and an arrow that expands or collapses the section. The arrow's rotation holds
 * the view state: 90 degrees pairs with a hidden txtRival (CollapseState.Show), and 270 degrees
 * pairs with a visible one. bind sets that pair from the model's state. A tap on the arrow reads
 * the current rotation, animates toward the opposite state through the article listener with the
 * row's adapter position, and flips txtRival to match.
 */
package com.quamevan.jornais.feature.articles.common.delegate

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.articles.common.AreaTitleColumnistUiModel
import com.quamevan.jornais.feature.articles.common.listener.ArticleListener
import com.quamevan.jornais.util.CollapseState
import com.quamevan.jornais.util.getRotationToCollapsed
import com.quamevan.jornais.util.extensions.animateToCollapsed
import com.quamevan.jornais.util.extensions.inflate
import com.quamevan.jornais.util.extensions.setBackgroundColorKT
import com.quamevan.jornais.util.extensions.setTextColorKT
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

/* Column Area Title */
class AreaTitleColumnistDelegate(
    private val articleListener: ArticleListener
) : AbsListItemAdapterDelegate<AreaTitleColumnistUiModel, Any, AreaTitleColumnistDelegate.ViewHolder>() {

    override fun isForViewType(
        item: Any,
        items: MutableList<Any>,
        position: Int
    ): Boolean {
        return item is AreaTitleColumnistUiModel
    }

    override fun onBindViewHolder(item: AreaTitleColumnistUiModel, holder: ViewHolder, payloads: MutableList<Any>) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    /**
     * Every holder's layout is inflated with this fixed dark theme, so theme attributes used while
     * binding resolve against it.
     */
    private fun getThemeResId() = R.style.ThemeDark

    inner class ViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(
            parent.inflate(
                R.layout.item_delegate_article_area_title_columnist,
                themeResId = getThemeResId()
            )
        ) {

        fun bind(areaTitle: AreaTitleColumnistUiModel) {
            itemView.apply {
                val isCollapsable = areaTitle.isCollapsable
                findViewById<ImageView>(R.id.imgArea).apply {
                    // A null image hides the view; otherwise the view is shown and Glide loads
                    // into it, so both branches reset visibility for a recycled holder.
                    if (areaTitle.image == null) {
                        visibility = View.GONE
                    } else {
                        visibility = View.VISIBLE

                        Glide.with(itemView.context)
                            .load(areaTitle.image)
                            .into(this)
                    }
                }
                findViewById<View>(R.id.viewColor).setBackgroundColor(areaTitle.color)

                findViewById<LinearLayout>(R.id.baseLayout).setBackgroundColorKT(
                    areaTitle.backgroundColor,
                    R.attr.colorArticleBackground
                )

                findViewById<TextView>(R.id.txtArea).setTextColorKT(
                    areaTitle.textColor,
                    R.attr.textColorPrimary
                )

                findViewById<ImageView>(R.id.imgArrow).visibility =
                    if (isCollapsable) View.VISIBLE else View.GONE

                // txtRival starts hidden on each bind; only collapsable rows can show it, through
                // applyCollapseState.
                findViewById<TextView>(R.id.txtRival).visibility = View.GONE

                if (isCollapsable) {
                    applyCollapseState(areaTitle.state)
                }

                // With addLastNews the title is formatted into the latest_new_article string;
                // otherwise the text is shown as is.
                findViewById<TextView>(R.id.txtArea).text = if (areaTitle.addLastNews) {
                    context.getString(R.string.latest_new_article, areaTitle.text)
                } else {
                    areaTitle.text
                }

                // The listener is set even when the arrow is gone, but a gone view receives no
                // taps, so only collapsable rows react.
                findViewById<ImageView>(R.id.imgArrow).setOnClickListener(::onArrowClicked)
            }
        }

        private fun onArrowClicked(v: View?) {
            // The collapsed state is read from the arrow's current rotation, not from the model,
            // so it follows what the view currently shows.
            val isCollapsed = itemView.findViewById<ImageView>(R.id.imgArrow).rotation == 270f

            itemView.apply {
                findViewById<ImageView>(R.id.imgArrow).animateToCollapsed(
                    articleListener,
                    adapterPosition,
                    isCollapsed.not().getRotationToCollapsed()
                )

                // Tapping from 270 degrees hides txtRival and tapping from 90 degrees shows it,
                // which moves the row to the other state as applyCollapseState pairs them.
                findViewById<TextView>(R.id.txtRival).visibility =
                    if (isCollapsed) View.GONE else View.VISIBLE
            }
        }

        private fun applyCollapseState(state: CollapseState) {
            itemView.apply {
                if (state == CollapseState.Show) {
                    findViewById<ImageView>(R.id.imgArrow).rotation = 90f
                    findViewById<TextView>(R.id.txtRival).visibility = View.GONE
                } else {
                    findViewById<ImageView>(R.id.imgArrow).rotation = 270f
                    findViewById<TextView>(R.id.txtRival).visibility = View.VISIBLE
                }
            }
        }
    }
}
