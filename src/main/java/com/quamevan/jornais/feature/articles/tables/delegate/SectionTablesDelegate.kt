/*
 * Adapter delegate for sections that have children. Each row shows the title, an arrow whose
 * rotation follows the collapse state, and a nested RecyclerView filled by SectionChildrenAdapter.
 * The section's isCollapsable flag decides both whether the nested list is visible and which
 * rotation the arrow is given. Tapping the row hands the arrow, the listener and the row's adapter
 * position to animateToCollapsed. Each isForViewType call also stores the adapter's current list
 * in items.
 */
package com.quamevan.jornais.feature.articles.tables.delegate

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.articles.tables.listener.TablesHubListener
import com.quamevan.jornais.feature.menu.model.SectionMenuUiModel
import com.quamevan.jornais.feature.menu.model.SectionMenuWithChildrenUiModel
import com.quamevan.jornais.util.extensions.animateToCollapsed
import com.quamevan.jornais.util.extensions.inflate
import com.quamevan.jornais.util.getRotationToCollapsed
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.item_delegate_menu_section_with_children.view.*

class SectionTablesDelegate(
    private val listener: TablesHubListener
) : AbsListItemAdapterDelegate<SectionMenuWithChildrenUiModel, Any, SectionTablesDelegate.ViewHolder>()
{

    // Replaced on every isForViewType call by the same list reference the adapter passes in, so it
    // starts empty until the first type check.
    var items: List<Any> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup) = ViewHolder(parent)

    override fun onBindViewHolder(
        item: SectionMenuWithChildrenUiModel,
        holder: ViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    // Keeps the latest list handed over by the adapter
    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean {
        this.items = items
        return item is SectionMenuWithChildrenUiModel
    }

    inner class ViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(parent.inflate(R.layout.item_delegate_menu_section_with_children)) {

        fun bind(section: SectionMenuWithChildrenUiModel) = with(itemView) {
            txtTitle.text = section.title

            // The section title is passed on as titleFather, so each child's full title is
            // prefixed with this parent's title.
            recycler.bindChildren(section.menusChildren, section.isCollapsable, section.title)

            // bind passes !isCollapsable here, while the click handler passes isCollapsable
            // itself, so the static and animated rotations come from opposite arguments.
            imgArrow.rotation = getRotationToCollapsed(!section.isCollapsable)

            btnItemMenu
                .setOnClickListener { onArrowClick(it, section) }
        }

        private fun onArrowClick(view: View, item: SectionMenuWithChildrenUiModel) {
            // adapterPosition is read at click time, not bind time, so it follows moves in the
            // list; RecyclerView returns NO_POSITION while the row is being removed.
            itemView.imgArrow.animateToCollapsed(listener, adapterPosition, getRotationToCollapsed(item.isCollapsable))
        }
    }

    // A new children adapter is set each time this RecyclerView is bound to a section with
    // children. An empty child list hides the nested list.
    private fun RecyclerView.bindChildren(menusChildren: List<SectionMenuUiModel>, isCollapsable: Boolean, title: String) {
        if (menusChildren.isNotEmpty()) {
            adapter = SectionChildrenAdapter(menusChildren, listener, title)
            // With children present, isCollapsable true shows the nested list and false hides it,
            // the same flag that drives the arrow rotation in bind.
            visibility = if (isCollapsable) View.VISIBLE else View.GONE
        } else {
            visibility = View.GONE
        }
    }

}
