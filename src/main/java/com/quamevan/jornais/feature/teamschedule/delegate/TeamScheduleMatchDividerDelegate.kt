/*
 * Renders a divider row in the team schedule list. The adapter routes each MatchGameDivider item
 * to this delegate, which inflates the tab-divider layout and fills its one text view.
 */
package com.quamevan.jornais.feature.teamschedule.delegate

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.articles.common.MatchGameDivider
import com.quamevan.jornais.feature.articles.common.MatchGameUiModel
import com.quamevan.jornais.util.extensions.inflate
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.item_delegate_tab_divider.view.*

class TeamScheduleMatchDividerDelegate : AbsListItemAdapterDelegate<MatchGameDivider, MatchGameUiModel, TeamScheduleMatchDividerDelegate.ViewHolder>() {
  // This type check is what lets the adapter pick this delegate, and the library then casts the
  // item to MatchGameDivider before onBindViewHolder.
  override fun isForViewType(item: MatchGameUiModel, items: MutableList<MatchGameUiModel>, position: Int): Boolean {
    return item is MatchGameDivider
  }

  override fun onBindViewHolder(item: MatchGameDivider, holder: ViewHolder, payloads: MutableList<Any>) {
    holder.bind(item)
  }

  override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
    return ViewHolder(parent)
  }

  inner class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(parent.inflate(R.layout.item_delegate_tab_divider)) {
    fun bind(divider: MatchGameDivider) {
      // The divider holds its label as a string resource id, which is resolved here through the
      // view's context.
      itemView.txtDivider.text = itemView.context.getText(divider.textResourceId)
    }
  }
}
