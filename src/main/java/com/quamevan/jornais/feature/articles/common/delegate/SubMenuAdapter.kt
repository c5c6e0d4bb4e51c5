/*
 * Shows each entry of one SubMenuUiModel as a row whose title and tap target come from the entry
 * at that row's position, so the row count is the size of items. Every bind works out the title's
 * colors again: dark mode and the model's colors pick a base text color, and when the helper is a
 * SportsThemeHelper its theme can then replace both the background and the text color. Taps hand
 * the entry's url to the ArticleListener.
 */
package com.quamevan.jornais.feature.articles.common.delegate

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.articles.common.SubMenuUiModel
import com.quamevan.jornais.feature.articles.common.listener.ArticleListener
import com.quamevan.jornais.feature.theme.ThemeManager
import com.quamevan.jornais.feature.theme.helper.EditorialThemeHelper
import com.quamevan.jornais.feature.theme.helper.SportsThemeHelper
import com.quamevan.jornais.util.extensions.inflate
import kotlinx.android.synthetic.main.item_delegate_submenu_adapter.view.*

class SubMenuAdapter(
    private val subMenu: SubMenuUiModel,
    private val listener: ArticleListener,
    private val editorialThemeHelper: EditorialThemeHelper
) : RecyclerView.Adapter<SubMenuAdapter.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        return ViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return subMenu.items.size
    }

    inner class ViewHolder(
        parent: ViewGroup
    ) : RecyclerView.ViewHolder(parent.inflate(R.layout.item_delegate_submenu_adapter)) {

        fun bind(position: Int) {
            val topic = subMenu.items[position]
            itemView.txtTitle.text = topic.title

            // The secondary color is used only in dark mode and only when the model provides one;
            // in every other case colorText applies, so light mode always uses colorText.
            if (ThemeManager(itemView.context).isDarkMode() && subMenu.secondaryColor != null) {
                itemView.txtTitle.setTextColor(subMenu.secondaryColor!!)
            } else {
                itemView.txtTitle.setTextColor(subMenu.colorText)
            }

            // Order matters here: when a theme exists, its background resource replaces the plain
            // team background color set just before it, and its text color replaces whichever
            // color was chosen above.
            if (editorialThemeHelper is SportsThemeHelper) {
                if (editorialThemeHelper.isUserSelectedTeam()) {
                    itemView.txtTitle.setBackgroundColor(subMenu.colorBackground)
                }
                val theme = editorialThemeHelper.getTheme(itemView.context)
                if (theme != null) {
                    itemView.txtTitle.setBackgroundResource(theme.subMenuBackgroundResource)
                    itemView.txtTitle.setTextColor(theme.submenuTextColor)
                }
            }
            // The click listener is set again on every bind, so a recycled row always opens the
            // url of the entry it currently shows.
            itemView.setOnClickListener { listener.onClickLink(topic.url) }
        }
    }
}
