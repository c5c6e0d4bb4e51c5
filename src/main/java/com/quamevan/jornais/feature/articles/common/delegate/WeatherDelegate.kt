/*
 * Renders WeatherUiModel entries of a mixed adapterdelegates4 list as a tappable card with a
 * condition image, a city and a temperature. Items of any other type are left to other delegates,
 * and each bind fills the card and links it to the model's url through the ArticleListener.
 */
package com.quamevan.jornais.feature.articles.common.delegate

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.articles.common.WeatherUiModel
import com.quamevan.jornais.feature.articles.common.listener.ArticleListener
import com.quamevan.jornais.util.extensions.inflate
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.item_delegate_weather.view.*

class WeatherDelegate(
    private val listener: ArticleListener
) : AbsListItemAdapterDelegate<WeatherUiModel, Any, WeatherDelegate.ViewHolder>() {

    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean {
        return item is WeatherUiModel
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    override fun onBindViewHolder(
        item: WeatherUiModel,
        holder: ViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    inner class ViewHolder(
        parent: ViewGroup
    ) : RecyclerView.ViewHolder(parent.inflate(R.layout.item_delegate_weather)) {

        fun bind(weather: WeatherUiModel) {
            // Glide loads whatever weather.condition refers to into imgWeather asynchronously and
            // fades it in; because the request is tied to the view, a recycled holder's newer
            // request replaces the older one.
            Glide.with(itemView.context)
                .load(weather.condition)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(itemView.imgWeather)
            itemView.txtCity.text = weather.city
            itemView.txtTemperature.text = weather.temperature

            // The listener is reset on every bind, so a recycled card always opens the url of the
            // weather item it currently shows.
            itemView.setOnClickListener { listener.onClickLink(weather.url) }
        }

    }
}
