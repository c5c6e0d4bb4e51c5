/*
 * Shows a NewsPaperUiModel as a cover card with an image, a title and a date, and reports taps on
 * its read button to an optional NewspaperListener. Because the delegate is typed on Any, the
 * public onBindViewHolder casts the item and the holder, then forwards them to the typed overload,
 * which hands the model to ViewHolder.bind.
 */
package com.quamevan.jornais.newgzh.newspaper

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.articles.common.NewsPaperPioUiModel
import com.quamevan.jornais.feature.articles.common.NewsPaperUiModel
import com.quamevan.jornais.feature.articles.common.listener.NewspaperListener
import com.quamevan.jornais.util.extensions.inflate
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.new_gzh_news_paper_delegate.view.*

class NewGzhNewsPaperDelegate(private val listener: NewspaperListener?) : AbsListItemAdapterDelegate<Any, Any, RecyclerView.ViewHolder>() {

    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int) = item is NewsPaperUiModel

    public override fun onBindViewHolder(item: Any, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        // The casts hold because isForViewType matched a NewsPaperUiModel and the holder was built
        // by onCreateViewHolder.
        onBindViewHolder(item as NewsPaperUiModel, holder as ViewHolder, payloads as List<Any>)
    }

    override fun onCreateViewHolder(parent: ViewGroup) = ViewHolder(parent)

    protected fun onBindViewHolder(item: NewsPaperUiModel, holder: ViewHolder, payloads: List<Any>) {
        holder.bind(item)
    }

    inner class ViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(parent.inflate(R.layout.new_gzh_news_paper_delegate)) {

        fun bind(newspaper: NewsPaperUiModel) {
            with(itemView) {

                newspaper.imageUrl?.run {
                    Glide.with(context)
                        .load(this)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(imgZH)
                } ?: run {
                    // Without a URL, any pending load is cleared and the image is emptied, so a
                    // recycled view doesn't keep the previous cover.
                    Glide.with(context).clear(imgZH)
                    imgZH.setImageDrawable(null)
                }
                // A null title or date becomes empty text rather than leaving text from an earlier
                // item.
                txtTitle.text = newspaper.title ?: ""
                txtDate.text = newspaper.dateForCover ?: ""

                buttonRead.setOnClickListener {
                    // With no date, nothing is reported. The boolean tells the listener whether
                    // the item is a NewsPaperPioUiModel.
                    newspaper.date?.let {
                        listener?.onClickNewspaper(newspaper is NewsPaperPioUiModel, it)
                    }

                }
            }
        }
    }
}
