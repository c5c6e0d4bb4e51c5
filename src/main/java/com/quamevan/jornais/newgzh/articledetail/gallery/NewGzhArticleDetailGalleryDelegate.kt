/*
 * Renders a gallery entry in the article detail list as a swipeable ViewPager2 of photos, a
 * thumbnail strip, previous and next arrows, a caption, an author and a counter. Swipes, arrow
 * taps and thumbnail taps all write the holder's shared index and then call showPage. showPage
 * moves the pager and refreshes the text, arrows and counter, so the three inputs stay in step.
 */
package com.quamevan.jornais.newgzh.articledetail.gallery

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.articles.detail.ArticleDetailAdapter
import com.quamevan.jornais.feature.articles.detail.delegate.ArticleGalleryAdapter
import com.quamevan.jornais.feature.articles.detail.model.GalleryArticleUiModel
import com.quamevan.jornais.util.extensions.inflate
import com.quamevan.jornais.util.extensions.setTextOrHide
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class NewGzhArticleDetailGalleryDelegate(
        private val listener: ArticleDetailAdapter.ArticleDetailListener
) : AbsListItemAdapterDelegate<GalleryArticleUiModel, Any, NewGzhArticleDetailGalleryDelegate.ViewHolder>() {

    /**
     * Claims every GalleryArticleUiModel in the mixed list, so the library hands this delegate the
     * already-typed item in onBindViewHolder.
     */
    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean =
            item is GalleryArticleUiModel

    override fun onBindViewHolder(item: GalleryArticleUiModel, viewHolder: ViewHolder, payloads: MutableList<Any>) {
        viewHolder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) :
            RecyclerView.ViewHolder(
                    parent.inflate(R.layout.new_gzh_article_detail_gallery_delegate)
            ) {

        // Position of the photo on screen; the value passed into showPage is what the views
        // actually use.
        private var index = 0

        // Holds the callback from the latest bind so the next bind can remove it.
        private var pageCallback: ViewPager2.OnPageChangeCallback? = null

        fun bind(gallery: GalleryArticleUiModel): Unit = with(itemView) {
            // Without this, a recycled holder would keep an old callback that still refers to the
            // previous gallery and would refresh the views with its items.
            pageCallback?.let { findViewById<ViewPager2>(R.id.viewPager).unregisterOnPageChangeCallback(it) }
            findViewById<ViewPager2>(R.id.viewPager).adapter = ArticleGalleryAdapter(gallery.items, listener)

            val images = gallery.items.map { it.src }
            findViewById<RecyclerView>(R.id.recycler).adapter = NewGzhArticleDetailGalleryImageAdapter(context, images) { selectedIndex ->
                onImageSelected(this, gallery, selectedIndex)
            }
            findViewById<RecyclerView>(R.id.recycler).isNestedScrollingEnabled = true

            // Reset on every bind, because a reused holder may still carry an index from another
            // gallery.
            index = 0
            showPage(this, gallery, 0)

            findViewById<ImageView>(R.id.buttonPrevious).setOnClickListener { onPreviousClick(this, gallery, it) }
            findViewById<ImageView>(R.id.buttonNext).setOnClickListener { onNextClick(this, gallery, it) }

            findViewById<ViewPager2>(R.id.viewPager).apply {
                registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback(){
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        // Swipes arrive here. A setCurrentItem call from showPage can also arrive
                        // here, which runs showPage again with the same position and repeats the
                        // same refresh.
                        index = position
                        showPage(this@with, gallery, index)
                    }
                }.also { pageCallback = it })
            }
        }

        // This arrow is only visible while the index is above 0, so a tap cannot take the index
        // below 0.
        private fun onPreviousClick(view: View, gallery: GalleryArticleUiModel, it: View) {
            index -= 1
            showPage(view, gallery, index)
        }

        // This arrow is hidden on the last item, so a tap keeps the index no higher than
        // items.size - 1.
        private fun onNextClick(view: View, gallery: GalleryArticleUiModel, it: View) {
            index += 1
            showPage(view, gallery, index)
        }

        private fun onImageSelected(view: View, model: GalleryArticleUiModel, i: Int) {
            index = i
            showPage(view, model, index)
        }

        // Single refresh path for all inputs, and it expects i to lie within model.items.
        private fun showPage(view: View, model: GalleryArticleUiModel, i: Int) {
            view.findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(i, true)

            val item = model.items[i]
            view.findViewById<TextView>(R.id.txtSubtitle).setTextOrHide(item.legend)
            view.findViewById<TextView>(R.id.txtAuthor).setTextOrHide(item.author)

            view.findViewById<ImageView>(R.id.buttonPrevious).visibility = if (i == 0) View.GONE else View.VISIBLE
            // For example, with 5 items and i = 4, previous is visible, next is gone and the
            // counter reads "5/5".
            view.findViewById<ImageView>(R.id.buttonNext).visibility = if (i >= model.items.size - 1) View.GONE else View.VISIBLE

            view.findViewById<TextView>(R.id.txtImageNumber).text = "${i + 1}/${model.items.size}"
        }
    }
}
