/*
 * Renders each AugmentedSkuDetails as an inventory_item row and forwards row taps to the
 * PurchaseListener. setSkuDetailsList swaps the list and redraws every row only when the new list
 * is not equal to the old one. bind fills title and description, enables the row from canPurchase,
 * and then picks one of two price layouts. With an introductory price, it shows that price, the
 * period and the cycle count, and strikes the regular price through in gray. Otherwise it hides
 * those views and shows the regular price bold and black with its period.
 */
package com.quamevan.authnossa.billing.adapters

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.authnossa.R
import com.quamevan.authnossa.billing.PurchaseListener
import com.quamevan.authnossa.billing.billingrepo.AugmentedSkuDetails

class SkuDetailsAdapter(val listener: PurchaseListener) :
    RecyclerView.Adapter<SkuDetailsAdapter.SkuDetailsViewHolder>() {

    /**
     * Starts empty, so getItemCount is zero until the first setSkuDetailsList.
     */
    private var skuDetailsList: List<AugmentedSkuDetails> = emptyList()

    inner class SkuDetailsViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {

        // The listener is attached once per holder, and adapterPosition is read at tap time so it
        // matches the row's current position.
        init {
            itemView.setOnClickListener {
                // getItem returns null only when the list is empty, and then the tap is ignored.
                getItem(adapterPosition)?.let {
                    listener.onSkuDetailsClicked(it)
                }
            }
        }

        // Only the last character counts. An ISO 8601 period such as "P1M" gives 'M' and a month
        // label, "P1Y" gives a year label, and any other unit gives an empty string.
        private fun getPeriodLabel(context: Context, skuDetailsSubscriptionPeriod: String, inPlural:Boolean) : String {

            val periodCode = skuDetailsSubscriptionPeriod.last()
            return if (periodCode == 'M' && inPlural.not()) context.resources.getString(R.string.swg_month)
                    else if (periodCode == 'M' && inPlural) context.resources.getString(R.string.swg_months)
                    else if (periodCode == 'Y' && inPlural.not()) context.resources.getString(R.string.swg_year)
                    else if (periodCode == 'Y' && inPlural) context.resources.getString(R.string.swg_years)

            else ""
        }

        private fun bindIntroductoryOffer(skuDetails: AugmentedSkuDetails) {
            itemView.run {
                findViewById<AppCompatTextView>(R.id.sku_introductory_price).visibility = View.VISIBLE
                // Builds introductoryPrice, a slash, the singular period label and an asterisk,
                // for example "<price>/<month>*".
                findViewById<TextView>(R.id.sku_introductory_price).text = skuDetails.introductoryPrice + "/${getPeriodLabel(context, skuDetails.subscriptionPeriod, false)}*"

                findViewById<AppCompatTextView>(R.id.sku_discount_time).visibility = View.VISIBLE

                // One cycle uses swg_discount_time_one with the singular label. Any other count is
                // passed as a format argument to swg_discount_time and followed by the plural
                // label.
                if (skuDetails.introductoryPriceCycles == 1){
                    findViewById<TextView>(R.id.sku_discount_time).text = "${itemView.context.resources.getString(R.string.swg_discount_time_one)} ${getPeriodLabel(context, skuDetails.subscriptionPeriod, false)}"
                }else{
                    findViewById<TextView>(R.id.sku_discount_time).text = "${itemView.context.resources.getString(R.string.swg_discount_time, skuDetails.introductoryPriceCycles)} ${getPeriodLabel(context, skuDetails.subscriptionPeriod, true)}"
                }

                // The regular price is shown without a period suffix in this layout.
                findViewById<AppCompatTextView>(R.id.sku_price).text = skuDetails.price
                findViewById<AppCompatTextView>(R.id.sku_price).setTypeface(null, Typeface.NORMAL)
                // Assigns the flags outright, so any other paint flags are replaced by
                // strike-through only.
                findViewById<AppCompatTextView>(R.id.sku_price).paintFlags = Paint.STRIKE_THRU_TEXT_FLAG


                // The two-argument getColor with a Theme exists from API 23, and older versions
                // fall back to the one-argument overload.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    findViewById<AppCompatTextView>(R.id.sku_price).setTextColor(itemView.context.resources.getColor(R.color.colorGray, null))
                else
                    findViewById<AppCompatTextView>(R.id.sku_price).setTextColor(itemView.context.resources.getColor(R.color.colorGray))
            }
        }

        private fun bindRegularPrice(skuDetails: AugmentedSkuDetails) {
            itemView.run {
                // Rows are recycled, so the introductory views a previous bind may have shown must
                // be hidden again.
                findViewById<AppCompatTextView>(R.id.sku_introductory_price).visibility = View.GONE
                findViewById<AppCompatTextView>(R.id.sku_discount_time).visibility = View.GONE

                findViewById<TextView>(R.id.sku_price).text = skuDetails.price + "/${getPeriodLabel(context, skuDetails.subscriptionPeriod, false)}"

                findViewById<AppCompatTextView>(R.id.sku_price).setTypeface(null, Typeface.BOLD)
                // Clears only the strike-through bit, which the introductory layout may have set,
                // and leaves the other flags.
                findViewById<AppCompatTextView>(R.id.sku_price).paintFlags = findViewById<AppCompatTextView>(R.id.sku_price).paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    findViewById<AppCompatTextView>(R.id.sku_price).setTextColor(itemView.context.resources.getColor(R.color.colorBlack, null))
                else
                    findViewById<AppCompatTextView>(R.id.sku_price).setTextColor(itemView.context.resources.getColor(R.color.colorBlack))

            }
        }

        fun bind(item: AugmentedSkuDetails?) {

            item?.let { skuDetails ->

                itemView.run {

                    // Keeps the text before the first "(", so "Premium (App)" becomes "Premium "
                    // with its trailing space.
                    findViewById<AppCompatTextView>(R.id.sku_title).text = skuDetails.title?.substring(0, skuDetails.title.indexOf("("))
                    findViewById<AppCompatTextView>(R.id.sku_description).text = skuDetails.description

                    isEnabled = skuDetails.canPurchase

                    // A null or empty introductory price selects the regular layout.
                    if (skuDetails.introductoryPrice.isNullOrEmpty()){
                        bindRegularPrice(skuDetails)

                    }else{
                        bindIntroductoryOffer(skuDetails)
                    }
                }
            }
        }
    }

    fun setSkuDetailsList(list: List<AugmentedSkuDetails>) {

        // List equality compares elements with equals, so an equal new list skips the redraw.
        if (list != skuDetailsList){
            skuDetailsList = list //update with any changes (prices, etc)
            // Redraws every row rather than diffing individual items.
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: SkuDetailsViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SkuDetailsViewHolder =
            LayoutInflater.from(parent.context).inflate(R.layout.inventory_item, parent, false)
                    .let { SkuDetailsViewHolder(it) }

    /**
     * Returns null for an empty list, and otherwise the position must be within range.
     */
    fun getItem(position: Int): AugmentedSkuDetails? =
            if (skuDetailsList.isEmpty()) null else skuDetailsList[position]

    override fun getItemCount(): Int = skuDetailsList.size
}
