package com.maven.zh.flipsdk.view.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.maven.zh.flipsdk.R
import com.maven.zh.flipsdk.data.OfflineStore
import com.maven.zh.flipsdk.model.PageModel

/**
 * The page list: a header row with the number of pages, then one row per page (thumbnail, number,
 * book), so page i is row i + 1; selectedPosition is the highlighted row. A tap on a page gives
 * onClick its index in pages. Thumbnails come from the edition's downloaded files when there.
 */
class EditionPageListAdapter(
    private val activity: Activity,
    private val ed: String,
    private val pages: List<PageModel>,
    private val selectedPosition: Int,
    private val onClick: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = pages.size + 1

    override fun getItemViewType(position: Int) = if (position == 0) HEADER else PAGE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = if (viewType == HEADER) R.layout.item_edition_page_header else R.layout.item_edition_page
        return object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        if (position == 0) {
            view.findViewById<TextView>(R.id.txtEditionPageHeader).text =
                activity.resources.getQuantityString(R.plurals.flip_pages, pages.size, pages.size)
            return
        }
        val page = pages[position - 1]
        view.findViewById<TextView>(R.id.txtEditionPageNumber).text = activity.getString(R.string.flip_page_number, page.pageId)
        view.findViewById<TextView>(R.id.txtEditionPageBook).text = page.book
        val file = OfflineStore.pageFile(activity, ed, page.pageId)
        Glide.with(activity).load(if (file.exists()) file else page.image).into(view.findViewById<ImageView>(R.id.imgEditionPageThumb))
        val selected = position == selectedPosition
        view.setBackgroundColor(if (selected) ContextCompat.getColor(activity, R.color.flip_selected_row) else 0)
        view.isSelected = selected
        view.setOnClickListener { onClick(holder.adapterPosition - 1) }
    }

    private companion object {
        const val HEADER = 0
        const val PAGE = 1
    }
}
