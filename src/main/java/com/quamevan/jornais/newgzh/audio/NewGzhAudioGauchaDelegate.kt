/*
 * Renders an AudioUiModel as one row of a delegation-based list. The delegate claims items by type
 * and inflates the row layout. Each bind writes the headline and subtitle and sends a tap anywhere
 * on the row to the listener's onClickLink with the audio's url.
 */
package com.quamevan.jornais.newgzh.audio

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.quamevan.jornais.R
import com.quamevan.jornais.feature.articles.common.AudioUiModel
import com.quamevan.jornais.feature.articles.common.listener.ArticleListener
import com.quamevan.jornais.util.extensions.inflate
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.new_gzh_audio_gaucha_delegate.view.*

class NewGzhAudioGauchaDelegate(
    private val listener: ArticleListener
) : AbsListItemAdapterDelegate<AudioUiModel, Any, NewGzhAudioGauchaDelegate.ViewHolder>() {

    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int) = item is AudioUiModel

    override fun onCreateViewHolder(parent: ViewGroup) = ViewHolder(parent)

    // Payloads are ignored, so every bind rewrites the whole row and replaces its click listener,
    // even for a partial update.
    override fun onBindViewHolder(
        item: AudioUiModel,
        holder: ViewHolder,
        payloads: MutableList<Any>
    ) = holder.bind(item)

    inner class ViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(parent.inflate(R.layout.new_gzh_audio_gaucha_delegate)) {

        fun bind(audio: AudioUiModel) {
            itemView.txtHeadline.text = audio.headline
            itemView.txtSubtitle.text = audio.subtitle

            itemView.setOnClickListener {
                listener.onClickLink(audio.url)
            }
        }
    }
}
