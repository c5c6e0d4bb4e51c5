package com.quamevan.authnossa.billing.billingrepo

/**
 * A subscription offer as the offers screen shows it: the store's SKU details, its JSON and
 * whether it can be bought.
 */
data class AugmentedSkuDetails(
    val canPurchase: Boolean,
    val sku: String,
    val type: String,
    val price: String,
    val title: String?,
    val description: String,
    val originalJson: String?,
    val introductoryPrice: String?,
    val introductoryPriceCycles: Int,
    val subscriptionPeriod: String,
    val priceCurrencyCode: String
)
