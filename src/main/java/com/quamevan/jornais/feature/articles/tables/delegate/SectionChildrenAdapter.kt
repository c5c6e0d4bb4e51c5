/*
 * Lists the child sections of one parent section in a nested RecyclerView, one row per child.
 * Tapping a row sends the child's canonical link and a combined title to TablesHubListener; the
 * combined title joins the parent title with the child title.
 */
package com.quamevan.jornais.feature.articles.tables.delegate

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.articles.tables.listener.TablesHubListener
import com.quamevan.jornais.feature.menu.model.SectionMenuUiModel
import com.quamevan.jornais.util.extensions.inflate
import com.quamevan.jornais.util.extensions.unaccent
import kotlinx.android.synthetic.main.item_delegate_menu_section_children.view.*

class SectionChildrenAdapter (private val items: List<SectionMenuUiModel>,
                              private val listener: TablesHubListener,
                              private val titleFather: String) : RecyclerView.Adapter<SectionChildrenAdapter.ViewHolder>(){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(parent)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount() = items.size


    // Rows are inflated from the children layout; bind sets the title and installs a click handler
    // that captures the bound section.
    inner class ViewHolder(parent: ViewGroup): RecyclerView.ViewHolder(parent.inflate(R.layout.item_delegate_menu_section_children)) {
        fun bind(section: SectionMenuUiModel) = with(itemView) {
            txtTitle.text = section.title
            btnItemMenu
                .setOnClickListener { onItemClick(it, section) }
        }

        private fun onItemClick(view: View, section: SectionMenuUiModel) {
            // A missing canonical link is sent as an empty string, so the listener is never given
            // a null link.
            listener.onClickLink(section.links.canonical ?: "", buildFullTitle(section.title))
        }
    }

    // Example: titleFather "Sports" and title "Football" give "sports - football", which is then
    // passed through unaccent. toLowerCase uses the default locale.
    private fun buildFullTitle(title: String)  =
                "$titleFather - $title".toLowerCase().unaccent()

}
