package com.quamevan.authnossa.billing.billingrepo

/**
 * One entry of the remote config's SKU list (list_the_sku).
 */
data class Sku(val sku_name: String)
