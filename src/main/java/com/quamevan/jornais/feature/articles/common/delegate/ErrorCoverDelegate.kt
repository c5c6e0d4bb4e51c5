/*
 * Shows a shared error row with a retry button for two item types: ErrorUiModel and
 * StatisticDetailErrorUiModel. Neither item's content is read; binding only wires the button, and
 * a click calls onClickRetry on the ArticleErrorListener given to the constructor.
 */
package com.quamevan.jornais.feature.articles.common.delegate

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.articles.common.ErrorUiModel
import com.quamevan.jornais.feature.articles.common.listener.ArticleErrorListener
import com.quamevan.jornais.feature.statistics.model.StatisticDetailErrorUiModel
import com.quamevan.jornais.util.extensions.inflate
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.item_delegate_error.view.*

class ErrorCoverDelegate(private val listener: ArticleErrorListener) :
        AbsListItemAdapterDelegate<Any, Any, RecyclerView.ViewHolder>() {

    // Both error model types are claimed here, so they share one layout and one retry behavior.
    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean {
        return (item is ErrorUiModel || item is StatisticDetailErrorUiModel)
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    // The holder cast relies on onCreateViewHolder having created this ViewHolder type.
    override fun onBindViewHolder(item: Any, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        onBindViewHolder(item = item, holder = holder as ViewHolder, payloads = payloads)
    }

    // The item and payloads are ignored, because the error row shows nothing item-specific.
    protected fun onBindViewHolder(item: Any, holder: ViewHolder, payloads: MutableList<Any>) {
        holder.bind()
    }

    inner class ViewHolder(parent: ViewGroup) :
            RecyclerView.ViewHolder(parent.inflate(R.layout.item_delegate_error)) {

        /**
         * The retry goes through the enclosing delegate's listener; the clicked view is not used.
         */
        private fun onRetryClicked(delegate: ErrorCoverDelegate, view: View) {
            delegate.listener.onClickRetry()
        }

        /**
         * The click listener is set again on each bind, replacing any listener left from a
         * previous bind of this holder.
         */
        fun bind() {
            with(itemView) {
                btnTryAgain.setOnClickListener { view ->
                    onRetryClicked(delegate = this@ErrorCoverDelegate, view = view)
                }
            }
        }
    }
}
