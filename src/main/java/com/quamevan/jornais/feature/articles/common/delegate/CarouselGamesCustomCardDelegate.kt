/*
 * Adapter delegate that claims CarouselCustomCardUiModel items and shows each as a card with a
 * title, a message and a button. Button text colour and card background follow one rule. In light
 * mode both use the color passed to the constructor. In dark mode both use the colour the
 * SportsThemeHelper derives from the card's secondaryColor. A tap anywhere on the card sends
 * buttonLink to LiveGameListener.onClickSchedule.
 */
package com.quamevan.jornais.feature.articles.common.delegate

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.articles.common.CarouselCustomCardUiModel
import com.quamevan.jornais.feature.articles.common.listener.LiveGameListener
import com.quamevan.jornais.feature.theme.ThemeManager
import com.quamevan.jornais.feature.theme.helper.SportsThemeHelper
import com.quamevan.jornais.util.extensions.inflate
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.item_delegate_article_carousel_game_custom_card.view.*

class CarouselGamesCustomCardDelegate(
    private val listener: LiveGameListener,
    private val color: Int,
    private val editorialThemeHelper: SportsThemeHelper
) :
    AbsListItemAdapterDelegate<CarouselCustomCardUiModel,
            Any, CarouselGamesCustomCardDelegate.ViewHolder>() {

    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean {
        return item is CarouselCustomCardUiModel
    }

    override fun onBindViewHolder(
        item: CarouselCustomCardUiModel,
        holder: ViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(parent.inflate(R.layout.item_delegate_article_carousel_game_custom_card)) {

        fun bind(customCard: CarouselCustomCardUiModel) {
            with(itemView) {

                // Computed on every bind even when light mode will not use it; a null
                // secondaryColor is passed as an empty string.
                val colorBySecondaryColor = editorialThemeHelper.getColorBySecondaryColor(customCard.secondaryColor ?: "")

                this.txtCardStatus.text = customCard.title

                this.txtMessageCard.text = customCard.message

                // Light mode uses the delegate's own color property, reached through the outer
                // label because this block's receiver is the button.
                with(this.btnCustomCard) {
                    text = customCard.buttonText
                    val isDarkMode = ThemeManager(this.context).isDarkMode
                    setTextColor(if (isDarkMode) {
                        colorBySecondaryColor
                    } else {
                        this@CarouselGamesCustomCardDelegate.color
                    })
                }

                // The listener sits on the whole item view; the button gets no listener of its own
                // here, so button taps also reach the item view.
                this.setOnClickListener {
                    openSchedule(customCard, it)
                }

                val isDarkMode = ThemeManager(context).isDarkMode

                // Same choice as the button text, written with the condition inverted: light mode
                // gives color, and dark mode gives the derived colour.
                with(layoutConstraint) {
                    setBackgroundColor(
                        if (!isDarkMode) {
                            this@CarouselGamesCustomCardDelegate.color
                        } else {
                            colorBySecondaryColor
                        }
                    )
                }
            }
        }

        private fun openSchedule(customCard: CarouselCustomCardUiModel, view: View) {
            // Only the card's buttonLink is forwarded, whichever part of the card was tapped.
            listener.onClickSchedule(customCard.buttonLink)
        }
    }
}
