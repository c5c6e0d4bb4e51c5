/*
 * Renders a normal live-game narration entry as a list row through an adapter delegate. Binding
 * fills the time, the text, the event label and icon, the divider and an attachment image list
 * whose taps go to the given listener. When showAnimation is set, the background color moves from
 * gray9 to the default background over colorAnimDuration. The flag is then cleared on the model
 * itself, so later rebinds draw the row statically.
 */
package com.quamevan.jornais.feature.livegame.narration.delegate

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.articles.detail.listener.ArticleImageListener
import com.quamevan.jornais.feature.livegame.narration.model.NarrationNormalUiModel
import com.quamevan.jornais.util.extensions.changeColor
import com.quamevan.jornais.util.extensions.getColorResources
import com.quamevan.jornais.util.extensions.inflate
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.item_delegate_narration_tab.view.*

class NarrationTabDelegate(private val listener: ArticleImageListener) : AbsListItemAdapterDelegate<NarrationNormalUiModel, Any, NarrationTabDelegate.ViewHolder>() {
    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean {
        return item is NarrationNormalUiModel
    }

    override fun onBindViewHolder(item: NarrationNormalUiModel, holder: ViewHolder, payloads: MutableList<Any>) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        parent.inflate(R.layout.item_delegate_narration_tab)
    ) {

        /**
         * Duration in milliseconds handed to changeColor.
         */
        private val colorAnimDuration = 1_000L

        fun bind(narrationNormalUiModel: NarrationNormalUiModel): Unit? {
            val itemBackgroundStartColor = itemView.context.getColorResources(R.color.gray9)
            val itemBackgroundEndColor =
                itemView.context.getColorResources(R.color.new_gzh_default_background_color)

            // The showAnimation flag and the duration go to changeColor, and its action callback
            // paints each color it yields onto layoutItem's background.
            changeColor(
                itemBackgroundStartColor,
                itemBackgroundEndColor,
                narrationNormalUiModel.showAnimation,
                colorAnimDuration,
                action = { backgroundColor ->
                    itemView.layoutItem.setBackgroundColor(backgroundColor)
                })

            // Cleared after use so that scrolling this row back into view does not replay the
            // color fade.
            narrationNormalUiModel.showAnimation = false
            itemView.txtEvent.visibility = if (narrationNormalUiModel.isShowTextEvent) View.VISIBLE else View.GONE
            itemView.divider.visibility = if (narrationNormalUiModel.isViewGroup) View.VISIBLE else View.GONE
            // The icon is reset on every bind because holders are reused, and it is shown again
            // only when eventType is present. INVISIBLE keeps its space, so text stays aligned
            // across rows.
            itemView.icType.visibility = View.INVISIBLE
            itemView.txtTime.visibility = if (narrationNormalUiModel.displayTime) View.VISIBLE else View.INVISIBLE
            itemView.txtTime.text = narrationNormalUiModel.time
            itemView.txtNarration.text = narrationNormalUiModel.text
            // A fresh attachment adapter is built on every bind.
            itemView.recyclerAttachments.adapter = NarrationAttachmentImageAdapter(narrationNormalUiModel.attachments, listener)
            // This overrides the isShowTextEvent visibility set above. For example,
            // isShowTextEvent true with a textEvent of " " still ends GONE.
            if (narrationNormalUiModel.textEvent.isNullOrBlank()) {
                itemView.txtEvent.visibility = View.GONE
            } else {
                itemView.txtEvent.text = narrationNormalUiModel.textEvent
            }

            // eventType is used as a drawable resource id. The function returns Unit when one is
            // set and null otherwise.
            return narrationNormalUiModel.eventType?.let {
                itemView.icType.setImageResource(it)
                itemView.icType.visibility = View.VISIBLE
            }
        }
    }
}
