/*
 * Draws the schedule header row for an AreaTitleScheduleUiModel in the outer list. Binding builds
 * the title from a string resource and the day's acronym, and it routes taps on the change-date
 * image button to the listener's onClickChangeDate. The listener decides what changing the date
 * does.
 */
package com.quamevan.jornais.newgzh.gaucha

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.articles.common.AreaTitleScheduleUiModel
import com.quamevan.jornais.feature.articles.gaucha.GauchaScheduleListener
import com.quamevan.jornais.util.extensions.inflate
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.new_gzh_area_title_schedule_delegate.view.*

class NewGzhAreaTitleScheduleDelegate(private val areaTitleListener: GauchaScheduleListener) :
    AbsListItemAdapterDelegate<AreaTitleScheduleUiModel, Any, NewGzhAreaTitleScheduleDelegate.ViewHolder>() {

    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean {
        return item is AreaTitleScheduleUiModel
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    override fun onBindViewHolder(
        item: AreaTitleScheduleUiModel,
        holder: ViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    inner class ViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(parent.inflate(R.layout.new_gzh_area_title_schedule_delegate)) {

        fun bind(item: AreaTitleScheduleUiModel) {
            with(itemView) {
                imgButtonChangeDate.setOnClickListener { handleChangeDateClick(it) }

                // The resource text, a space and the acronym are joined. Appending a null String
                // to a StringBuilder writes "null", so a model with no day gets a title ending in
                // "null".
                txtArea.text = StringBuilder()
                    .append(context.getString(R.string.gaucha_cover_schedule_area_title)).append(" ").append(item.day?.acronym).toString()
            }
        }

        /**
         * The tapped view is ignored, and no model data reaches the listener.
         */
        private fun handleChangeDateClick(it: View?) {
            areaTitleListener.onClickChangeDate()
        }
    }
}
