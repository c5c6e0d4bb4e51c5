/*
 * Renders an AreaTitleUiModel with the DECK template as a RecyclerView row through the
 * AdapterDelegates library. The adapter picks this delegate via isForViewType and inflates the
 * deck layout in onCreateViewHolder. onBindViewHolder then passes the model to ViewHolder.bind,
 * which sets the title text, the colors, and either the text label or a logo loaded with Glide.
 */
package com.quamevan.jornais.newgzh.title

import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.quamevan.jornais.R
import com.quamevan.jornais.domain.entity.TitleTemplate
import com.quamevan.jornais.feature.articles.common.AreaTitleUiModel
import com.quamevan.jornais.feature.theme.ThemeManager
import com.quamevan.jornais.util.extensions.inflate
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.new_gzh_area_title_deck_delegate.view.*

class NewGzhAreaTitleDeckDelegate() : AbsListItemAdapterDelegate<AreaTitleUiModel, Any, NewGzhAreaTitleDeckDelegate.ViewHolder>() {

    // Matching on templateType keeps this delegate apart from the Default and OverlapTop
    // delegates, which take the same model type.
    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int) = item is AreaTitleUiModel &&
            item.templateType == TitleTemplate.DECK

    override fun onBindViewHolder(item: AreaTitleUiModel, holder: ViewHolder, payloads: MutableList<Any>) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup) =
            ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(parent.inflate(R.layout.new_gzh_area_title_deck_delegate)) {

        fun bind(areaTitle: AreaTitleUiModel) = with(itemView) {
            txtArea.text = if (areaTitle.addLastNews) context.getString(R.string.latest_new_article, areaTitle.text) else areaTitle.text
            // The label and the logo exclude each other: with an image only imgLogo shows, and
            // without one only txtArea shows. Both are set on every bind, so a recycled row keeps
            // no earlier choice.
            txtArea.isVisible = areaTitle.image == null
            imgLogo.isVisible = areaTitle.image != null
            val secondaryColor = areaTitle.secondaryColor
            if (ThemeManager(itemView.context).isDarkMode && secondaryColor != null){
                viewColorLine.setBackgroundColor(secondaryColor)
                txtArea.setTextColor(secondaryColor)
            } else {
                viewColorLine.setBackgroundColor(areaTitle.color)
                txtArea.setTextColor(areaTitle.color)
            }
            areaTitle.image?.let {
                Glide.with(itemView.context).load(it).into(imgLogo)
            }
        }
    }
}
