/*
 * Stand-in for the stories SDK (com.fentavio.storyly, a renamed vendor SDK that is not served):
 * only the members the app calls. No stories server stands behind it: the bar shows one story
 * group per segment it is given, and a group's story carries as action the page of that segment
 * under the address in the "storyly.actionBase" system property (default https://news.example/).
 * Tapping a group opens its story and taps its action at once.
 */
package com.fentavio.storyly

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

data class StorylySegmentation(val segments: Set<String>? = null)

data class StorylyInit(
    val token: String,
    val storylySegmentation: StorylySegmentation = StorylySegmentation(),
    val uid: String = ""
)

enum class StoryGroupSize { Large, Small, Custom }

data class StoryMedia(val actionUrl: String?)

data class Story(val id: String, val title: String, val media: StoryMedia)

data class StoryGroup(val id: String, val title: String, val stories: List<Story>)

/**
 * The view of one story group in the bar.
 */
abstract class StoryGroupView(context: Context) : FrameLayout(context) {
    abstract fun populateView(storyGroup: StoryGroup?)
}

/**
 * Makes the bar's group views in place of the plain ones.
 */
abstract class StoryGroupViewFactory {
    abstract fun createView(): StoryGroupView
}

interface StorylyListener {
    fun storylyActionClicked(storylyView: StorylyView, story: Story)
}

class StorylyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var factory: StoryGroupViewFactory? = null
    private var listener: StorylyListener? = null

    /**
     * The story shown now, or null when the viewer is closed.
     */
    var shownStory: Story? = null
        private set

    var storyGroups: List<StoryGroup> = emptyList()
        private set

    var storyGroupSize: StoryGroupSize = StoryGroupSize.Large
        set(value) {
            field = value
            showGroups()
        }

    var storylyInit: StorylyInit? = null
        set(value) {
            field = value
            load()
        }

    init {
        orientation = HORIZONTAL
    }

    fun setStoryGroupViewFactory(factory: StoryGroupViewFactory) {
        this.factory = factory
        showGroups()
    }

    fun setStorylyListener(listener: StorylyListener) {
        this.listener = listener
    }

    /**
     * Closes the story viewer.
     */
    fun dismiss() {
        shownStory = null
    }

    private fun load() {
        val base = System.getProperty("storyly.actionBase", "https://news.example/")
        storyGroups = storylyInit?.storylySegmentation?.segments.orEmpty().map { segment ->
            StoryGroup(segment, segment, listOf(Story("$segment-1", segment, StoryMedia("$base$segment/"))))
        }
        showGroups()
    }

    private fun showGroups() {
        removeAllViews()
        storyGroups.forEach { group ->
            val view = factory?.createView()?.apply { populateView(group) } ?: TextView(context).apply {
                text = group.title
                gravity = Gravity.CENTER
                val size = if (storyGroupSize == StoryGroupSize.Small) 56 else 72
                layoutParams = LayoutParams((size * resources.displayMetrics.density).toInt(), LayoutParams.WRAP_CONTENT)
            }
            view.setOnClickListener { open(group) }
            addView(view)
        }
    }

    private fun open(group: StoryGroup) {
        val story = group.stories.firstOrNull() ?: return
        shownStory = story
        listener?.storylyActionClicked(this, story)
    }
}
