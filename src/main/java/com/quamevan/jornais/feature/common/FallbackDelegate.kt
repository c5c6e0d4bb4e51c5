package com.quamevan.jornais.feature.common

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.jornais.R
import com.quamevan.jornais.util.extensions.inflate
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

/**
 * Draws items that no registered delegate accepts as an empty row of zero height, so an unknown
 * item takes no space instead of making the adapter throw. T is the adapter's list type.
 */
class FallbackDelegate<T> : AdapterDelegate<T>() {

    // The adapter never asks a fallback; it draws whatever the other delegates refuse.
    override fun isForViewType(items: T, position: Int): Boolean = true

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = ViewHolder(parent)

    override fun onBindViewHolder(
        items: T,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
    }

    class ViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(parent.inflate(R.layout.item_delegate_fallback))
}
