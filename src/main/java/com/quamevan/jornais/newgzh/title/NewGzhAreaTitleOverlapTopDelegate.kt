/*
 * Renders an AreaTitleUiModel with the OVERLAP_TOP template as a RecyclerView row through the
 * AdapterDelegates library, chosen by isForViewType and inflated in onCreateViewHolder. bind shows
 * the title text on every row and adds a logo loaded with Glide only when the model carries an
 * image. It then colors the divider line and the text.
 */
package com.quamevan.jornais.newgzh.title

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.quamevan.jornais.R
import com.quamevan.jornais.domain.entity.TitleTemplate
import com.quamevan.jornais.feature.articles.common.AreaTitleUiModel
import com.quamevan.jornais.feature.theme.ThemeManager
import com.quamevan.jornais.util.extensions.inflate
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.new_gzh_area_title_overlap_top_delegate.view.*

class NewGzhAreaTitleOverlapTopDelegate() :
        AbsListItemAdapterDelegate<AreaTitleUiModel, Any, NewGzhAreaTitleOverlapTopDelegate.ViewHolder>() {

    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int) = item is AreaTitleUiModel &&
            item.templateType == TitleTemplate.OVERLAP_TOP

    override fun onBindViewHolder(item: AreaTitleUiModel, holder: ViewHolder, payloads: MutableList<Any>) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup) =
            ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(parent.inflate(
        R.layout.new_gzh_area_title_overlap_top_delegate)) {

        fun bind(areaTitle: AreaTitleUiModel) = with(itemView) {
            // Both branches set the logo's visibility, so a recycled row that showed a logo hides
            // it for an item without an image. GONE also frees the logo's layout space.
            if (areaTitle.image == null)
                imgLogo.visibility = View.GONE
            else {
                imgLogo.visibility = View.VISIBLE
                Glide.with(itemView.context).load(areaTitle.image).into(imgLogo)
            }

            txtArea.text = if (areaTitle.addLastNews) context.getString(R.string.latest_new_article, areaTitle.text) else areaTitle.text

            val secondaryColor = areaTitle.secondaryColor
            // In dark mode a non-null secondaryColor replaces color for both the line and the
            // text. With no secondaryColor, color is used even in dark mode.
            if (ThemeManager(context).isDarkMode && secondaryColor != null){
                viewColorLine.setBackgroundColor(secondaryColor)
                txtArea.setTextColor(secondaryColor)
            } else {
                viewColorLine.setBackgroundColor(areaTitle.color)
                txtArea.setTextColor(areaTitle.color)
            }

        }
    }
}
