/*
 * Shows a tooltip as a non-cancelable dialog whose layout and screen position come from
 * TooltipType. The center type shows a title and a close image; the other types show a close
 * button and sit at the bottom. The message, type and optional title are saved in
 * onSaveInstanceState and read back in onCreate, so a restored instance shows the same content
 * before onCreateDialog builds the view. Both close handlers call dismiss, and onDismiss runs
 * onClose before the fragment's own dismissal handling. show() builds the fragment and adds it
 * under the tag "tooltip".
 */
package com.quamevan.jornais.feature.articles.tooltip

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.quamevan.jornais.R

/**
 * The fields are var so that onCreate can overwrite them from saved state; titleRefer is read only
 * for TOOLTIP_CENTER.
 */
class TooltipDialog(
    @StringRes private var messageRefer: Int,
    private var tooltipType: TooltipType,
    @StringRes private var titleRefer: Int?,
    private val onClose: () -> Unit
) : DialogFragment() {

    /**
     * The system restores a showing tooltip through this constructor: onCreate reads back what it
     * showed. The restored one runs no onClose.
     */
    constructor() : this(0, TooltipType.TOOLTIP_BOTTOM_SPORTS, null, {})

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // savedInstanceState is null on first creation, so the constructor values are kept.
        savedInstanceState?.let {
            messageRefer = it.getInt(MESSAGE_REFER)
            tooltipType = it.getSerializable(TOOLTIP_TYPE) as TooltipType
            // The title key is written only when titleRefer is non-null, so containsKey separates
            // "no title" from a saved one.
            titleRefer = if (it.containsKey(TITLE_REFER)) it.getInt(TITLE_REFER) else null
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(MESSAGE_REFER, messageRefer)
        outState.putSerializable(TOOLTIP_TYPE, tooltipType)
        titleRefer?.let { outState.putInt(TITLE_REFER, it) }
    }

    private fun createContentView(): View =
        (LayoutInflater.from(context).inflate(getLayoutResId(), null, true) as ViewGroup).apply {
            findViewById<TextView>(R.id.textTooltip).text = this@TooltipDialog.resources.getText(messageRefer)

            if (tooltipType == TooltipType.TOOLTIP_CENTER) {
                // A null titleRefer leaves the title text empty.
                findViewById<TextView>(R.id.txtTitleTooltip).text = titleRefer?.let {
                    this@TooltipDialog.resources.getText(it) ?: ""
                } ?: run {""}

                findViewById<ImageView>(R.id.imgClose).setOnClickListener { onCloseImageClick(this@TooltipDialog,it)}
            } else {
                // Only the center layout is searched for txtTitleTooltip and imgClose; every other
                // type is searched for btnClose.
                findViewById<TextView>(R.id.btnClose).setOnClickListener { onCloseButtonClick(this@TooltipDialog,it)}
            }
        }

    private fun onCloseImageClick(tooltipDialog: TooltipDialog, view: View) {
        tooltipDialog.dismiss()
    }

    private fun onCloseButtonClick(tooltipDialog: TooltipDialog, view: View) {
        tooltipDialog.dismiss()
    }

    @LayoutRes
    private fun getLayoutResId(): Int = when(tooltipType){
        TooltipType.TOOLTIP_BOTTOM_LATEST_NEWS -> R.layout.dialog_tooltip_bottom_latest_news
        TooltipType.TOOLTIP_BOTTOM_SPORTS-> R.layout.dialog_tooltip_bottom_sports
        TooltipType.TOOLTIP_BOTTOM_JD-> R.layout.dialog_tooltip_bottom_jd
        TooltipType.TOOLTIP_BOTTOM_CLUBE -> R.layout.dialog_tooltip_bottom_digital_offers
        TooltipType.TOOLTIP_CENTER-> R.layout.dialog_tooltip_center
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setView(createContentView())
            .setCancelable(false)
            .create()
            .apply {
                window?.run {
                    // The transparent background lets the inflated layout show without the default
                    // dialog frame.
                    setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    attributes.gravity = getGravity()
                }
            }

    /**
     * onClose runs on every dismissal, including dismissal of a restored instance, where it is the
     * empty lambda from the no-argument constructor.
     */
    override fun onDismiss(dialog: DialogInterface) {
        onClose()
        super.onDismiss(dialog)
    }

    private fun getGravity() = if (tooltipType == TooltipType.TOOLTIP_CENTER) Gravity.CENTER else Gravity.BOTTOM

    companion object {
        private const val MESSAGE_REFER = "messageRefer"
        private const val TOOLTIP_TYPE = "tooltipType"
        private const val TITLE_REFER = "titleRefer"

        /**
         * Example: show(activity, R.string.x) uses TOOLTIP_BOTTOM_SPORTS with no title, so the
         * bottom sports layout is placed with Gravity.BOTTOM.
         */
        fun show(activity: FragmentActivity,
                 @StringRes messageRefer: Int, tooltipType: TooltipType = TooltipType.TOOLTIP_BOTTOM_SPORTS,
                 @StringRes titleRefer: Int? = null, onClose: () -> Unit
        ) = TooltipDialog(messageRefer,tooltipType,titleRefer, onClose)
            .show(activity.supportFragmentManager, "tooltip")
    }
}
