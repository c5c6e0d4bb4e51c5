/*
 * Checks that SkuDetailsAdapter passes a tap to its PurchaseListener only for rows whose offer can
 * be bought. offer builds AugmentedSkuDetails that differ only in sku and canPurchase. The adapter
 * sits in a RecyclerView inside a plain activity, and tap sends real touch events instead of
 * calling performClick.
 */
package com.quamevan.authnossa.billing

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.authnossa.billing.adapters.SkuDetailsAdapter
import com.quamevan.authnossa.billing.billingrepo.AugmentedSkuDetails
import com.quamevan.jornais.awaitOnMainLooper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import android.app.Activity

@RunWith(RobolectricTestRunner::class)
class SkuDetailsAdapterTest {

    private fun offer(sku: String, canPurchase: Boolean) =
        AugmentedSkuDetails(canPurchase, sku, "subs", "R$ 9,90", "Plano (GZH)", "", null, null, 0, "P1M", "BRL")

    /**
     * A down and then an up 10 ms later at point (1, 1) of the row form one tap through the touch
     * pipeline.
     */
    private fun View.tap() {
        val time = SystemClock.uptimeMillis()
        dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, 1f, 1f, 0))
    }

    @Test
    fun rowsThatCannotBePurchasedIgnoreTaps() {
        val tapped = mutableListOf<String>()
        val adapter = SkuDetailsAdapter(object : PurchaseListener {
            override fun onSkuDetailsClicked(item: AugmentedSkuDetails) { tapped.add(item.sku) }
        })
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        activity.setContentView(list)
        adapter.setSkuDetailsList(listOf(offer("aberta", true), offer("fechada", false)))
        awaitOnMainLooper { list.findViewHolderForAdapterPosition(1) != null }

        // The row that cannot be bought is tapped first, so a wrongly reported tap would put
        // "fechada" in the list and fail the equality.
        list.findViewHolderForAdapterPosition(1)!!.itemView.tap()
        list.findViewHolderForAdapterPosition(0)!!.itemView.tap()
        // Waiting for the first recorded tap also gives the earlier one time to arrive.
        awaitOnMainLooper { tapped.isNotEmpty() }

        assertEquals(listOf("aberta"), tapped)
    }
}
