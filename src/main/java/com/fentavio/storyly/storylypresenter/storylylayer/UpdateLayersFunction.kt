/*
 * Builds a story's layer views from a list of layer items and connects each one to a shared
 * StorylyLayerHost. Invoking the function first hands every item of the second list to the host's
 * update listener, wrapped in a LayerItemUpdater. It can then reset the host's loading and failure
 * counters to the size of the first list, and walks that first list in order. For each item the
 * content type picks a view class; the view is registered with host.addLayerView, given host-bound
 * listener objects and forwarded host callbacks, then started through load or a direct onLayerLoad
 * call. All state it reads or changes lives on the host, and the loop stops early once
 * host.isCancelled is true.
 */
package com.fentavio.storyly.storylypresenter.storylylayer

import android.graphics.Color
import android.util.TypedValue
import com.fentavio.storyly.data.AdContent
import com.fentavio.storyly.data.BackgroundContent
import com.fentavio.storyly.data.ButtonContent
import com.fentavio.storyly.data.EmojiContent
import com.fentavio.storyly.data.GifContent
import com.fentavio.storyly.data.GiphyContent
import com.fentavio.storyly.data.ImageContent
import com.fentavio.storyly.data.LegacyVideoContent
import com.fentavio.storyly.data.LinkContent
import com.fentavio.storyly.data.NpsContent
import com.fentavio.storyly.data.PollContent
import com.fentavio.storyly.data.ProductListContent
import com.fentavio.storyly.data.QuizContent
import com.fentavio.storyly.data.ReactionContent
import com.fentavio.storyly.data.ShapeContent
import com.fentavio.storyly.data.StickerContent
import com.fentavio.storyly.data.StorylyLayerItem
import com.fentavio.storyly.data.StorylyVodLayer
import com.fentavio.storyly.data.TextContent
import com.fentavio.storyly.data.WidgetContent
import com.fentavio.storyly.storylypresenter.storylylayer.storylyProductList.ProductListLayerView
import com.fentavio.storyly.util.ViewStyler
import java.util.concurrent.atomic.AtomicInteger

/**
 * Holds no state besides the host reference, so one instance can be invoked any number of times,
 * and as a Function2 it can be passed wherever a two-argument function type is expected.
 */
internal class UpdateLayersFunction(
    private val host: StorylyLayerHost
) : Function2<List<StorylyLayerItem>, List<StorylyLayerItem>, Unit> {
    /**
     * Views are built only for currentLayers; newLayers only feeds the update listener. With an
     * empty currentLayers no view is created, and the counters, when enabled, are set to zero.
     */
    override fun invoke(currentLayers: List<StorylyLayerItem>, newLayers: List<StorylyLayerItem>) {
        // Every item of newLayers is announced before any view is built. When layerUpdateListener
        // is null, the safe call skips the whole call, so no LayerItemUpdater is even constructed.
        newLayers.forEach { removedLayer ->
            host.layerUpdateListener?.onUpdate(
                LayerItemUpdater(
                    layerItem = removedLayer,
                    storylyLayerHost = host
                )
            )
        }

        // Both counters start at the full size of currentLayers, for example 4 layers gives
        // loading 4 and failed 4. New AtomicInteger objects replace the host's previous ones
        // rather than resetting them in place; when shouldCountLayers is false, the old counters
        // are left untouched.
        if (host.shouldCountLayers) {
            host.loadingLayers = AtomicInteger(currentLayers.size)
            host.failedLayers = AtomicInteger(currentLayers.size)
        }
        // Layers are handled in list order, and each view is added to the host before the next
        // item is looked at.
        for (layerItem in currentLayers) {
            // Stop creating layers once cancelled and notify the listener
            if (host.isCancelled) {
                // Cancellation is checked before each item, so views already built stay in place
                // and the remaining items are skipped. The empty-list notifier is sent once, just
                // before break leaves the loop.
                host.layerUpdateListener?.onUpdate(EmptyLayerListNotifier.listener)
                break
            }

            // The when is a statement without an else branch, so an item whose content matches
            // none of these types gets no view and the loop moves on.
            when (val content = layerItem.content) {
                is ImageContent -> {
                    val storylyLayerView = ImageLayerView(
                        context = host.context,
                        mediaInfo = host.mediaInfo
                    )
                    // The view is registered with the host before any listener is attached or
                    // loading begins, so the host already holds it when a load callback fires.
                    host.addLayerView(layerItem, storylyLayerView)
                    // Image layers get three host-bound listener objects, for load, image ready
                    // and load failure; the load listener reused here is the
                    // LegacyVideoSetupListener class.
                    storylyLayerView.onLayerLoad = LegacyVideoSetupListener(
                        storylyLayerHost = host,
                        storylyLayerView = storylyLayerView
                    )
                    storylyLayerView.onImageReady = VideoImageReadyListener(
                        storylyLayerHost = host,
                        storylyLayerView = storylyLayerView
                    )
                    storylyLayerView.onLayerLoadFail = LayerLoadFailListener(
                        storylyLayerHost = host
                    )
                    storylyLayerView.onUserActionClick = host.onUserActionClick

                    storylyLayerView.storylyItem = host.storylyItem

                    // load is called only after every callback and the storylyItem are set, so
                    // whatever the view reports during loading reaches the listeners above.
                    storylyLayerView.load(layerItem)
                }

                is ProductListContent -> {
                    // The product list view is built from context and styling only; product clicks
                    // go to a ProductClickListener bound to both the host and this view.
                    val storylyLayerView = ProductListLayerView(host.context, host.stylingConfig)
                    host.addLayerView(layerItem, storylyLayerView)
                    storylyLayerView.onLayerLoad = ProductListLoadListener(host, storylyLayerView)
                    storylyLayerView.onLayerLoadFail = ProductListLoadFailListener(host)
                    // Interaction start and end are the host's own callbacks, passed straight
                    // through.
                    storylyLayerView.onUserInteractionStarted = host.onUserInteractionStarted
                    storylyLayerView.onUserInteractionEnded = host.onUserInteractionEnded
                    storylyLayerView.onProductClick = ProductClickListener(host, storylyLayerView)
                    storylyLayerView.load(layerItem)
                }
                is GiphyContent -> {
                    // Giphy and GIF layers are wired alike with their own listener classes: load,
                    // ready and failure listeners plus the host's reaction callback, and the GIF
                    // case also forwards action clicks.
                    val storylyLayerView = GiphyLayerView(
                        context = host.context,
                        stylingConfig = host.stylingConfig
                    )
                    host.addLayerView(layerItem, storylyLayerView)
                    storylyLayerView.onLayerLoad = GiphyLoadListener(
                        storylyLayerHost = host,
                        storylyLayerView = storylyLayerView
                    )
                    storylyLayerView.onImageReady = GiphyReadyListener(
                        storylyLayerHost = host,
                        storylyLayerView = storylyLayerView
                    )
                    storylyLayerView.onUserReaction = host.onUserReaction
                    storylyLayerView.onLayerLoadFail = GiphyLoadFailListener(
                        storylyLayerHost = host
                    )

                    storylyLayerView.load(layerItem)
                }

                is GifContent -> {
                    val storylyLayerView = GifLayerView(host.context, host.stylingConfig)
                    host.addLayerView(layerItem, storylyLayerView)
                    // Here the failure listener is set first and the load listener last; since
                    // load runs after all of them, this order changes nothing the view sees.
                    storylyLayerView.onLayerLoadFail = GifLoadFailListener(
                        storylyLayerHost = host
                    )
                    storylyLayerView.onImageReady = GifReadyListener(
                        storylyLayerHost = host,
                        storylyLayerView = storylyLayerView
                    )
                    storylyLayerView.onUserReaction = host.onUserReaction
                    storylyLayerView.onUserActionClick = host.onUserActionClick
                    storylyLayerView.onLayerLoad = GifLoadListener(
                        storylyLayerHost = host,
                        storylyLayerView = storylyLayerView
                    )
                    storylyLayerView.load(layerItem)
                }

                is LinkContent -> {
                    // Link content is shown with a SliderLayerView, which takes host.mediaInfo as
                    // it stands, null included, unlike the video and poll cases that skip the
                    // item. No failure listener is assigned for this type.
                    val storylyLayerView =
                        SliderLayerView(host.context, host.mediaInfo, host.stylingConfig)
                    host.addLayerView(layerItem, storylyLayerView)
                    storylyLayerView.onLayerLoad = SliderLoadListener(
                        storylyLayerHost = host,
                        storylyLayerView = storylyLayerView
                    )
                    storylyLayerView.onUserActionClick = host.onUserActionClick
                    storylyLayerView.onUserInteractionEnded = host.onUserInteractionEnded
                    storylyLayerView.onUserInteractionStarted = host.onUserInteractionStarted

                    storylyLayerView.load(layerItem)
                }

                is AdContent -> {
                    // Ad layers do not go through load; the view is filled in directly from the
                    // AdContent and its callbacks are invoked right here.
                    val storylyLayerView = StorylyAdLayerView(host.context)
                    host.addLayerView(layerItem, storylyLayerView)
                    storylyLayerView.onLayerLoad = AdLoadListener(
                        storylyLayerHost = host,
                        storylyLayerView = storylyLayerView
                    )
                    storylyLayerView.onAdReady = AdReadyListener(
                        storylyLayerHost = host,
                        storylyLayerView = storylyLayerView
                    )
                    storylyLayerView.onUserActionClick = host.onUserActionClick
                    // adContent and storylyLayerItem are set before onLayerLoad is called below,
                    // so the load listener finds them already in place.
                    storylyLayerView.adContent = content

                    storylyLayerView.storylyLayerItem = layerItem
                    // content.adView may be null; then the view's adView is null and no
                    // action-click listener is attached.
                    val adView = content.adView
                    storylyLayerView.adView = adView
                    // Action clicks on the ad view go to an AdActionListener that holds both the
                    // layer view and this item.
                    adView?.setOnActionClicked(
                        AdActionListener(
                            storylyLayerView = storylyLayerView,
                            layerItem = layerItem
                        )
                    )

                    // Runs the AdLoadListener assigned above at once, before adView.load() is
                    // called on the next line.
                    storylyLayerView.onLayerLoad()

                    // The ready callback gets the result of adView.load() converted with toInt;
                    // when adView is null or load() returns null, the fixed value 7000 is passed
                    // instead.
                    storylyLayerView.onAdReady.invoke(storylyLayerView.adView?.load()?.toInt() ?: 7000)
                }

                is StorylyVodLayer -> {
                    // Video-on-demand layers need mediaInfo; when the host has none, continue
                    // skips this item without adding a view or notifying any listener, and the
                    // counters were already sized before this check.
                    val mediaInfo = host.mediaInfo ?: continue
                    val storylyLayerView = VideoLayerView(
                        context = host.context,
                        storylyItem = host.storylyItem,
                        mediaInfo = mediaInfo
                    )
                    host.addLayerView(layerItem, storylyLayerView)
                    // Load, failure and video-ready listeners are host-bound objects, while the
                    // buffering, time, completion, next, replay and session-time callbacks below
                    // are forwarded from the host.
                    storylyLayerView.onLayerLoad = VideoLoadListener(
                        storylyLayerHost = host,
                        storylyLayerView = storylyLayerView
                    )
                    storylyLayerView.onLayerLoadFail = VideoLoadFailListener(
                        storylyLayerHost = host
                    )
                    storylyLayerView.onVideoReady = VideoReadyListener(
                        storylyLayerHost = host,
                        storylyLayerView = storylyLayerView
                    )
                    storylyLayerView.onBufferEnd = host.onBufferEnd
                    storylyLayerView.onBufferStart = host.onBufferStart
                    storylyLayerView.onTimeUpdated = host.onTimeUpdated
                    storylyLayerView.onCompleted = host.onCompleted
                    // The view's onNextClicked and onReplayClicked are filled from host properties
                    // named onNextClick and onReplayClick.
                    storylyLayerView.onNextClicked = host.onNextClick
                    storylyLayerView.onReplayClicked = host.onReplayClick
                    storylyLayerView.onSessionTimeUpdated = host.onSessionTimeUpdated

                    storylyLayerView.load(layerItem)
                }

                is LegacyVideoContent -> {
                    // Legacy video uses the same null-mediaInfo skip and listener pattern, but
                    // forwards only the host's buffer start and end callbacks.
                    val mediaInfo = host.mediaInfo ?: continue
                    val storylyLayerView = LegacyVideoLayerView(
                        context = host.context,
                        storylyItem = host.storylyItem,
                        mediaInfo = mediaInfo
                    )
                    host.addLayerView(layerItem, storylyLayerView)
                    storylyLayerView.onLayerLoad = LegacyVideoLoadListener(
                        storylyLayerHost = host,
                        storylyLayerView = storylyLayerView
                    )
                    storylyLayerView.onLayerLoadFail = LegacyVideoLoadFailListener(
                        storylyLayerHost = host
                    )
                    storylyLayerView.onVideoReady = LegacyVideoReadyListener(
                        storylyLayerHost = host,
                        storylyLayerView = storylyLayerView
                    )
                    storylyLayerView.onBufferEnd = host.onBufferEnd
                    storylyLayerView.onBufferStart = host.onBufferStart
                    storylyLayerView.load(layerItem)
                }

                is BackgroundContent -> {
                    // Background layers are filled in directly and started with onLayerLoad rather
                    // than load.
                    val storylyLayerView =
                        BackgroundLayerView(context = host.context, stylingConfig = host.stylingConfig)
                    host.addLayerView(layerItem, storylyLayerView)
                    storylyLayerView.onUserInteractionStarted = host.onUserInteractionStarted
                    storylyLayerView.onUserInteractionEnded = host.onUserInteractionEnded
                    storylyLayerView.onUserReaction = host.onUserReaction
                    storylyLayerView.onLayerLoad = BackgroundLoadListener(
                        storylyLayerHost = host,
                        storylyLayerView = storylyLayerView
                    )
                    // Unlike the load listener, ExtractBitmapListener is bound to the host only,
                    // not to this view.
                    storylyLayerView.onExtractBackgroundBitmap = ExtractBitmapListener(storylyLayerHost = host)

                    storylyLayerView.storylyLayer = content
                    storylyLayerView.storylyLayerItem = layerItem
                    // A pivot of (0, 0) makes the rotation below turn the view about its top-left
                    // corner; a rotation of 90 swings the layer clockwise around that corner
                    // instead of its center.
                    storylyLayerView.pivotX = 0F
                    storylyLayerView.pivotY = 0F
                    storylyLayerView.rotation = content.rotation

                    storylyLayerView.onLayerLoad()
                }

                is NpsContent -> {
                    // NPS layers forward only the host's reaction callback besides their load
                    // listener, then start with load.
                    val storylyLayerView = NpsLayerView(host.context, host.stylingConfig)
                    host.addLayerView(layerItem, storylyLayerView)
                    storylyLayerView.onUserReaction = host.onUserReaction
                    storylyLayerView.onLayerLoad = NpsLoadListener(
                        storylyLayerHost = host,
                        storylyLayerView = storylyLayerView
                    )
                    storylyLayerView.load(layerItem)
                }

                is ReactionContent -> {
                    // Reaction layers forward the host's interaction start and end callbacks along
                    // with reactions.
                    val storylyLayerView = ReactionLayerView(host.context, host.stylingConfig)
                    host.addLayerView(layerItem, storylyLayerView)
                    storylyLayerView.onLayerLoad = ReactionLoadListener(
                        storylyLayerHost = host,
                        storylyLayerView = storylyLayerView
                    )
                    storylyLayerView.onUserReaction = host.onUserReaction
                    storylyLayerView.onUserInteractionStarted = host.onUserInteractionStarted
                    storylyLayerView.onUserInteractionEnded = host.onUserInteractionEnded

                    storylyLayerView.load(layerItem)
                }

                is EmojiContent -> {
                    // Emoji layers are set up like background and text layers: content and item
                    // are assigned, rotation is applied about the top-left corner, then
                    // onLayerLoad is called directly; a failure listener is attached as well.
                    val emojiLayerView = EmojiLayerView(host.context, host.stylingConfig)
                    host.addLayerView(layerItem, emojiLayerView)
                    emojiLayerView.onLayerLoad = EmojiLoadListener(
                        storylyLayerHost = host,
                        storylyLayerView = emojiLayerView
                    )
                    emojiLayerView.onLayerLoadFail = EmojiLoadFailListener(
                        storylyLayerHost = host
                    )
                    emojiLayerView.onUserReaction = host.onUserReaction

                    emojiLayerView.storylyLayer = content
                    emojiLayerView.storylyLayerItem = layerItem
                    emojiLayerView.pivotX = 0F
                    emojiLayerView.pivotY = 0F
                    emojiLayerView.rotation = content.rotation
                    emojiLayerView.onLayerLoad()
                }

                is TextContent -> {
                    val storylyLayerView = TextLayerView(host.context, host.stylingConfig)
                    host.addLayerView(layerItem, storylyLayerView)
                    storylyLayerView.onLayerLoad = TextLoadListener(
                        storylyLayerHost = host,
                        storylyLayerView = storylyLayerView
                    )
                    storylyLayerView.onUserReaction = host.onUserReaction

                    storylyLayerView.storylyLayer = content
                    storylyLayerView.storylyLayerItem = layerItem
                    // The text is copied onto the inner TextView before onLayerLoad runs, so the
                    // load listener finds it already set.
                    storylyLayerView.textView.text = content.text
                    storylyLayerView.pivotX = 0F
                    storylyLayerView.pivotY = 0F
                    storylyLayerView.rotation = content.rotation
                    storylyLayerView.onLayerLoad()
                }

                is ShapeContent -> {
                    // Shape, widget and sticker layers follow the plain pattern: register with the
                    // host, attach the load listener and any forwarded callbacks, then call load.
                    val storylyLayerView = ShapeLayerView(host.context, host.stylingConfig)
                    host.addLayerView(layerItem, storylyLayerView)
                    storylyLayerView.onUserActionClick = host.onUserActionClick
                    storylyLayerView.onLayerLoad = ShapeLoadListener(
                        storylyLayerHost = host,
                        storylyLayerView = storylyLayerView
                    )
                    storylyLayerView.load(layerItem)
                }

                is PollContent -> {
                    // Poll layers are skipped when mediaInfo is null, because the view takes
                    // mediaInfo.baseUrl when it is constructed.
                    val mediaInfo = host.mediaInfo ?: continue
                    val storylyLayerView = PollLayerView(
                        context = host.context,
                        storylyItem = host.storylyItem,
                        baseUrl = mediaInfo.baseUrl,
                        stylingConfig = host.stylingConfig
                    )
                    host.addLayerView(layerItem, storylyLayerView)
                    storylyLayerView.onLayerLoad = PollLoadListener(
                        storylyLayerHost = host,
                        storylyLayerView = storylyLayerView
                    )
                    storylyLayerView.onUserReaction = host.onUserReaction
                    storylyLayerView.load(layerItem)
                }

                is QuizContent -> {
                    // Quiz layers are styled here rather than through load: backgrounds, question
                    // text and both option buttons are set before onLayerLoad is called.
                    val storylyLayerView = QuizLayerView(host.context, host.stylingConfig)
                    host.addLayerView(layerItem, storylyLayerView)
                    storylyLayerView.onUserReaction = host.onUserReaction
                    storylyLayerView.onLayerLoad = QuizLoadListener(
                        storylyLayerHost = host,
                        storylyLayerView = storylyLayerView
                    )

                    storylyLayerView.storylyLayer = content
                    storylyLayerView.storylyLayerItem = layerItem
                    // overlayView is nullable, so clearing its background is skipped when the view
                    // has none.
                    storylyLayerView.overlayView?.setBackgroundColor(Color.TRANSPARENT)

                    // The background takes the content's color, while both option buttons are
                    // cleared to transparent.
                    storylyLayerView.backgroundView.setBackgroundColor(content.backgroundColor.color)

                    storylyLayerView.optionOneButton.setBackgroundColor(Color.TRANSPARENT)
                    storylyLayerView.optionTwoButton.setBackgroundColor(Color.TRANSPARENT)
                    // Text color falls back in order: textColor, then questionTextColor, then
                    // defaultTextColor; with textColor null and questionTextColor set,
                    // questionTextColor is used.
                    storylyLayerView.questionText.setTextColor(
                        (content.textColor ?: content.questionTextColor
                        ?: content.defaultTextColor).color
                    )
                    storylyLayerView.questionText.text = content.question
                    // textSizeIndex must be a valid index into textSizes or the lookup throws; the
                    // size found is applied in sp units.
                    storylyLayerView.questionText.setTextSize(
                        TypedValue.COMPLEX_UNIT_SP,
                        storylyLayerView.textSizes[content.textSizeIndex]
                    )
                    // The view's font typeface is set first and ViewStyler.applyStyle runs after
                    // it with the content's bold flag and style; the same two steps repeat for
                    // both option buttons, which share optionBold and optionStyle.
                    storylyLayerView.questionText.typeface = storylyLayerView.font.typeface
                    ViewStyler.applyStyle(
                        storylyLayerView.questionText,
                        content.questionBold,
                        content.questionStyle
                    )

                    storylyLayerView.optionOneButton.typeface = storylyLayerView.font.typeface
                    ViewStyler.applyStyle(
                        storylyLayerView.optionOneButton,
                        content.optionBold,
                        content.optionStyle
                    )
                    storylyLayerView.optionTwoButton.typeface = storylyLayerView.font.typeface
                    ViewStyler.applyStyle(
                        storylyLayerView.optionTwoButton,
                        content.optionBold,
                        content.optionStyle
                    )
                    storylyLayerView.pivotX = 0F
                    storylyLayerView.pivotY = 0F
                    storylyLayerView.rotation = content.rotation
                    storylyLayerView.onLayerLoad()
                }

                is ButtonContent -> {
                    // Button layers also pass tap points to a host-bound ButtonTapListener, and
                    // are started with onLayerLoad once buttonContent and the item are set.
                    val buttonLayerView = ButtonLayerView(host.context, host.stylingConfig)
                    host.addLayerView(layerItem, buttonLayerView)
                    buttonLayerView.onLayerLoad = ButtonLoadListener(
                        storylyLayerHost = host,
                        storylyLayerView = buttonLayerView
                    )
                    buttonLayerView.onUserReaction = host.onUserReaction
                    buttonLayerView.onUserInteractionStarted = host.onUserInteractionStarted
                    buttonLayerView.onUserInteractionEnded = host.onUserInteractionEnded
                    buttonLayerView.onUserTapPoint = ButtonTapListener(storylyLayerHost = host)
                    buttonLayerView.onUserActionClick = host.onUserActionClick
                    buttonLayerView.buttonContent = content
                    buttonLayerView.storylyLayerItem = layerItem
                    buttonLayerView.onLayerLoad()
                }

                is WidgetContent -> {
                    // WidgetLayerView receives host.mediaInfo as it stands, so a null value is
                    // passed through instead of the item being skipped.
                    val storylyLayerView =
                        WidgetLayerView(host.context, host.stylingConfig, host.mediaInfo)
                    host.addLayerView(layerItem, storylyLayerView)
                    storylyLayerView.onLayerLoad = WidgetLoadListener(
                        storylyLayerHost = host,
                        storylyLayerView = storylyLayerView
                    )
                    storylyLayerView.load(layerItem)
                }

                is StickerContent -> {
                    // Sticker layers forward the host's action-click callback and start with load
                    // after the load listener is set.
                    val storylyLayerView = StickerLayerView(host.context, host.stylingConfig)
                    host.addLayerView(layerItem, storylyLayerView)
                    storylyLayerView.onUserActionClick = host.onUserActionClick
                    storylyLayerView.onLayerLoad = StickerLoadListener(
                        storylyLayerHost = host,
                        storylyLayerView = storylyLayerView
                    )
                    storylyLayerView.load(layerItem)
                }
            }
        }
    }
}
