package com.quamevan.jornais.feature.education.storyly

import android.content.Context
import android.view.LayoutInflater
import com.fentavio.storyly.StoryGroup
import com.fentavio.storyly.StoryGroupView
import com.fentavio.storyly.StoryGroupViewFactory
import com.quamevan.jornais.R
import kotlinx.android.synthetic.main.view_storyly_card.view.*

/**
 * The story groups of a stories bar in "card" mode: each group as a card with its title.
 */
class StorylyCardViewFactory(private val context: Context) : StoryGroupViewFactory() {

    override fun createView(): StoryGroupView = StorylyCardView(context)

    private class StorylyCardView(context: Context) : StoryGroupView(context) {

        init {
            LayoutInflater.from(context).inflate(R.layout.view_storyly_card, this, true)
        }

        override fun populateView(storyGroup: StoryGroup?) {
            txtStoryGroupTitle.text = storyGroup?.title
        }
    }
}
