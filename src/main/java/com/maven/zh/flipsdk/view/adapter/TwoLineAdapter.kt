package com.maven.zh.flipsdk.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.maven.zh.flipsdk.R

/**
 * Rows of a title and a line under it (the text list's articles, the search's editions); a tap
 * gives onClick the row's index.
 */
class TwoLineAdapter(
    private val rows: List<Pair<CharSequence, CharSequence>>,
    private val onClick: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_flip_two_line, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.txtFlipRowTitle).text = rows[position].first
        holder.itemView.findViewById<TextView>(R.id.txtFlipRowLine).text = rows[position].second
        holder.itemView.setOnClickListener { onClick(holder.adapterPosition) }
    }
}
