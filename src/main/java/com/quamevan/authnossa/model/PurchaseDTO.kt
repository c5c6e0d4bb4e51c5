package com.quamevan.authnossa.model

/**
 * A Google Play subscription purchase as the subscription backend takes it.
 */
data class PurchaseDTO(
    val orderId: String,
    val packageName: String,
    val sku: String,
    val purchaseTime: Long,
    val purchaseState: Int,
    val purchaseToken: String,
    val isAutoRenewing: Boolean,
    val isAcknowledged: Boolean
)
