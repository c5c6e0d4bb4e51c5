/*
 * Supplies the adapter-delegate row for a narration loading placeholder. It claims every
 * NarrationLoaderUiModel item, inflates the loading layout, and on each bind switches the
 * animation view to software rendering and starts playback. The holder is then marked
 * non-recyclable, so RecyclerView will not hand this row, with its running animation, to another
 * item.
 */
package com.quamevan.jornais.feature.livegame.narration.delegate

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.RenderMode
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.livegame.narration.model.NarrationLoaderUiModel
import com.quamevan.jornais.feature.theme.helper.LiveGameThemeHelper
import com.quamevan.jornais.util.extensions.inflate
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.item_delegate_narration_loading.view.*

class NarrationLoaderDelegate(
    private val liveGameThemeHelper: LiveGameThemeHelper
) :
    AbsListItemAdapterDelegate<NarrationLoaderUiModel, Any, NarrationLoaderDelegate.ViewHolder>() {

    override fun isForViewType(
        item: Any,
        items: MutableList<Any>,
        position: Int
    ): Boolean {
        return item is NarrationLoaderUiModel
    }

    override fun onBindViewHolder(
        item: NarrationLoaderUiModel,
        holder: ViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind()
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        parent.inflate(R.layout.item_delegate_narration_loading)
    ) {
        fun bind() {
            // The render mode is set only when the view's layer is not already software, so
            // repeated binds skip re-applying it.
            if (itemView.animationView.layerType != View.LAYER_TYPE_SOFTWARE) {
                itemView.animationView.setRenderMode(RenderMode.SOFTWARE)
            }
            itemView.animationView.playAnimation()

            // Without this, a scrolled-away loader holder could be reused for another item while
            // its animation was still playing.
            setIsRecyclable(false)
        }
    }
}
