/*
 * Lists an article's bullet links, one row per bullet, in a fixed list given at construction. Each
 * row shows the bullet title and tints both the text and the bullet icon with one color picked
 * from isOverlay. Tapping a row forwards that bullet's url to the listener's onClickLink.
 */
package com.quamevan.jornais.newgzh.articles.bullets

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.articles.common.ArticleUiModel
import com.quamevan.jornais.feature.articles.common.listener.ArticleListener
import com.quamevan.jornais.util.extensions.setTintColor
import kotlinx.android.synthetic.main.new_gzh_item_bullet.view.*

class NewGzhItemBulletAdapter constructor(
    private val context: Context,
    private val bullets: List<ArticleUiModel.Bullet>,
    private val listener: ArticleListener
): RecyclerView.Adapter<NewGzhItemBulletAdapter.ViewHolder>() {

    // Position indexes bullets directly; it stays in range because getItemCount reports
    // bullets.size.
    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(bullets[position])

    // Inflates with the context passed to the constructor rather than the parent's. attachToRoot
    // is false because RecyclerView attaches the row itself.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(LayoutInflater.from(context).inflate(R.layout.new_gzh_item_bullet, parent, false))

    override fun getItemCount() = bullets.size

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(bullet: ArticleUiModel.Bullet) {
            // A single color drives both title and icon, so they always match: overlay bullets use
            // the overlay text color, all others the support-line color.
            val color = if (bullet.isOverlay) itemView.resources.getColor(R.color.new_gzh_article_overlay_text_color)
            else itemView.resources.getColor(R.color.new_gzh_article_default_support_line_color)

            itemView.txtTitle.text = bullet.title
            itemView.txtTitle.setTextColor(color)

            itemView.imgBullet.setTintColor(color)

            // The listener is reset on every bind, so a recycled row opens the url of the bullet
            // it shows now.
            itemView.setOnClickListener { openBulletLink(bullet, it) }
        }

        private fun openBulletLink(bullet: ArticleUiModel.Bullet, view: View) {
            listener.onClickLink(bullet.url)
        }
    }
}
