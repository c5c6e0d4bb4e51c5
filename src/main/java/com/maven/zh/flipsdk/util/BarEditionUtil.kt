/*
 * Wires the edition bar's buttons to a BarEditionDelegate. When expansion is allowed, it also
 * fills the expanded area with one text item per book and a horizontal strip of page thumbnails.
 * setAllowExpandedBar must be called before start, since start reads the flag once to decide
 * whether the menu and expanded area are built. start keeps the bar so the show and hide methods
 * and dispose can reach it; after dispose those methods do nothing.
 */
package com.maven.zh.flipsdk.util

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.maven.zh.flipsdk.R
import com.maven.zh.flipsdk.data.OfflineStore
import com.maven.zh.flipsdk.model.EditionModel

/**
 * The edition bar (layout_bar_edition, included in the reader's screens): page list, back from the
 * page list, search and text mode buttons, and, where the bar may expand, a menu button that opens
 * the edition's books (each goes to its first page) and the strip of page thumbnails.
 */
class BarEditionUtil {

    /**
     * Read only by start; changing it later leaves a bar that is already set up as it is.
     */
    private var allowExpandedBar = true
    private var bar: View? = null

    fun setAllowExpandedBar(allow: Boolean) {
        allowExpandedBar = allow
    }

    fun start(activity: FragmentActivity, edition: EditionModel, view: View, delegate: BarEditionDelegate) {
        val bar = view.findViewById<View>(R.id.layBarEdition).also { this.bar = it }
        bar.findViewById<View>(R.id.btnBarPageList).setOnClickListener { delegate.btnPageListClick() }
        bar.findViewById<View>(R.id.btnBarPageListBack).setOnClickListener { delegate.btnPageListBackClick() }
        bar.findViewById<View>(R.id.btnBarSearch).setOnClickListener { delegate.btnSearchClick() }
        bar.findViewById<View>(R.id.btnBarSwitchMode).setOnClickListener { delegate.btnSwitchModeClick() }

        val menu = bar.findViewById<View>(R.id.btnBarMenu)
        val expanded = bar.findViewById<View>(R.id.layBarExpanded)
        menu.visibility = if (allowExpandedBar) View.VISIBLE else View.GONE
        expanded.visibility = View.GONE
        // Without expansion the menu stays hidden, and neither the books nor the thumbnails are
        // built, so the menu gets no click listener.
        if (!allowExpandedBar) return

        val pages = edition.listPage.orEmpty()
        val books = bar.findViewById<LinearLayout>(R.id.layBarBooks)
        // Cleared first so that calling start again on the same bar does not stack duplicate book
        // items.
        books.removeAllViews()
        // distinctBy keeps the first page listed for each book, and its item opens that pageId.
        // For example, pages 1 in A, 2 in A and 3 in B give item A opening page 1 and item B
        // opening page 3.
        pages.distinctBy { it.book }.forEach { first ->
            val item = TextView(activity)
            item.text = first.book
            item.setTextColor(Color.WHITE)
            item.setPadding(24, 16, 24, 16)
            item.setOnClickListener { delegate.menuClick(first.pageId) }
            books.addView(item)
        }
        bar.findViewById<RecyclerView>(R.id.rclBarThumbs).apply {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            adapter = ThumbAdapter(activity, edition, delegate)
        }
        // Toggles the expanded area on each tap and tells the delegate whether it opened or
        // closed.
        menu.setOnClickListener {
            if (expanded.visibility == View.VISIBLE) {
                expanded.visibility = View.GONE
                delegate.menuClosed()
            } else {
                expanded.visibility = View.VISIBLE
                delegate.menuOpened()
            }
        }
    }

    fun hideBtnPageList() {
        bar?.findViewById<View>(R.id.btnBarPageList)?.visibility = View.GONE
    }

    fun showBtnPageListBack() {
        bar?.findViewById<View>(R.id.btnBarPageListBack)?.visibility = View.VISIBLE
    }

    /** Lets go of the bar's views and their listeners. */
    fun dispose() {
        bar?.let { bar ->
            listOf(R.id.btnBarPageList, R.id.btnBarPageListBack, R.id.btnBarSearch, R.id.btnBarSwitchMode, R.id.btnBarMenu)
                .forEach { bar.findViewById<View>(it).setOnClickListener(null) }
            // Detaching the adapter drops its hold on the activity, edition and delegate along
            // with the bar.
            bar.findViewById<RecyclerView>(R.id.rclBarThumbs).adapter = null
        }
        bar = null
    }

    private class ThumbAdapter(
        private val activity: FragmentActivity,
        private val edition: EditionModel,
        private val delegate: BarEditionDelegate
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount() = edition.listPage.orEmpty().size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val image = ImageView(parent.context)
            image.layoutParams = ViewGroup.MarginLayoutParams(96, 144).apply { marginEnd = 8 }
            image.scaleType = ImageView.ScaleType.FIT_CENTER
            return object : RecyclerView.ViewHolder(image) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // listPage cannot be null here, because getItemCount returns zero when it is.
            val page = edition.listPage!![position]
            val file = OfflineStore.pageFile(activity, edition.ed, page.pageId)
            // A page already saved for offline reading loads from its local file; otherwise it
            // loads from its image URL.
            Glide.with(activity).load(if (file.exists()) file else page.image).into(holder.itemView as ImageView)
            holder.itemView.contentDescription = activity.getString(R.string.flip_page_number, page.pageId)
            // The position is read when the tap happens, so a holder that was rebound reports its
            // current place.
            holder.itemView.setOnClickListener { delegate.thumbClick(holder.adapterPosition) }
        }
    }
}
