/*
 * Embeds a Storyly story bar in the article list for each StorylyContentUiModel, claiming every
 * such item with no further check. On bind the holder configures the StorylyView with the model's
 * token and optional segmentation. It then picks a card look or small group size from the mode
 * string. Finally it installs a listener that routes story action links to the article listener.
 */
package com.quamevan.jornais.feature.articles.common.delegate

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fentavio.storyly.Story
import com.fentavio.storyly.StoryGroupSize
import com.fentavio.storyly.StorylyInit
import com.fentavio.storyly.StorylySegmentation
import com.fentavio.storyly.StorylyListener
import com.fentavio.storyly.StorylyView
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.articles.common.StorylyContentUiModel
import com.quamevan.jornais.feature.articles.common.listener.ArticleListener
import com.quamevan.jornais.feature.education.storyly.StorylyCardViewFactory
import com.quamevan.jornais.util.extensions.getColorResources
import com.quamevan.jornais.util.extensions.inflate
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.item_delegate_storyly_content.view.*

class StorylyContentDelegate(private val listener: ArticleListener) :
    AbsListItemAdapterDelegate
    <StorylyContentUiModel, Any, StorylyContentDelegate.ViewHolder>() {

    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean {
        return item is StorylyContentUiModel
    }

    override fun onBindViewHolder(
        item: StorylyContentUiModel,
        holder: ViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(parent.inflate(R.layout.item_delegate_storyly_content)) {

        fun bind(storyly: StorylyContentUiModel) {
            with(itemView) {
                // When segment is null, the segmentation gets null segments and the uid falls back
                // to an empty string.
                storyly_view.storylyInit = StorylyInit(
                    token = storyly.token,
                    storylySegmentation = StorylySegmentation(
                        segments = storyly.segment?.segments
                    ),
                    uid = storyly.segment?.uid ?: ""
                )
                // Only the exact string "card" selects the card factory and the schedule
                // background color; any other mode, including null, uses small story groups.
                if (storyly.mode == "card") {
                    storyly_view.setStoryGroupViewFactory(
                        StorylyCardViewFactory(context)
                    )

                    storyly_background.setBackgroundColor(
                        context.getColorResources(R.color.gzh_education_schedule_background)
                    )
                } else
                    storyly_view.storyGroupSize = StoryGroupSize.Small

                // The listener is set again on every bind and always calls the article listener
                // passed to the delegate's constructor.
                storyly_view.setStorylyListener(object : StorylyListener {
                    override fun storylyActionClicked(storylyView: StorylyView, story: Story) {

                        val actionUrl = story.media.actionUrl ?: ""
                        // A null or empty action URL is ignored and the story stays open;
                        // otherwise the link is passed on first and the story view is dismissed
                        // afterwards.
                        if (actionUrl.isNotEmpty()) {

                            listener.onClickLink(actionUrl)
                            storyly_view.dismiss()
                        }
                    }
                })
            }
        }
    }
}
