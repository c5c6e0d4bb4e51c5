/*
 * Renders a schedule item in a delegate-driven outer list. When the outer adapter reaches a
 * GauchaScheduleUiModel, this delegate inflates a row that holds its own RecyclerView. It fills
 * that inner list with a GauchaScheduleListAdapter over the day's programs. The listener given to
 * the constructor is passed unchanged to the inner adapter, so on-air clicks in the inner rows
 * reach it.
 */
package com.quamevan.jornais.newgzh.gaucha

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.articles.common.GauchaScheduleUiModel
import com.quamevan.jornais.feature.articles.gaucha.GauchaScheduleListener
import com.quamevan.jornais.util.extensions.inflate
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.new_gzh_gaucha_schedule_delegate.view.*

class GauchaScheduleDelegate(private val scheduleListener: GauchaScheduleListener) :
    AbsListItemAdapterDelegate<GauchaScheduleUiModel, Any, GauchaScheduleDelegate.ViewHolder>() {

    // Claims an item only by its runtime type, so each GauchaScheduleUiModel in the outer list is
    // drawn by this delegate.
    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean {
        return item is GauchaScheduleUiModel
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    override fun onBindViewHolder(
        item: GauchaScheduleUiModel,
        holder: ViewHolder,
        payloads: MutableList<Any>,
    ) {
        holder.bind(item)
    }

    inner class ViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(parent.inflate(R.layout.new_gzh_gaucha_schedule_delegate)) {

        fun bind(uiModel: GauchaScheduleUiModel) {
            with(itemView) {

                // A null day gives an empty list, so the inner list shows no rows instead of
                // failing.
                val programs = uiModel.day?.programs ?: emptyList()

                // A new adapter and layout manager are set on every bind, so a recycled row always
                // shows the programs of the item just bound, not those of the previous one.
                recyclerGauchaSchedule.adapter = GauchaScheduleListAdapter(programs, scheduleListener)
                recyclerGauchaSchedule.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            }
        }
    }
}
