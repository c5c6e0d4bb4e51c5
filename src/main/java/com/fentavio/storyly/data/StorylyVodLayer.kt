/*
 * Describes a video layer parsed from JSON, with position, size, rotation and optional video and
 * thumbnail sources, and reports it as a Vod story component. Each source kind is picked once at
 * construction from whichever nullable field is set.
 */
package com.fentavio.storyly.data

import com.fentavio.storyly.StoryComponent
import com.fentavio.storyly.StoryComponentType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class StorylyVodLayer(
    override val x: Float,
    override val y: Float,
    override val w: Float,
    override val h: Float,
    @SerialName("video_url")
    var videoUrl: String? = null,
    @SerialName("video_path")
    var videoPath: String? = null,
    @SerialName("thumbnail_url")
    var thumbnailUrl: String? = null,
    @SerialName("thumbnail_path")
    var thumbnailPath: String? = null,
    override val rotation: Float = 0.0f,
) : LayerContent() {
    // Derived from the sources set at construction; kept out of equals/hashCode/toString
    val videoSource: VideoSourceType = when {
        // A URL wins over a path when both are set, and VideoUrl is also the fallback when neither
        // is set; later changes to the var fields do not update this value.
        videoUrl != null -> VideoSourceType.VideoUrl
        videoPath != null -> VideoSourceType.VideoPath
        else -> VideoSourceType.VideoUrl
    }

    val thumbnailSource: ThumbnailSourceType = when {
        // Uses the same precedence and fallback as videoSource, so a layer with no thumbnail
        // fields reports ThumbnailUrl.
        thumbnailUrl != null -> ThumbnailSourceType.ThumbnailUrl
        thumbnailPath != null -> ThumbnailSourceType.ThumbnailPath
        else -> ThumbnailSourceType.ThumbnailUrl
    }

    /**
     * The component carries only the given layer item's id, not this layer's URLs or paths.
     */
    override fun toStoryComponent(storylyLayerItem: StorylyLayerItem): StoryComponent = StoryComponent(
        data = storylyLayerItem.id,
        type = StoryComponentType.Vod
    )

    internal enum class VideoSourceType {
        VideoUrl,
        VideoPath
    }

    internal enum class ThumbnailSourceType {
        ThumbnailUrl,
        ThumbnailPath
    }
}
